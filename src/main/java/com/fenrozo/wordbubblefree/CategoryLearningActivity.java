/*
 * Shows a full-screen grid of fifteen word-category tiles plus home, sound and mute buttons, and
 * starts OpenPopupThreeSecActivity with the chosen category's word-array name and the mode string
 * "Learning". onCreate makes this activity the click listener for every tile and button. It shows
 * either the sound or the mute button according to the stored sound-effect flag, and it starts
 * loading an interstitial ad when a network check passes. Each tap first shrinks the view to 80%
 * and springs it back over 100 ms, then acts 200 ms later through a Handler, so the action follows
 * the finished animation. The ad lives in a static field, so showInterstitial can display it
 * without an instance.
 */
package com.fenrozo.wordbubblefree;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CategoryLearningActivity extends AppCompatActivity implements View.OnClickListener {
    HorizontalScrollView horizontalScrollView;
    ImageButton imgBtnHome;
    ImageButton imgBtnSound, imgBtnMute;
    SettingStore settingStore;
    ImageView imgAnimals, imgBirds, imgDryFruits, imgFood, imgFruit, imgNatural, imgVehicle, imgItem, imgSports, imgProfessions;
    ImageView imgCountry, imgBrands, imgNumber, imgMusic, imgShape;
    /**
     * Decelerating interpolator shared by every press animation, so the scale-back starts fast and
     * eases into full size.
     */
    Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Initial player that the first playSound call releases before creating a real one; after that
     * it holds the most recently started click sound.
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * Raw-resource names looked up by name in playSound; only index 0 is played here, which
     * resolves "playlearnsound".
     */
    String[] levelSounds = {"playlearnsound"};
    /**
     * Rebuilt on every tap in onClick, so it only carries the extras of the latest tap.
     */
    Intent intent;
    /**
     * Static so showInterstitial can reach it without an activity instance; each onCreate that
     * passes the network check replaces it with a fresh ad.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_categorylearning);

        // The ad request only starts when isNetworkAvailable reports a connection; otherwise
        // mInterstitialAd keeps what an earlier instance stored, or stays null, and
        // showInterstitial only shows an ad that reports itself loaded.
        if(isNetworkAvailable(this))
        {
            LoadIntertial();
        }

        // SettingStore must exist before the visibility check below reads the sound flag.
        settingStore = new SettingStore(getApplicationContext());

        imgBtnHome = findViewById(R.id.imgBtnHome);
        imgBtnSound = findViewById(R.id.imgBtnSound);
        imgBtnMute = findViewById(R.id.imgBtnMute);
        imgAnimals = findViewById(R.id.imgAnimals);
        imgBirds = findViewById(R.id.imgBirds);
        imgDryFruits = findViewById(R.id.imgDryFruits);
        imgFood = findViewById(R.id.imgFood);
        imgFruit = findViewById(R.id.imgFruit);
        imgNatural = findViewById(R.id.imgNatural);
        imgVehicle = findViewById(R.id.imgVehicle);
        imgItem = findViewById(R.id.imgItem);
        imgSports = findViewById(R.id.imgSports);
        imgProfessions = findViewById(R.id.imgProfessions);
        imgCountry = findViewById(R.id.imgCountry);

        imgBrands = findViewById(R.id.imgBrands);

        imgNumber = findViewById(R.id.imgNumber);

        imgMusic = findViewById(R.id.imgMusic);
        imgShape = findViewById(R.id.imgShape);


        // Exactly one of the two sound buttons is visible at a time: sound on shows imgBtnSound,
        // sound off shows imgBtnMute, and onClick keeps this pairing when it flips the flag.
        if (settingStore.getPRE_SFX_SOUND()) {
            imgBtnSound.setVisibility(View.VISIBLE);
            imgBtnMute.setVisibility(View.GONE);
        } else {
            imgBtnMute.setVisibility(View.VISIBLE);
            imgBtnSound.setVisibility(View.GONE);
        }



        // All eighteen views share this activity as listener, so onClick tells them apart by view
        // id.
        imgBtnHome.setOnClickListener(this);
        imgBtnSound.setOnClickListener(this);
        imgBtnMute.setOnClickListener(this);
        imgAnimals.setOnClickListener(this);
        imgBirds.setOnClickListener(this);
        imgDryFruits.setOnClickListener(this);
        imgFood.setOnClickListener(this);
        imgFruit.setOnClickListener(this);
        imgNatural.setOnClickListener(this);
        imgVehicle.setOnClickListener(this);
        imgItem.setOnClickListener(this);
        imgSports.setOnClickListener(this);
        imgProfessions.setOnClickListener(this);
        imgCountry.setOnClickListener(this);

        imgBrands.setOnClickListener(this);

        imgNumber.setOnClickListener(this);

        imgMusic.setOnClickListener(this);
        imgShape.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // A new Intent is made on every tap, even for the sound, mute and home buttons, which
        // never launch it.
        intent = new Intent(getApplicationContext(), OpenPopupThreeSecActivity.class);

        switch (view.getId()) {
            // The toggle reads the stored flag rather than which button was tapped; since only one
            // is visible, tapping it flips the setting. Example: flag true, imgBtnSound shown; 200
            // ms after the tap the flag becomes false, imgBtnSound hides and imgBtnMute shows.
            case R.id.imgBtnSound:
                view.setScaleY(0.8f);
                view.setScaleX(0.8f);
                view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (settingStore.getPRE_SFX_SOUND()) {
                            settingStore.setPRE_SFX_SOUND(false);
                            imgBtnSound.setVisibility(View.GONE);
                            imgBtnMute.setVisibility(View.VISIBLE);
                        } else {
                            settingStore.setPRE_SFX_SOUND(true);
                            imgBtnSound.setVisibility(View.VISIBLE);
                            imgBtnMute.setVisibility(View.GONE);
                        }

                    }
                }, 200);
                break;

            // Same toggle as the sound button, so either visible button flips the flag and swaps
            // which one shows.
            case R.id.imgBtnMute:
                view.setScaleY(0.8f);
                view.setScaleX(0.8f);
                view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (settingStore.getPRE_SFX_SOUND()) {
                            settingStore.setPRE_SFX_SOUND(false);
                            imgBtnSound.setVisibility(View.GONE);
                            imgBtnMute.setVisibility(View.VISIBLE);
                        } else {
                            settingStore.setPRE_SFX_SOUND(true);
                            imgBtnSound.setVisibility(View.VISIBLE);
                            imgBtnMute.setVisibility(View.GONE);
                        }

                    }
                }, 200);
                break;


            // The screen closes 200 ms after the tap, after the 100 ms press animation has ended.
            case R.id.imgBtnHome:
                view.setScaleY(0.8f);
                view.setScaleX(0.8f);
                view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 200);
                break;


            // Each tile case only names the word array to use; the launch happens after the
            // switch. Example: tapping imgFruit puts "arrayWordsFruit" under "arrayWords".
            case R.id.imgAnimals:
                intent.putExtra("arrayWords", "arrayWordsAnimals");
                break;

            case R.id.imgBirds:
                intent.putExtra("arrayWords", "arrayWordsBirds");
                break;

            case R.id.imgDryFruits:
                intent.putExtra("arrayWords", "arrayWordsDryFruits");
                break;

            case R.id.imgFood:
                intent.putExtra("arrayWords", "arrayWordsFood");
                break;

            case R.id.imgFruit:
                intent.putExtra("arrayWords", "arrayWordsFruit");
                break;

            case R.id.imgNatural:
                intent.putExtra("arrayWords", "arrayWordsNatural");
                break;

            case R.id.imgVehicle:
                intent.putExtra("arrayWords", "arrayWordsVehicle");
                break;

            case R.id.imgItem:
                intent.putExtra("arrayWords", "arrayWordsItem");
                break;

            case R.id.imgSports:
                intent.putExtra("arrayWords", "arrayWordsSports");
                break;

            case R.id.imgProfessions:
                intent.putExtra("arrayWords", "arrayWordsProfessions");
                break;

            case R.id.imgCountry:
                intent.putExtra("arrayWords", "arrayWordsCountry");
                break;


            case R.id.imgBrands:
                intent.putExtra("arrayWords", "arrayWordsBrands");
                break;

            case R.id.imgNumber:
                intent.putExtra("arrayWords", "arrayWordsNumber");
                break;

            case R.id.imgMusic:
                intent.putExtra("arrayWords", "arrayWordsMusic");
                break;


            case R.id.imgShape:
                intent.putExtra("arrayWords", "arrayWordsShape");
                break;

        }
        // Any id other than the three control buttons is treated as a tile; every registered tile
        // has a case above, so the launched intent always carries an "arrayWords" extra.
        if (view.getId() != R.id.imgBtnSound) {
            if (view.getId() != R.id.imgBtnMute) {
                if (view.getId() != R.id.imgBtnHome) {
                    view.setScaleY(0.8f);
                    view.setScaleX(0.8f);
                    view.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                    // A tap within the next 200 ms replaces the field, so the launch keeps this one.
                    final Intent tileIntent = intent;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // The click sound and the mode extra are both added inside the delayed
                            // runnable, 200 ms after the tap, just before the launch.
                            playSound(levelSounds, 0);
                            // Marks the launch as coming from this learning screen;
                            // CategoryPlayActivity sends "Play" under the same key.
                            tileIntent.putExtra("SelectLevel", "Learning");
                            startActivity(tileIntent);
                        }
                    }, 200);

                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Plays rawsound[value] as a raw resource when sound effects are on; with sound off, or with
     * value past the end of the array, it does nothing. Example: levelSounds has length 1, so
     * value 0 passes and value 1 would be skipped.
     */
    private void playSound(String[] rawsound, int value) {
        if (settingStore.getPRE_SFX_SOUND()) {
            if (rawsound.length > value) {

                // Resolves the resource by name at run time among this package's raw resources, so
                // the array holds names rather than R.raw ids.
                int clickRaw = getResources().getIdentifier(rawsound[value], "raw", getApplicationContext().getPackageName());
                // Each call releases the last player and replaces the field with a new one.
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), clickRaw);
                mp.start();

            }
        }
    }


    /**
     * Reports a connection when Wi-Fi is connected, when mobile data is connected or connecting,
     * or, on API level 8 and up, when WiMAX is connected; it returns false only when all three
     * fail. Example: Wi-Fi off and data state DATA_CONNECTING gives true.
     */
    public static boolean isNetworkAvailable(Context mContext) {

        // Stays true when the check itself fails
        boolean netSatate = true;

        try {
            ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getNetworkInfo is called twice, so the null check guards the second call's getState.
            if (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                    && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

                netSatate = true;
            } else {

                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDataState() == TelephonyManager.DATA_CONNECTED || tm.getDataState() == TelephonyManager.DATA_CONNECTING ||
                        (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO

                                && connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) != null
                                && connec.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() == NetworkInfo.State.CONNECTED)) {

                    netSatate = true;

                } else {
                    netSatate = false;
                }
            }

        } catch (Exception e) {
        }
        return netSatate;
    }


    /**
     * Creates the ad bound to this activity, sets the unit id from a string resource, starts
     * loading with a default request and attaches a listener that adds no behaviour of its own.
     * Loading is asynchronous, so showInterstitial may run before the ad is ready.
     */
    public void LoadIntertial(){

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });
    }

    /**
     * Static entry point that displays the shared ad only once it has finished loading; a null
     * field or an ad still loading is skipped silently.
     */
    public static void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Logs at error level under the tag "AdShow" each time an ad is shown.
            Log.e("AdShow","AdShow");
            mInterstitialAd.show();
        }
    }
    }
