/*
 * Robolectric tests that drive MainActivity as a user would: through menu clicks and list taps,
 * with the main looper idled after each step so fragment transactions and player callbacks run.
 * Setup registers every sound link with ShadowMediaPlayer and records each player the app creates.
 * The checks compare list rows and the window title with resource arrays, read the shadow player's
 * source and state, and check the privacy web page. Ad frequency is measured by counting log lines
 * under the tag InterstitialAd.
 */
package com.meltarex.ringtonesdecaballos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * Players in creation order, so index 0 is the first tap's player and index 1 the second's.
     */
    private final List<MediaPlayer> reproductores = new ArrayList<>();

    @Before
    public void arrancar() {
        // setup() runs the lifecycle through resume, so the first collection is already showing
        // when each test starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int enlaces : new int[] {R.array.UrlsRingtonesColeccion1, R.array.UrlsRingtonesColeccion2}) {
            for (String enlace : texto(enlaces)) {
                // Each link gets a 1000 ms duration and zero preparation delay, so the shadow
                // player can prepare it and reach the started state after one looper idle.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(enlace), new ShadowMediaPlayer.MediaInfo(1000, 0));
            }
        }
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> reproductores.add(reproductor));
    }

    private String[] texto(int array) {
        return activity.getResources().getStringArray(array);
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        // Idling runs the fragment replace that the menu committed asynchronously.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tocar(int posicion) {
        ListView lista = activity.findViewById(R.id.listado_ringtones);
        // The view argument is null; the position and id are both the row index.
        lista.performItemClick(null, posicion, posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLista(int titulos, int subtitulos, int titulo) {
        ListView lista = activity.findViewById(R.id.listado_ringtones);
        String[] nombres = texto(titulos);
        String[] descripciones = texto(subtitulos);
        assertEquals(nombres.length, lista.getAdapter().getCount());
        for (int i = 0; i < nombres.length; i++) {
            // A null convertView forces a freshly built row for each index.
            View fila = lista.getAdapter().getView(i, null, lista);
            assertEquals(nombres[i], ((TextView) fila.findViewById(android.R.id.text1)).getText().toString());
            assertEquals(descripciones[i], ((TextView) fila.findViewById(android.R.id.text2)).getText().toString());
        }
        // The list screens are expected to set the window title themselves.
        assertEquals(activity.getString(titulo), activity.getTitle().toString());
    }

    private void assertSuena(MediaPlayer reproductor, int enlaces, int posicion) {
        assertEquals(DataSource.toDataSource(texto(enlaces)[posicion]), shadowOf(reproductor).getDataSource());
        // STARTED is reached only after the prepared callback has run, which happens during the
        // idle in tocar.
        assertEquals(State.STARTED, shadowOf(reproductor).getState());
    }

    @Test
    public void arrancaConLosRingtones() {
        assertLista(R.array.titulosRingtonesColeccion1, R.array.subtitulosRingtonesColeccion1, R.string.ringtones);
    }

    @Test
    public void unaListaSinSuInterfazNoSeAdjunta() {
        // A plain FragmentActivity implements neither callback interface.
        FragmentActivity simple = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] listas = {new RingtonesColeccion1(), new RingtonesColeccion2()};
        String[] interfaces = {"InterfaceRingtones", "InterfaceSms"};
        for (int i = 0; i < listas.length; i++) {
            Fragment lista = listas[i];
            ClassCastException error = assertThrows(ClassCastException.class,
                    () -> simple.getSupportFragmentManager().beginTransaction().add(lista, null).commitNow());
            // The message must end with the simple name of the interface that was missing.
            assertTrue(error.getMessage().endsWith(interfaces[i]));
        }
    }

    @Test
    public void elMenuSmsMuestraLaColeccion2() {
        menu(R.id.menu_sms);
        assertLista(R.array.titulosRingtonesColeccion2, R.array.subtitulosRingtonesColeccion2, R.string.sms);
    }

    @Test
    public void elMenuPoliticaCargaLaPagina() {
        menu(R.id.menu_politica);
        android.webkit.WebView pagina = activity.findViewById(R.id.web_view);
        ShadowWebView sombra = shadowOf(pagina);
        assertEquals(activity.getString(R.string.url_politicas_privacidad), sombra.getLastLoadedUrl());
        assertTrue(pagina.getSettings().getJavaScriptEnabled());
        assertNotNull(sombra.getWebViewClient());
        assertEquals(activity.getString(R.string.menu3), activity.getTitle().toString());
    }

    @Test
    public void elMenuRingtonesVuelveALaColeccion1() {
        menu(R.id.menu_sms);
        menu(R.id.menu_ringtones);
        assertLista(R.array.titulosRingtonesColeccion1, R.array.subtitulosRingtonesColeccion1, R.string.ringtones);
    }

    @Test
    public void tocarUnRingtoneLoReproduceYLiberaElAnterior() {
        tocar(1);
        assertSuena(reproductores.get(0), R.array.UrlsRingtonesColeccion1, 1);
        tocar(2);
        assertSuena(reproductores.get(1), R.array.UrlsRingtonesColeccion1, 2);
        // The second tap must have released the first player, which puts it in the END state.
        assertEquals(State.END, shadowOf(reproductores.get(0)).getState());
    }

    @Test
    public void tocarUnSmsLoReproduce() {
        menu(R.id.menu_sms);
        tocar(1);
        assertSuena(reproductores.get(0), R.array.UrlsRingtonesColeccion2, 1);
    }

    @Test
    public void elIntersticialSaleCadaTresRingtonesYCadaCuatroSms() throws Exception {
        // With the count reset to zero, six taps on the first collection show ads on taps 3 and 6,
        // and eight taps on the second show ads on taps 4 and 8.
        assertEquals(Arrays.asList(3, 6), toquesConAnuncio(RingtonesColeccion1.class, 6));
        menu(R.id.menu_sms);
        assertEquals(Arrays.asList(4, 8), toquesConAnuncio(RingtonesColeccion2.class, 8));
    }

    /** Starts the list's static count from zero, taps it that many times, and lists the taps that showed an ad. */
    private List<Integer> toquesConAnuncio(Class<?> lista, int toques) throws Exception {
        // The count is a private static field, so it outlives fragment instances and earlier tests
        // and must be reset by reflection.
        Field acumulador = lista.getDeclaredField("acumulador");
        acumulador.setAccessible(true);
        // The receiver is null because the field is static.
        acumulador.setInt(null, 0);
        List<Integer> conAnuncio = new ArrayList<>();
        for (int toque = 1; toque <= toques; toque++) {
            // Each shown ad writes one line under this tag, so a larger count after the tap means
            // that tap showed an ad.
            int antes = ShadowLog.getLogsForTag("InterstitialAd").size();
            tocar(0);
            if (ShadowLog.getLogsForTag("InterstitialAd").size() > antes) {
                conAnuncio.add(toque);
            }
        }
        return conAnuncio;
    }
}
