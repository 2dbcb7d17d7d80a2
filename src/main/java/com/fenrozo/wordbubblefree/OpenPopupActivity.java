/*
 * Runs the popup between rounds and decides which category MainActivity plays next. The timer
 * field is the state shared by all paths: Repeat, Next, Close and Back cancel it and set it to
 * null, and the delayed runnable at the end of a countdown stops when it finds null. Every path
 * that starts a round calls setArrayWordsForCategoryIndex before building the MainActivity intent.
 * That turns typeCategoryIndex, read from the launching intent, into a word-array name. Repeat
 * keeps the index, while Next and the countdown end add one and wrap past 14 to 0.
 * isNetworkAvailable decides whether the countdown starts at once or waits for the ad callbacks.
 */
package com.fenrozo.wordbubblefree;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Popup shown between rounds. When online, it shows an interstitial and the 6-second countdown
 * starts after the ad closes, or when no ad loads. When offline, the countdown starts at once.
 * When the countdown ends, MainActivity opens in Play mode with the next category.
 */
public class OpenPopupActivity extends AppCompatActivity{

    /**
     * Null while no countdown is running or after a button has cancelled it; the end-of-countdown
     * runnable relies on this to know the popup has moved on.
     */
    CountDownTimer timer;
    TextView textTimer;
    ImageView imgBtnRepeat,imgBtnNext,imgProgress;
    Interpolator INTERPOLATOR = new DecelerateInterpolator();
    ImageButton imgClosePopUp;
    String arrayWords;
    Intent intent;
    InterstitialAd mInterstitialAd;
    /**
     * Current category, 0–14; a missing "typeCategoryIndex" extra gives 0, which maps to Animals.
     */
    int typeCategoryIndex =0;
    /**
     * Resource names for sounds; no method in this class reads the array.
     */
    String[] levelSounds = {"level1","level2","level3","level4"};
    MediaPlayer mp  = new MediaPlayer();
    SettingStore settingStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature must happen before setContentView, otherwise the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_popuptimer);
        // Starts the ad load; the online countdown is created only in the listener callbacks set
        // up in LoadIntertial.
        if (isNetworkAvailable(this)) {
            LoadIntertial();
        }

        settingStore = new SettingStore(getApplicationContext());
        imgBtnRepeat   = findViewById(R.id.imgBtnRepeat);
        imgBtnNext     = findViewById(R.id.imgBtnNext);
        imgClosePopUp  = findViewById(R.id.imgClosePopUp);
        textTimer      = findViewById(R.id.textTimer);
        imgProgress    = findViewById(R.id.imgProgress);

        typeCategoryIndex = getIntent().getIntExtra("typeCategoryIndex",0);
        // Acts on ACTION_DOWN only: bounces the button, then 200 ms later restarts MainActivity in
        // Play mode with the unchanged category.
        imgBtnRepeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    view.setScaleY(0.8f);
                    view.setScaleX(0.8f);
                    view.animate().scaleY(1).scaleX(1)
                            .setDuration(100)
                            .setInterpolator(INTERPOLATOR)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setArrayWordsForCategoryIndex();
                            // Cancelling first keeps the running countdown from launching a second
                            // MainActivity after this one.
                            if (timer!= null) {
                                Log.e("cancel","cancel");
                                timer.cancel();
                                timer = null;
                            }
                            intent = new Intent(getApplicationContext(),MainActivity.class);
                            intent.putExtra("arrayWords",arrayWords);
                            intent.putExtra("SelectLevel","Play");
                            startActivity(intent);
                            // Finishing takes the popup off the back stack, so Back in the new
                            // round does not return here.
                            finish();
                        }
                    },200);

                }
                // Returning false leaves the touch unconsumed, so the view still gets its normal
                // handling of the event.
                return false;
            }
        });
        // Same as Repeat, except the category index moves forward by one before the array name is
        // chosen.
        imgBtnNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    view.setScaleY(0.8f);
                    view.setScaleX(0.8f);
                    view.animate().scaleY(1).scaleX(1)
                            .setDuration(100)
                            .setInterpolator(INTERPOLATOR)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Wraps after 14 to 0, matching the 15 names in
                            // setArrayWordsForCategoryIndex. For example, 14 becomes 0, which
                            // is Animals.
                            typeCategoryIndex++;
                            if (typeCategoryIndex>14){
                                typeCategoryIndex=0;
                            }
                            Log.e("typeCategoryIndex",""+typeCategoryIndex);
                            setArrayWordsForCategoryIndex();
                            if (timer!= null) {
                                Log.e("cancel","cancel");

                                timer.cancel();
                                timer = null;
                            }
                            intent = new Intent(OpenPopupActivity.this,MainActivity.class);
                            intent.putExtra("arrayWords",arrayWords);
                            intent.putExtra("SelectLevel","Play");
                            startActivity(intent);
                            finish();

                        }
                    },200);

                }
                return false;
            }
        });
        // Close uses a click listener, so it fires on release rather than on touch-down as Repeat
        // and Next do.
        imgClosePopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setScaleY(0.8f);
                view.setScaleX(0.8f);
                view.animate().scaleY(1).scaleX(1)
                        .setDuration(100)
                        .setInterpolator(INTERPOLATOR)
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling stops the countdown from opening the next category after
                        // the popup has closed.
                        if (timer!= null) {
                            timer.cancel();
                            timer = null;
                        }
                        finish();
                    }
                },200);
            }
        });

        // The offline path creates the countdown here; when online, the countdown is created in
        // onAdClosed instead.
        if (!isNetworkAvailable(this)) {
            // Six seconds in total with a tick each second; onTick truncates milliseconds to whole
            // seconds, so 3999 ms becomes 3 and shows the threesec image.
            timer = new CountDownTimer(6000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    textTimer.setText(seconds + "");
                    if (seconds == 5) {
                        imgProgress.setImageResource(R.drawable.fivesec);
                    } else if (seconds == 4) {
                        imgProgress.setImageResource(R.drawable.foursec);
                    } else if (seconds == 3) {
                        imgProgress.setImageResource(R.drawable.threesec);
                    } else if (seconds == 2) {
                        imgProgress.setImageResource(R.drawable.twosec);
                    } else if (seconds == 1) {
                        imgProgress.setImageResource(R.drawable.onesec);
                    } else if (seconds == 0) {
                        imgProgress.setImageResource(R.drawable.zerosec);
                    }
                }

                public void onFinish() {
                    if (textTimer.getText().equals("00:00")) {
                        textTimer.setText("STOP");
                    } else {
                        // Forces the display to 0 and the zerosec image, since a tick for zero may
                        // not arrive before onFinish.
                        textTimer.setText("0");
                        imgProgress.setImageResource(R.drawable.zerosec);
                        // The 1000 ms delay keeps the zero state on screen for a moment before the
                        // next round opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Repeat, Next, Close and Back null the timer: the popup has moved on.
                                if (timer == null) {
                                    return;
                                }
                                // Advances with the same wrap as Next: 14 becomes 0.
                                typeCategoryIndex++;
                                if (typeCategoryIndex > 14) {
                                    typeCategoryIndex = 0;
                                }
                                Log.e("typeCategoryIndex", "" + typeCategoryIndex);
                                setArrayWordsForCategoryIndex();
                                intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putExtra("arrayWords", arrayWords);
                                intent.putExtra("SelectLevel", "Play");
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                    }
                }
            };
            timer.start();
        }
    }
    /**
     * Maps 0–14 to word-array names in the same order as the switch in MyFragment.onClick; for
     * example 3 gives "arrayWordsFood". An index outside 0–14 leaves arrayWords unchanged, which
     * is null if nothing set it before.
     */
    private void setArrayWordsForCategoryIndex(){
        if (typeCategoryIndex == 0 ) {
            arrayWords = "arrayWordsAnimals";
        } else if (typeCategoryIndex == 1) {
            arrayWords = "arrayWordsBirds";
        } else if (typeCategoryIndex == 2) {
            arrayWords = "arrayWordsDryFruits";
        } else if (typeCategoryIndex == 3) {
            arrayWords = "arrayWordsFood";
        } else if (typeCategoryIndex == 4) {
            arrayWords = "arrayWordsFruit";
        } else if (typeCategoryIndex == 5) {
            arrayWords = "arrayWordsNatural";
        } else if (typeCategoryIndex == 6) {
            arrayWords = "arrayWordsVehicle";
        } else if (typeCategoryIndex == 7) {
            arrayWords = "arrayWordsItem";
        } else if (typeCategoryIndex == 8) {
            arrayWords = "arrayWordsSports";
        } else if (typeCategoryIndex == 9) {
            arrayWords = "arrayWordsProfessions";
        } else if (typeCategoryIndex == 10) {
            arrayWords = "arrayWordsCountry";
        } else if (typeCategoryIndex == 11) {
            arrayWords = "arrayWordsBrands";
        } else if (typeCategoryIndex == 12) {
            arrayWords = "arrayWordsNumber";
        } else if (typeCategoryIndex == 13) {
            arrayWords = "arrayWordsMusic";
        } else if (typeCategoryIndex == 14) {
            arrayWords = "arrayWordsShape";
        }
    }
    /**
     * Starts at true and sets false only when Wi-Fi is not connected, mobile data is neither
     * connected nor connecting, and WiMAX is not connected or the SDK is older than Froyo. Any
     * exception is swallowed and leaves the result true, so a failed check counts as online. For
     * example, with Wi-Fi off and mobile data connecting, the result is true.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean status=true;
        try{
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi first, then mobile data, then WiMAX
            if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDataState() != TelephonyManager.DATA_CONNECTED
                        && tm.getDataState() != TelephonyManager.DATA_CONNECTING
                        && (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO
                        || cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) == null
                        || cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() != NetworkInfo.State.CONNECTED)) {
                    status = false;
                }
            }
        }catch(Exception e){
        }
        return status;
    }
    /**
     * The ad is shown as soon as it loads. The online countdown exists only inside onAdClosed, which
     * a failed load calls too.
     */
    private void  LoadIntertial(){
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the interstitial_full_screen string resource.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is passed on to onAdClosed, so the online countdown still starts
                // and the popup does not wait forever.
                onAdClosed();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Same six-second countdown and end-of-round behaviour as the offline timer
                // created in onCreate.
                timer = new CountDownTimer(6000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        textTimer.setText(seconds +"");
                        if (seconds==5){
                            imgProgress.setImageResource(R.drawable.fivesec);
                        } else if (seconds==4){
                            imgProgress.setImageResource(R.drawable.foursec);
                        }else if (seconds==3){
                            imgProgress.setImageResource(R.drawable.threesec);
                        }else if (seconds==2){
                            imgProgress.setImageResource(R.drawable.twosec);
                        }else if (seconds==1){
                            imgProgress.setImageResource(R.drawable.onesec);
                        }else if (seconds==0){
                            imgProgress.setImageResource(R.drawable.zerosec);
                        }
                    }

                    public void onFinish() {
                        if (textTimer.getText().equals("00:00")) {
                            textTimer.setText("STOP");
                        } else {
                            textTimer.setText("0");
                            imgProgress.setImageResource(R.drawable.zerosec);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Null here means Repeat, Next, Close or Back has already
                                    // cancelled the countdown, so no round is launched.
                                    if (timer == null) {
                                        return;
                                    }
                                    // Wraps the same way as Next, so 14 moves on to 0.
                                    typeCategoryIndex++;
                                    if (typeCategoryIndex>14){
                                        typeCategoryIndex=0;
                                    }
                                    Log.e("typeCategoryIndex",""+typeCategoryIndex);
                                    setArrayWordsForCategoryIndex();
                                    intent = new Intent(getApplicationContext(),MainActivity.class);
                                    intent.putExtra("arrayWords",arrayWords);
                                    intent.putExtra("SelectLevel","Play");
                                    startActivity(intent);
                                    finish();
                                }
                            },1000);

                        }
                    }
                };
                timer.start();
            }
        });
    }

    /*-------- SHOW INTERSTITIAL ------------*/
    private void showInterstitial() {

        // showInterstitial is reached from onAdLoaded, so the ad is normally loaded at this point.
        // Otherwise nothing is shown, nor once Repeat, Next, Close or Back has left the popup.
        if (mInterstitialAd.isLoaded() && !isFinishing()) {
            // Reached only with a loaded ad and an activity that is not finishing, so show() is
            // not called on a closing popup.
            Log.e("AdShow", "AdShow");
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the timer is then cancelled so
        // its delayed runnable finds null and launches nothing.
        super.onBackPressed();
       finish();
        if (timer!= null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the MediaPlayer held in mp when the activity is destroyed.
        mp.release();
        super.onDestroy();
    }

}
