/*
 * Checks the learn and play category pickers and the countdown screen between a picker and the
 * game. It tests the intent a tile starts, that a second tile releases the first tile's sound, and
 * that home only finishes the picker. It also tests when the countdown starts the game: offline,
 * online with and without an ad fill, and after Back.
 */
package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PickerTest extends AppTest {

    @Test
    public void tilesOpenTheCountdownForTheirCategoryAndMode() {
        HomeActivity home = home();
        Object[][] pickers = {{R.id.imgBtnLearn, "Learning"}, {R.id.imgBtnPlay, "Play"}};
        for (Object[] picker : pickers) {
            Activity screen = open(click(home, (Integer) picker[0]));
            Intent countdown = click(screen, R.id.imgBirds);
            // A tile starts the countdown, not the game, and passes on the category's array name
            // and the mode.
            assertEquals(OpenPopupThreeSecActivity.class.getName(), countdown.getComponent().getClassName());
            assertEquals("arrayWordsBirds", countdown.getStringExtra("arrayWords"));
            assertEquals(picker[1], countdown.getStringExtra("SelectLevel"));
            // The two pickers are separate classes, so the tile's player is read from whichever
            // one this screen is.
            MediaPlayer tileSound = screen instanceof CategoryPlayActivity
                    ? ((CategoryPlayActivity) screen).mp : ((CategoryLearningActivity) screen).mp;
            assertEquals("arrayWordsShape", click(screen, R.id.imgShape).getStringExtra("arrayWords"));
            // Clicking a second tile must release the first tile's player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(tileSound).getState());
            // Home starts nothing and only finishes the picker.
            assertNull(click(screen, R.id.imgBtnHome));
            assertTrue(screen.isFinishing());
        }
    }

    private static ActivityController<OpenPopupThreeSecActivity> countdown() {
        Activity picker = open(click(home(), R.id.imgBtnPlay));
        // A play-mode fruit countdown, built from the intent that the picker's tile started.
        return Robolectric.buildActivity(OpenPopupThreeSecActivity.class, click(picker, R.id.imgFruit)).setup();
    }

    private static void assertOpensGame(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("arrayWordsFruit", intent.getStringExtra("arrayWords"));
        assertEquals("Play", intent.getStringExtra("SelectLevel"));
    }

    @Test
    public void countdownOpensTheGameWhenItEnds() {
        OpenPopupThreeSecActivity screen = countdown().get();
        // Offline the game starts after 3 s but within 4.1 s of looper time, and the countdown
        // screen finishes.
        idle(3000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(1100);
        assertOpensGame(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineTheClosedAdOpensTheGame() {
        online();
        OpenPopupThreeSecActivity screen = countdown().get();
        // Online with a fill, the ad is shown once when the looper first runs and the game starts
        // right away; 5 s later no second start has come from the timer.
        idle(0);
        assertEquals(1, ShadowLog.getLogsForTag("AdShow").size());
        assertOpensGame(shadowOf(screen).getNextStartedActivity());
        idle(5000);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Without a fill, the online countdown falls back to the same timed start as offline.
        InterstitialAd.fill = false;
        screen = countdown().get();
        idle(3000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(1100);
        assertOpensGame(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backEndsTheCountdown() {
        OpenPopupThreeSecActivity screen = countdown().get();
        // Back finishes the screen and cancels the pending timed start.
        screen.onBackPressed();
        idle(5000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        online();
        // Only created, with a default intent; Back while the ad is still pending must keep it
        // from showing and start nothing.
        OpenPopupThreeSecActivity adPending = Robolectric.buildActivity(OpenPopupThreeSecActivity.class).create().get();
        adPending.onBackPressed();
        idle(5000);
        assertTrue(ShadowLog.getLogsForTag("AdShow").isEmpty());
        assertNull(shadowOf(adPending).getNextStartedActivity());
    }
}
