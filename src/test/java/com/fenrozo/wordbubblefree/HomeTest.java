/*
 * Checks the home screen: the sound button and main music at launch, the music after leaving and
 * coming back, the stored mute setting as the learn and play pickers show and toggle it, and the
 * intents that share, more games and remove ads start.
 */
package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HomeTest extends AppTest {

    @Test
    public void launcherShowsSoundAndPlaysTheMainSound() {
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgBtnSound).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.imgBtnMute).getVisibility());
        assertEquals(R.raw.mainsound, shadowOf(home.mp).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(home.mp).getState());

        // A separate controller is kept so the test can move this home screen through its
        // lifecycle after the Learn click.
        ActivityController<HomeActivity> back = Robolectric.buildActivity(HomeActivity.class).setup();
        click(back.get(), R.id.imgBtnLearn);
        MediaPlayer transition = back.get().mp;
        assertEquals(R.raw.playlearnsound, shadowOf(transition).getSourceResId());
        // Stopping and restarting the screen must release the transition player, leaving it in
        // END, and put the main sound into a new mp.
        back.pause().stop().restart().start().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(transition).getState());
        assertEquals(R.raw.mainsound, shadowOf(back.get().mp).getSourceResId());
    }

    @Test
    public void muteIsStoredAndShownOnBothPickers() {
        HomeActivity home = home();
        // Mute is set from home; each picker then has to read the stored flag when it opens and
        // show the mute button.
        click(home, R.id.imgBtnSound);
        assertFalse(new SettingStore(app()).getPRE_SFX_SOUND());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgBtnMute).getVisibility());
        // Each picker turns sound on and back off, so the next picker opens muted again.
        for (int button : new int[] {R.id.imgBtnLearn, R.id.imgBtnPlay}) {
            Activity picker = open(click(home, button));
            assertEquals(View.VISIBLE, picker.findViewById(R.id.imgBtnMute).getVisibility());
            assertEquals(View.GONE, picker.findViewById(R.id.imgBtnSound).getVisibility());
            click(picker, R.id.imgBtnMute);
            assertTrue(new SettingStore(app()).getPRE_SFX_SOUND());
            assertEquals(View.VISIBLE, picker.findViewById(R.id.imgBtnSound).getVisibility());
            click(picker, R.id.imgBtnSound);
        }
    }

    @Test
    public void shareOffersTheStoreLinkOfThisPackage() {
        // Share goes through a chooser whose wrapped SEND intent carries text containing this
        // package's store link.
        Intent chooser = click(home(), R.id.imgBtnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.fenrozo.wordbubblefree"));
    }

    @Test
    public void moreGamesOpensTheStoreSearch() {
        HomeActivity home = home();
        Activity moreGames = open(click(home, R.id.imgBtnMoreGames));
        // Before browserOnly no handler check is made, so the market: URI is started as it is.
        assertEquals("market://search?q=pub:Fenrozo", shadowOf(moreGames).getNextStartedActivity().getDataString());
        // MoreGamesActivity finishes in onCreate whichever URI it started.
        assertTrue(moreGames.isFinishing());
        browserOnly();
        // After browserOnly no component handles market:, so the same tap must fall back to the
        // https search page.
        moreGames = open(click(home, R.id.imgBtnMoreGames));
        assertEquals("https://play.google.com/store/search?q=pub:Fenrozo", shadowOf(moreGames).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsOpensTheAdFreePack() {
        HomeActivity home = home();
        // Remove ads starts its link straight from home, so click returns it without an extra
        // screen.
        assertEquals("market://details?id=com.fenrozo.word_bubble_pack", click(home, R.id.imgBtnRemoveAds).getDataString());
        browserOnly();
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrozo.word_bubble_pack",
                click(home, R.id.imgBtnRemoveAds).getDataString());
    }
}
