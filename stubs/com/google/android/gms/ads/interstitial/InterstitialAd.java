// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** Every load succeeds at once; show writes a log line under the tag "InterstitialAd", once per ad. */
public class InterstitialAd {
    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Loading always succeeds before load returns. The real SDK loads over the network, calls
        // back later and may call onAdFailedToLoad.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Log.i("InterstitialAd", "shown " + adUnitId);
    }
}
