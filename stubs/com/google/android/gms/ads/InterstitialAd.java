// Stand-in for the ad service: no ad SDK can be had here and no ad server is asked. A load completes
// at once, with an ad or, when a test has set fill false, with no fill; a shown ad closes at once.
// Each listener call comes afterwards on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** Whether the ad server has an ad to give. */
    public static boolean fill = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = fill;
                if (listener != null && loaded) {
                    listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(3); // 3: no fill
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
