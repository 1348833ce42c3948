/*
 * Shows, in an embedded WebView, the page whose URL is in the url_politicas_privacidad string
 * resource, and sets the activity title on each resume.
 */
package com.meltarex.ringtonesdecaballos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WebView  extends Fragment {

    /**
     * The class is itself named WebView, so the platform type needs its full name here.
     */
    private android.webkit.WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.politica_de_privacidad, container, false);

        webView = view.findViewById(R.id.web_view);
        // A plain WebViewClient keeps followed links inside this view instead of opening another
        // app.
        webView.setWebViewClient(new android.webkit.WebViewClient());
        webView.loadUrl(getString(R.string.url_politicas_privacidad));
        // Configuración básica para permitir JavaScript en la página web
        webView.getSettings().setJavaScriptEnabled(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.menu3);
    }
}
