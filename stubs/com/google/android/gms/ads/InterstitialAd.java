// Stand-in for AdMob's InterstitialAd (ad service, not served here). No ad server is here: a request
// is filled only once a test sets fill; a shown ad reports itself closed at once, as if dismissed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public static boolean fill;
    public static int shown;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * This loads at once and calls no listener; AdMob loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = fill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown++;
        listener.onAdClosed();
    }
}
