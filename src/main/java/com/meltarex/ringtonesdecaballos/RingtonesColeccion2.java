/*
 * Lists SMS tones built from three parallel string-array resources and passes the tapped position
 * to the host activity through InterfaceSms. An interstitial ad is loaded when the view is created
 * and kept in intersticial by the load callback. PresentarIntersticial, run on each tap, shows
 * that ad on every fourth tap and reloads with the saved callback. The static tap counter is
 * shared by all instances of this class but is separate from the counter in RingtonesColeccion1,
 * since each class declares its own field.
 */
package com.meltarex.ringtonesdecaballos;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class RingtonesColeccion2 extends Fragment {
    private ListView lista;
    private ArrayList<Parametros> items_lista;
    /**
     * Counts taps toward the next ad; static, so it survives fragment recreation.
     */
    private static int acumulador = 0;
    /**
     * Null until a load succeeds; reset to null after a failed load or once the ad is shown.
     */
    public InterstitialAd intersticial;
    /** Kept so that a spent ad can be replaced by a new load. */
    private InterstitialAdLoadCallback cargaIntersticial;
    private InterfaceSms peticion2;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // A host that doesn't implement InterfaceSms makes this cast fail, and the rethrown
            // ClassCastException names the host and the interface.
            peticion2 = (InterfaceSms)context;
        }
        catch (ClassCastException eh)
        {
            throw new ClassCastException(context.toString()+"InterfaceSms");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.layer_lista, container, false);

        // Nothing waits on this listener; the load request below is sent immediately.
        com.google.android.gms.ads.MobileAds.initialize(getContext(), new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Assigning the callback to cargaIntersticial inline lets PresentarIntersticial start a
        // reload with the same handlers.
        InterstitialAd.load(getContext(), getString(R.string.ID_intersticial), adRequest, cargaIntersticial = new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                intersticial = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                Log.i("ContentValues", loadAdError.getMessage());
                intersticial = null;
            }
        });

        String[] nombres = getResources().getStringArray(R.array.titulosRingtonesColeccion2);
        String[] descripcion = getResources().getStringArray(R.array.subtitulosRingtonesColeccion2);
        String[] enlaces = getResources().getStringArray(R.array.UrlsRingtonesColeccion2);

        items_lista = new ArrayList<>();

        // Entries are paired by index across the three arrays, with the count taken from nombres;
        // shorter descripcion or enlaces arrays cause ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nombres.length; i++){
            items_lista.add(new Parametros(nombres[i], descripcion[i], enlaces[i]));
        }
        AdapterParametros adaptador = new AdapterParametros(getContext(),items_lista);
        lista = vista.findViewById(R.id.listado_ringtones);
        lista.setAdapter(adaptador);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> padre, View vistaCompartida, int posicion, long id)
            {
                // Runs the ad counter first, then passes posicion, the index into items_lista, to
                // the host.
                PresentarIntersticial();
                peticion2.smsSeleccionado(posicion);
            }
        });
        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.sms);
    }

    public interface InterfaceSms
    {
        void smsSeleccionado(int posicion);
    }

    public void PresentarIntersticial()
    {
        acumulador +=1;
        // Example: taps take the counter 1, 2, 3, 4; on the fourth the ad is shown if loaded, and
        // the counter returns to 0 whether or not an ad was ready.
        if (acumulador==4)
        {
            if (intersticial!=null)
            {
                intersticial.show(getActivity());
                // A shown ad can't be shown again: drop it and load the next one.
                intersticial = null;
                InterstitialAd.load(getContext(), getString(R.string.ID_intersticial), new AdRequest.Builder().build(), cargaIntersticial);
            }
            else
            {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            acumulador = 0;
        }
    }
}
