/*
 * Loads an interstitial ad and shows it as soon as loading completes, so callers never need to
 * call showInterstitial themselves. The constructor only keeps the context. LoadIntertial creates
 * a fresh ad, starts the request and sets the listener whose onAdLoaded shows it. showInterstitial
 * uses mInterstitialAd, so LoadIntertial must run first. isNetworkAvailable is a static check that
 * needs no instance.
 */
package com.fenrozo.wordbubblefree;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowAd {

    public InterstitialAd mInterstitialAd;
   Context mContext;
    public ShowAd(Context context)
    {
        mContext= context;
    }


    public void LoadIntertial()
    {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // onAdLoaded shows the ad right away, and onAdClosed only passes through to the default
        // listener, so closing the ad starts nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    public void showInterstitial() {
        // isLoaded keeps a call made before loading finishes from showing anything.
        if (mInterstitialAd.isLoaded()) {
            Log.e("AdShow" , "AdShow");
            mInterstitialAd.show();
        }
    }

    /**
     * Any exception leaves the starting value of true, so a failed query reports a connection.
     * Wi-Fi is tried first, then the mobile data state (where connecting also counts), then WiMAX.
     */
    public static boolean isNetworkAvailable(final Context mContext) {
        boolean isLoad = true;
        try {
            ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                isLoad = true;
            } else {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDataState() == TelephonyManager.DATA_CONNECTED || tm.getDataState() == TelephonyManager.DATA_CONNECTING) {
                    isLoad = true;
                } else if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO && connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() == android.net.NetworkInfo.State.CONNECTED) {
                    isLoad = true;
                } else {
                    isLoad = false;
                }
            }
        } catch (Exception e) {
        }
        return isLoad;
    }




}
