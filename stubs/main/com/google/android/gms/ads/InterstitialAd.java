// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads here (there is no ad network),
// so isLoaded() stays false and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
