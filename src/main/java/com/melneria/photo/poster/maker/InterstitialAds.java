/*
 * Wraps one AdMob interstitial. The constructor builds a single AdRequest and starts loading with
 * it; loadAd reuses that request. showAd shows the ad only if loading has finished, and then
 * always requests the next one.
 */
package com.melneria.photo.poster.maker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {
    private InterstitialAd interstitial;
    AdRequest adRequest;

    public InterstitialAds(Context context) {
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.loadAd(adRequest);
    }

    public void loadAd() {
        interstitial.loadAd(adRequest);
    }

    public void showAd() {
        // When no ad has loaded yet, nothing is shown and the call only starts another load.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        loadAd();
    }
}
