/*
 * Drives learn mode through home, the learn picker and the countdown. It then checks next and back
 * between words, that each move releases the old sound, auto play, the home button, and the rating
 * dialog on the tenth next of a day. Before each tap the test waits in real time for the canvas's
 * nextTouch or backTouch flag.
 */
package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class LearnTest extends AppTest {

    /** Home › Learn › a tile › the countdown's end: learn mode, drawn once. */
    static MainActivity learn(int tile) {
        Activity picker = open(click(home(), R.id.imgBtnLearn));
        Activity countdown = open(click(picker, tile));
        // 4100 ms of looper time passes the end of the countdown, which then starts the game.
        idle(4100);
        MainActivity game = (MainActivity) open(shadowOf(countdown).getNextStartedActivity());
        draw(game.mainActivityCanvasLearn);
        return game;
    }

    static void next(MainActivityCanvasLearn canvas) throws InterruptedException {
        await(() -> canvas.nextTouch);
        touch(canvas, canvas.nextLeft + 1, canvas.nextTop + 1);
        draw(canvas);
    }

    @Test
    public void learnModeShowsWordsAndMovesThroughThem() throws InterruptedException {
        MainActivity game = learn(R.id.imgMusic);
        MainActivityCanvasLearn canvas = game.mainActivityCanvasLearn;
        String[] words = game.getResources().getStringArray(R.array.wordListMusic);
        // The category list is capitalized and canvas.word is lower case, so the first letter is
        // raised before the lookup; only membership is checked, so any word of the list may show
        // first.
        assertTrue(Arrays.asList(words).contains(canvas.word.substring(0, 1).toUpperCase() + canvas.word.substring(1)));
        assertNotNull(canvas.bitmap_ani);

        // Index 0 is forced, and the tap comes before nextTouch is awaited; the test expects it to
        // leave touchCount at 0.
        canvas.touchCount = 0;
        touch(canvas, canvas.nextLeft + 1, canvas.nextTop + 1);
        assertEquals(0, canvas.touchCount);
        await(() -> canvas.nextTouch);
        MediaPlayer firstSound = canvas.mp;
        next(canvas);
        assertEquals("piano", canvas.word);
        await(() -> canvas.backTouch);
        // By the time back is ready again, the first word's player must have been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstSound).getState());
        touch(canvas, canvas.backLeft + 1, canvas.backTop + 1);
        // Two back taps in a row count as one, since only one step back from piano is expected,
        // giving violin.
        touch(canvas, canvas.backLeft + 1, canvas.backTop + 1);
        draw(canvas);
        assertEquals("violin", canvas.word);
        await(() -> canvas.backTouch);
        // Back from violin, at index 0, leads to flute.
        touch(canvas, canvas.backLeft + 1, canvas.backTop + 1);
        draw(canvas);
        assertEquals("flute", canvas.word);
        await(() -> canvas.backTouch);
        MediaPlayer fluteSound = canvas.mp;

        touch(canvas, canvas.autoPlayLeft + 1, canvas.autoPlayTop + 1);
        draw(canvas);
        await(() -> canvas.touchCount == 0);
        assertEquals(0, canvas.touchCount);
        // Auto play goes back to index 0 and releases the sound that was playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fluteSound).getState());
        for (int redraw = 0; redraw < 5; redraw++) {
            draw(canvas);
        }
        long tapped = System.currentTimeMillis();
        touch(canvas, canvas.nextLeft + 1, canvas.nextTop + 1);
        await(() -> canvas.nextTouch);
        // After auto play and five redraws, next must become ready again within three seconds of
        // real time.
        assertTrue(System.currentTimeMillis() - tapped < 3000);
        touch(canvas, canvas.homeLeft + 1, canvas.homeTop + 1);
        assertTrue(game.isFinishing());
    }

    @Test
    public void tenthNextOfTheDayAsksForARating() throws InterruptedException {
        // The stored date is an old one and the count is 9, so the next tap starts a new day: the
        // count becomes 1 instead of 10 and no dialog shows.
        SettingStore store = new SettingStore(app());
        store.setDate("01-01-2000");
        store.setPRE_countLevel("9");
        MainActivity game = learn(R.id.imgAnimals);
        MainActivityCanvasLearn canvas = game.mainActivityCanvasLearn;
        next(canvas);
        assertEquals("1", store.getPRE_countLevel());
        assertNull(ShadowDialog.getLatestDialog());

        // The date is now today's, so 9 plus this next makes the tenth: the dialog shows and
        // today's date is stored in dd-MM-yyyy form.
        store.setPRE_countLevel("9");
        next(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), store.getDate());
        dialog.findViewById(R.id.rateus).performClick();
        idle(300);
        // Rate us stores the rated flag, closes the dialog and opens this package's store page.
        assertTrue(store.getPRE_Status());
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.fenrozo.wordbubblefree",
                shadowOf(game).getNextStartedActivity().getDataString());

        store.setPRE_countLevel("9");
        next(canvas);
        // Once the status is set, next leaves the count at 9.
        assertEquals("9", store.getPRE_countLevel());
    }
}
