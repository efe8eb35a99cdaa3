// Stand-in for the ad SDK's InterstitialAd, which can't be had here. No ad is fetched: a load
// becomes ready on the main looper's next turn, and show() opens the ad and closes it at once,
// so that the app's listener runs as it would around a real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored in this stub, while the real InterstitialAd needs it set before loadAd is
     * called.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
