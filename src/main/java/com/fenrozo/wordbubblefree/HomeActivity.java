/*
 * Runs the home menu: it shows the menu buttons, keeps the sound-effects setting in a
 * SettingStore, and from the buttons opens the learning or play category screens, a share chooser,
 * the more-games screen or a store page. Each click shrinks the button, animates it back over 100
 * ms, and then posts the action 200 ms later so the press is seen first. A single MediaPlayer in
 * mp is shared by the click handlers, playSound and the lifecycle callbacks. flagRelease decides
 * whether the lifecycle callbacks free that player: Learn and Play clear it so their transition
 * sound is not cut off as the next screen opens, and onStart sets it again.
 */
package com.fenrozo.wordbubblefree;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * One decelerating interpolator is shared by every press animation, so a button springs back
     * quickly at first and then eases to full size.
     */
    Interpolator INTERPOLATOR = new DecelerateInterpolator();
    Intent intent;

    ImageButton imgBtnLearn,imgBtnPlay,imgBtnSound,imgBtnMute,imgBtnShare,
            imgBtnMoreGames,imgBtnRemoveAds;
    ImageButton imgAnimals,imgBoard;
    SettingStore settingStore;

    int imgBtnPlayWidth = 250,imgBtnPlayHeight = 85;
    int imgBtnShareWidth = 90,imgBtnShareHeight = 90;
    int imgBtnSoundWidth = 90,imgBtnSoundHeight = 90;
    int imgBtnMuteWidth = 90,imgBtnMuteHeight = 90;

    int imgAnimalsWidth = 450,imgAnimalsHeight = 300;
    int imgBoardWidth = 300,imgBoardHeight = 250;

    int widthPixels, heightPixels,widthPixelsSmall;
    float scaleFactor;

    /**
     * Raw resource names resolved in playSound with getIdentifier, so each must match a file in
     * res/raw. Index 0 plays on start and on the sound toggle, and index 1 plays when Learn or
     * Play is pressed.
     */
    String[] levelSounds={"mainsound","playlearnsound"};

    /**
     * Holds the most recently created player. Each click releases it first, so only one sound
     * effect plays at a time.
     */
    MediaPlayer mp;

    /**
     * While true, onPause, onStop and onDestroy release mp. Only the Learn and Play clicks set it
     * to false.
     */
    boolean flagRelease=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Applied after setContentView to hide the status bar for this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;

        Log.e("w,h",widthPixels+","+heightPixels);

        widthPixelsSmall = 897;
        // Ratio of the screen width to 897; for example, a 1080-pixel-wide screen gives about
        // 1.204.
        scaleFactor = (float)widthPixels/(float)widthPixelsSmall;
        Log.e("scaleFactor",""+scaleFactor);

        settingStore=new SettingStore(getApplicationContext());

        imgBtnLearn = findViewById(R.id.imgBtnLearn);
        imgBtnPlay = findViewById(R.id.imgBtnPlay);
        imgBtnSound = findViewById(R.id.imgBtnSound);
        imgBtnMute = findViewById(R.id.imgBtnMute);
        imgBtnShare = findViewById(R.id.imgBtnShare);

        imgAnimals = findViewById(R.id.imgAnimals);
        imgBoard = findViewById(R.id.imgBoard);

        imgBtnMoreGames = findViewById(R.id.imgBtnMoreGames);
        imgBtnRemoveAds = findViewById(R.id.imgBtnRemoveAds);

        // Exactly one of the sound and mute buttons is visible, matching the stored preference.
        // onResume repeats this so that a change made elsewhere shows on return.
        if(settingStore.getPRE_SFX_SOUND()){
            imgBtnSound.setVisibility(View.VISIBLE);
            imgBtnMute.setVisibility(View.GONE);
        }else{
            imgBtnMute.setVisibility(View.VISIBLE);
            imgBtnSound.setVisibility(View.GONE);
        }

        imgBtnPlay.setOnClickListener(this);
        imgBtnLearn.setOnClickListener(this);
        imgBtnSound.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this);
        imgBtnMute.setOnClickListener(this);
        imgBtnMoreGames.setOnClickListener(this);
        imgBtnRemoveAds.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installed after super.attachBaseContext so that classes from secondary dex files can be
        // loaded before the activity's own code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(final View v) {
        // Frees the player left by an earlier click or by onStart before any new sound is started.
        if(mp!=null)
            mp.release();

        switch (v.getId()){
            // Sound and mute share one branch. The delayed task flips the stored preference, swaps
            // which button is shown and then calls playSound, so switching on plays the main sound
            // and switching off plays nothing, because playSound checks the new value.
            case R.id.imgBtnSound:
            case R.id.imgBtnMute:
                // Press feedback: the button drops to 80% scale and animates back to full size in
                // 100 ms. The 200 ms delay below lets this finish before the action runs.
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(settingStore.getPRE_SFX_SOUND()){
                            settingStore.setPRE_SFX_SOUND(false);
                            imgBtnSound.setVisibility(View.GONE);
                            imgBtnMute.setVisibility(View.VISIBLE);
                        }else{
                            settingStore.setPRE_SFX_SOUND(true);
                            imgBtnSound.setVisibility(View.VISIBLE);
                            imgBtnMute.setVisibility(View.GONE);
                        }

                        playSound(levelSounds,0);
                    }
                },200);
                break;
            case R.id.imgBtnLearn:
                // Cleared before leaving so that onPause and onStop keep the transition sound
                // playing while CategoryLearningActivity opens. onStart sets it back to true.
                flagRelease=false;
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(levelSounds, 1);

                        intent = new Intent(getApplicationContext(), CategoryLearningActivity.class);
                        startActivity(intent);
                    }
                }, 200);
                break;
            case R.id.imgBtnPlay:
                // Same as Learn: the flag stays false until this screen starts again, so the play
                // transition sound survives the switch to CategoryPlayActivity.
                flagRelease=false;
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(levelSounds,1);

                        intent = new Intent(getApplicationContext(),CategoryPlayActivity.class);
                        startActivity(intent);
                    }
                },200);
                break;
            case R.id.imgBtnShare:
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a plain-text ACTION_SEND with the app name as subject and a store
                        // link made from this package name. createChooser lets the user pick the
                        // target app.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String sAux = "Learn Useful Words with your fingerTips, let's Start Taping on Bubbles from this URL : \n";
                        sAux = sAux + "Download From :\nplay.google.com/store/apps/details?id="+ getPackageName();
                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(i, "Share via"));
                    }
                },200);
                break;
            case R.id.imgBtnMoreGames:
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, MoreGamesActivity.class));
                    }
                }, 200);
                break;
            case R.id.imgBtnRemoveAds:
                v.setScaleY(0.8f);
                v.setScaleX(0.8f);
                v.animate().scaleY(1f).scaleX(1f).setDuration(100).setInterpolator(INTERPOLATOR).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Tries the market scheme first. If no installed app handles it,
                        // ActivityNotFoundException falls back to opening the same page over
                        // https.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.fenrozo.word_bubble_pack")));
                        }
                        catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.fenrozo.word_bubble_pack")));
                        }
                    }
                }, 200);
                break;
        }
    }

    /**
     * Plays nothing when the preference is off or when index is past the end of array. Otherwise
     * it resolves the raw resource by name, creates a new player and stores it in mp, replacing
     * the previous reference.
     */
    private void playSound(String[] array, int index) {
        if(settingStore.getPRE_SFX_SOUND()){
            if(array.length>index){
                int resID=getResources().getIdentifier(array[index], "raw", getApplicationContext().getPackageName());
                mp = MediaPlayer.create(getApplicationContext(), resID);
                mp.start();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-syncs the sound and mute buttons with the stored preference each time the screen
        // comes back to the front.
        if(settingStore.getPRE_SFX_SOUND()){
            imgBtnSound.setVisibility(View.VISIBLE);
            imgBtnMute.setVisibility(View.GONE);
        }else{
            imgBtnMute.setVisibility(View.VISIBLE);
            imgBtnSound.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        Log.e("onStart","onStart");
        // The main sound plays on every start, including returns from Learn or Play, whose
        // transition sound, kept while flagRelease was false, is released first. flagRelease is
        // then reset so that leaving any other way releases the player.
        if(mp!=null)
            mp.release();
        playSound(levelSounds,0);

        flagRelease=true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.e("onStop","onStop");
        // Releases only when flagRelease is true, then clears mp so later null checks skip it.
        if(mp!=null){
            if(flagRelease){
                Log.e("flagRelease",""+flagRelease);
                mp.release();
                mp=null;
            }
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.e("onPause","onPause");
        // Uses the same flag rule as onStop, so a Learn or Play transition sound keeps playing
        // through the pause.
        if(mp!=null) {
            if (flagRelease) {
                Log.e("flagRelease", "" + flagRelease);
                mp.release();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy","onDestroy");
        if(mp!=null) {
            if (flagRelease) {
                // When the flag allows it, stops playback before releasing the player as the
                // activity is destroyed.
                mp.stop();
                mp.release();
            }
        }
        super.onDestroy();
    }

}
