/*
 * Hosts the app's screens and plays their sounds. It swaps whole-screen fragments into the
 * window's content area: the first collection on first launch, then whichever screen the options
 * menu picks. Both list fragments report a tapped row through the two interfaces it implements.
 * Each tap becomes a lookup in the matching array of links and is streamed by a single
 * MediaPlayer. That player is replaced on every tap.
 */
package com.meltarex.ringtonesdecaballos;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

/**
 * Host activity: shows the Ringtones list first, changes screen from its menu and plays the sound
 * of the row tapped in either list.
 */
public class MainActivity extends FragmentActivity
        implements RingtonesColeccion1.InterfaceRingtones, RingtonesColeccion2.InterfaceSms {

    /**
     * The player for the most recent tap; it is null until the first tap, and each new tap
     * releases it before creating another.
     */
    private MediaPlayer reproductor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the screen that was showing, so the
        // first collection is added only on a fresh start.
        if (savedInstanceState == null) {
            mostrar(new RingtonesColeccion1());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_ringtones) {
            mostrar(new RingtonesColeccion1());
        } else if (id == R.id.menu_sms) {
            mostrar(new RingtonesColeccion2());
        } else if (id == R.id.menu_politica) {
            mostrar(new WebView());
        } else {
            // Ids not handled here go to the default handling, which decides the return value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void mostrar(Fragment pantalla) {
        // Replacing in android.R.id.content fills the whole window without a layout of its own;
        // commit() is asynchronous, so the new screen appears once the main looper runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pantalla).commit();
    }

    @Override
    public void ringtoneSeleccionado(int position) {
        reproducir(R.array.UrlsRingtonesColeccion1, position);
    }

    @Override
    public void smsSeleccionado(int posicion) {
        reproducir(R.array.UrlsRingtonesColeccion2, posicion);
    }

    /**
     * Streams the link at that position, releasing the player of the last sound first.
     */
    private void reproducir(int enlaces, int posicion) {
        // The previous player is released even if it is still playing, so two sounds never
        // overlap.
        if (reproductor != null) {
            reproductor.release();
        }
        reproductor = new MediaPlayer();
        try {
            // The position indexes the link array directly, so that array must list its links in
            // the same order as the rows of the tapped list; a position past its end throws.
            reproductor.setDataSource(getResources().getStringArray(enlaces)[posicion]);
        } catch (IOException e) {
            Log.e("MainActivity", "No se pudo abrir el sonido", e);
            // On failure the new, unprepared player stays in the field and is released on the next
            // tap.
            return;
        }
        // The listener is set before prepareAsync so it is in place when preparation finishes;
        // prepareAsync keeps the network fetch off the main thread.
        reproductor.setOnPreparedListener(MediaPlayer::start);
        reproductor.prepareAsync();
    }
}
