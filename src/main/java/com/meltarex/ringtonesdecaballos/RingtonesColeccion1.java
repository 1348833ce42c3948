/*
 * Shows a list of ringtones built from three parallel string-array resources and passes the tapped
 * position to the host activity, which must implement InterfaceRingtones. An interstitial ad is
 * loaded when the view is created, and the load callback stores it in intersticial. Each tap goes
 * through PresentarIntersticial, which shows the stored ad on every third tap and then starts a
 * new load with the saved callback. The tap counter is static, so all instances of this class
 * share it and it keeps its count when the view is rebuilt.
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

public class RingtonesColeccion1 extends Fragment {

    private ListView lista;
    private ArrayList<Parametros> items_lista;
    /**
     * Tap counter for PresentarIntersticial; being static, it outlives any one fragment instance
     * and its view.
     */
    private static int acumulador = 0;
    /**
     * Stays null until a load succeeds and is set back to null on a failed load or once shown.
     */
    public InterstitialAd intersticial;
    /** Kept so that a spent ad can be replaced by a new load. */
    private InterstitialAdLoadCallback cargaIntersticial;

    private InterfaceRingtones peticion1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            // Throws ClassCastException if the host doesn't implement InterfaceRingtones; the
            // message joins the host's toString with the interface name.
            peticion1 = (InterfaceRingtones)context;
        }
        catch (ClassCastException eh)
        {
            throw new ClassCastException(context.toString()+"InterfaceRingtones");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.layer_lista, container, false);

        // The completion listener is empty, so the ad load below starts without waiting for
        // initialization to finish.
        com.google.android.gms.ads.MobileAds.initialize(getContext(), new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callback is stored in cargaIntersticial in this same expression so that
        // PresentarIntersticial can reuse it for later loads.
        InterstitialAd.load(getContext(),getString(R.string.ID_intersticial), adRequest, cargaIntersticial = new InterstitialAdLoadCallback()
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

        String[] nombres = getResources().getStringArray(R.array.titulosRingtonesColeccion1);
        String[] descripcion = getResources().getStringArray(R.array.subtitulosRingtonesColeccion1);
        String[] enlaces = getResources().getStringArray(R.array.UrlsRingtonesColeccion1);

        items_lista = new ArrayList<>();

        // The three arrays are read by the same index and the loop length comes from nombres, so
        // descripcion and enlaces need at least as many entries or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nombres.length; i++){
            items_lista.add(new Parametros(nombres[i], descripcion[i], enlaces[i]));
        }
        AdapterParametros adaptador = new AdapterParametros(getContext(),items_lista);
        lista = vista.findViewById(R.id.listado_ringtones);
        lista.setAdapter(adaptador);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The ad check runs before the host is told of the choice, and both run on the
                // same tap; position indexes items_lista and so the resource arrays.
                PresentarIntersticial();
                peticion1.ringtoneSeleccionado(position);
            }
        });
        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.ringtones);
    }

    public interface InterfaceRingtones
    {
        void ringtoneSeleccionado(int position);
    }

    public void PresentarIntersticial()
    {
        acumulador +=1;
        // Example: from 0, taps raise the counter to 1, 2, 3; the third shows the ad if one is
        // loaded and resets to 0 either way, so a tap that finds no ad starts a new count of
        // three.
        if (acumulador==3)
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
