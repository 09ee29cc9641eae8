// Stand-in for the Mobile Ads SDK (see README): loaded with a unit id, else failed (1, invalid).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {
    public static InterstitialAd lastShown;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler().post(() -> {
            loaded = adUnitId != null;
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(1);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Only records the instance in lastShown, while the real SDK displays the ad full-screen.
        lastShown = this;
    }
}
