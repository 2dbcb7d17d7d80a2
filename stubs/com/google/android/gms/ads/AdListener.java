// Stand-in for the ad service: no ad SDK can be had here. Overridable callbacks that do nothing themselves.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
