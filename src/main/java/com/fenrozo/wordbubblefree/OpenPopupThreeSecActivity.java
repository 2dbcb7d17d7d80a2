package com.fenrozo.wordbubblefree;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Three-second countdown shown between screens. Afterwards it opens MainActivity and passes on the
 * "SelectLevel" and "arrayWords" extras it received.
 */
public class OpenPopupThreeSecActivity extends AppCompatActivity {

    Intent intent;
    String selectLevel, arrayWords;
    CountDownTimer timer;
    TextView textTimer;
    ImageView imgProgress;

    InterstitialAd mInterstitialAd;
    ShowAd showAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_popuptimer_threesec);


        // The ad is requested only when a connection is reported. The same check, and whether the
        // ad loads, later decide whether onFinish or onAdClosed leaves this screen.
        if (isNetworkAvailable(OpenPopupThreeSecActivity.this))
        {
            LoadIntertial();
        }

        textTimer = findViewById(R.id.textTimer);
        imgProgress = findViewById(R.id.imgProgress);

        //Get value from last activity
        selectLevel = getIntent().getStringExtra("SelectLevel");
        arrayWords = getIntent().getStringExtra("arrayWords");

        // The timer runs 4000 ms in 1000 ms steps. Ticks near 3999, 2999, 1999 and 999 ms give 3,
        // 2, 1 and 0 after integer division. A tick that reads 4 matches no branch and leaves the
        // image unchanged.
        timer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                long seconds = leftTimeInMilliseconds / 1000;

                Log.e("seconds", seconds + "");
                if ( seconds==3)
                {
                    imgProgress.setImageResource(R.drawable.threesec1);
                } else if (seconds==2) {

                    imgProgress.setImageResource(R.drawable.twosec1);
                } else if (seconds==1) {

                    imgProgress.setImageResource(R.drawable.onesec1);
                } else if (seconds==0){

                    imgProgress.setImageResource(R.drawable.zerosec1);
                }



            }

            @Override
            public void onFinish() {

                if (textTimer.getText().equals("00:00")) {
                    textTimer.setText("STOP");

                } else {

                    // With a connection and an ad to come, nothing navigates from here, and
                    // onAdClosed opens MainActivity instead.
                    textTimer.setText("0");
                    imgProgress.setImageResource(R.drawable.zerosec1);

                    // Without network, or with an ad that failed to load, continue straight away
                    if(!isNetworkAvailable(OpenPopupThreeSecActivity.this) || mInterstitialAd == null) {

                        intent = new Intent(OpenPopupThreeSecActivity.this, MainActivity.class);
                        intent.putExtra("arrayWords", arrayWords);
                        intent.putExtra("SelectLevel", selectLevel);
                        startActivity(intent);
                        finish();
                    }

                }

            }
        };
        timer.start();

    }



    /**
     * The result starts as true, and any exception while querying leaves it true, so a failed
     * check counts as connected. Wi-Fi is checked first, then the mobile data state (where
     * connecting also counts), then WiMAX.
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
    private void LoadIntertial()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The ad is shown as soon as it loads, even in the middle of the countdown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // No ad will close: the countdown's end opens MainActivity as offline, or, if it
                // has ended already, this does.
                mInterstitialAd = null;
                if (timer != null && textTimer.getText().equals("0")) {
                    timer.onFinish();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Cancelling stops a later onFinish from reaching MainActivity again. Nulling the
                // timer keeps onBackPressed from cancelling it a second time.
                if(timer!=null)
                {
                    Log.e("cancel","cancel");
                    timer.cancel();  //when timer stops on ad closed  timer should be cancel
                    timer = null;
                }


                // This forwards the same extras as the no-network path in onFinish.
                intent = new Intent(OpenPopupThreeSecActivity.this, MainActivity.class);
                intent.putExtra("arrayWords", arrayWords);
                intent.putExtra("SelectLevel", selectLevel);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * This is called only from onAdLoaded, so mInterstitialAd is already set. After Back it shows
     * nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded() && !isFinishing()) {
            Log.e("AdShow" , "AdShow");
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Cancelling stops a pending onFinish from opening MainActivity after the user has backed
        // out.
        if(timer!=null)
        {
            Log.e("cancel","cancel");
            timer.cancel();
            timer = null;
        }

    }
}
