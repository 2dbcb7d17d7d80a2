/*
 * Checks play mode from start to end on MainActivityCanvasBasic: the first word, bubbles rising by
 * rise on each draw and wrapping below the screen, and wrong taps ignored. It then spells every
 * word of the music category and expects the popup for category index 13. Last it checks that
 * popup's repeat, next, timed, closed and back paths, offline and online.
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
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayTest extends AppTest {

    /** Taps the bubble of each letter in turn once it has risen into sight, as a player spells the word. */
    static void spell(MainActivityCanvasBasic canvas) {
        for (int i = 0; i < canvas.word.length(); i++) {
            // Each draw raises bubble i by rise, so drawing until its bottom edge is inside the
            // view makes the tap land on a bubble on screen; bubble i holds letter i, so this
            // spells the word in order.
            while (canvas.bubbleTop[i] + canvas.viewHeightFix > canvas.getHeight()) {
                draw(canvas);
            }
            // The +1 puts the touch inside the bubble, whose hit box includes its left and top
            // edges.
            touch(canvas, canvas.bubbleLeft[i] + 1, canvas.bubbleTop[i] + 1);
        }
    }

    @Test
    public void playModeSpellsTheCategoryWordsThenOpensThePopup() {
        Activity picker = open(click(home(), R.id.imgBtnPlay));
        Activity countdown = open(click(picker, R.id.imgMusic));
        idle(4100);
        MainActivity game = (MainActivity) open(shadowOf(countdown).getNextStartedActivity());
        MainActivityCanvasBasic canvas = game.mainActivityCanvasBasic;
        draw(canvas);
        // Play mode takes the list in order, so the music list's first word comes first.
        assertEquals("violin", canvas.word);

        int top = canvas.bubbleTop[0];
        draw(canvas);
        // A bubble wraps once its top is below -viewHeightFix, and cycle, at least the height plus
        // viewHeightFix, is added. So it comes back no more than one rise above the bottom edge,
        // which the loop and check below follow for bubble 0.
        assertTrue(canvas.bubbleTop[0] < top);
        while (canvas.bubbleTop[0] < top) {
            assertTrue(canvas.bubbleTop[0] + canvas.viewHeightFix >= 0);
            draw(canvas);
        }
        assertTrue(canvas.bubbleTop[0] + canvas.rise >= canvas.getHeight());

        // Bubble 1 holds the second letter, not the one wanted, and 0,0 misses every bubble and
        // the home button, so found stays 0 and the game keeps running.
        touch(canvas, canvas.bubbleLeft[1] + 1, canvas.bubbleTop[1] + 1);
        touch(canvas, 0, 0);
        assertEquals(0, canvas.found);
        spell(canvas);
        // All six letters of violin are found.
        assertEquals(6, canvas.found);
        MediaPlayer firstSound = canvas.mp;
        // Past wordComplete's one-second delay, the next word is set and found starts again at 0.
        idle(1100);
        assertEquals("piano", canvas.word);
        assertEquals(0, canvas.found);

        // Four more words end the round; the delayed step after the last word starts the popup and
        // finishes the game.
        for (int word = 1; word < 5; word++) {
            spell(canvas);
            idle(1100);
        }
        // Each new sound releases the previous player, so the first word's player has ended.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstSound).getState());
        Intent popup = shadowOf(game).getNextStartedActivity();
        assertEquals(OpenPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(13, popup.getIntExtra("typeCategoryIndex", -1));
        assertTrue(game.isFinishing());
    }

    static ActivityController<OpenPopupActivity> popup(int typeCategoryIndex) {
        Intent intent = new Intent(app(), OpenPopupActivity.class).putExtra("typeCategoryIndex", typeCategoryIndex);
        return Robolectric.buildActivity(OpenPopupActivity.class, intent).setup();
    }

    static Intent press(Activity popup, int id) {
        // Sends a touch-down instead of a click, since the test expects the popup's buttons to act
        // on that event; 300 ms lets the start happen.
        touch(popup.findViewById(id), 1, 1);
        idle(300);
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void popupRepeatsOrMovesToTheNextCategory() {
        // Index 14, shape, is the last of the fifteen categories: repeat replays it in play mode,
        // and next wraps to animals at index 0.
        Intent repeat = press(popup(14).get(), R.id.imgBtnRepeat);
        assertEquals("arrayWordsShape", repeat.getStringExtra("arrayWords"));
        assertEquals("Play", repeat.getStringExtra("SelectLevel"));
        assertEquals("arrayWordsAnimals", press(popup(14).get(), R.id.imgBtnNext).getStringExtra("arrayWords"));

        // Offline, with nothing pressed, the popup itself starts the next category within 7.1 s:
        // fruit after food at index 3.
        OpenPopupActivity offline = popup(3).get();
        idle(7100);
        assertEquals("arrayWordsFruit", shadowOf(offline).getNextStartedActivity().getStringExtra("arrayWords"));

        OpenPopupActivity closed = popup(3).get();
        // Closing starts nothing, finishes the popup and cancels its timed move.
        assertNull(click(closed, R.id.imgClosePopUp));
        assertTrue(closed.isFinishing());
        idle(8000);
        assertNull(shadowOf(closed).getNextStartedActivity());

        OpenPopupActivity backed = popup(3).get();
        // Back cancels the timed move just as closing does.
        backed.onBackPressed();
        idle(8000);
        assertNull(shadowOf(backed).getNextStartedActivity());

        OpenPopupActivity late = popup(3).get();
        idle(6100);
        // A press at 6.1 s, before the timed move, still works, and the timer starts nothing
        // afterwards.
        assertEquals("arrayWordsFood", press(late, R.id.imgBtnRepeat).getStringExtra("arrayWords"));
        idle(1000);
        assertNull(shadowOf(late).getNextStartedActivity());
    }

    @Test
    public void onlineTheCountdownStartsWhenTheAdCloses() {
        online();
        OpenPopupActivity popup = Robolectric.buildActivity(OpenPopupActivity.class,
                new Intent(app(), OpenPopupActivity.class).putExtra("typeCategoryIndex", 5)).create().get();
        // Online and only created, the popup has no timer until the looper has run the ad step;
        // the same 7.1 s wait then reaches vehicle, the category after index 5.
        assertNull(popup.timer);
        idle(0);
        idle(7100);
        assertEquals("arrayWordsVehicle", shadowOf(popup).getNextStartedActivity().getStringExtra("arrayWords"));

        // Without a fill, the online popup still reaches vehicle on its timer.
        InterstitialAd.fill = false;
        OpenPopupActivity noFill = popup(5).get();
        idle(7100);
        assertEquals("arrayWordsVehicle", shadowOf(noFill).getNextStartedActivity().getStringExtra("arrayWords"));
    }
}
