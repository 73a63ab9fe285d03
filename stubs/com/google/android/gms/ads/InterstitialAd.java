// Stand-in for the AdMob SDK's InterstitialAd: an ad service is not rebuilt here. It fetches and draws
// nothing: a blank ad unit id fails to load, any other loads; a loaded ad shows once (opened, then closed).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The request was invalid: here, a blank ad unit id. */
    private static final int INVALID_REQUEST = 1;

    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            listener.onAdFailedToLoad(INVALID_REQUEST);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
