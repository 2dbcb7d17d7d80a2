package com.fenrozo.wordbubblefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class PickerTest extends AppTest {

    @Test
    public void tilesOpenTheCountdownForTheirCategoryAndMode() {
        HomeActivity home = home();
        Object[][] pickers = {{R.id.imgBtnLearn, "Learning"}, {R.id.imgBtnPlay, "Play"}};
        for (Object[] picker : pickers) {
            Activity screen = open(click(home, (Integer) picker[0]));
            Intent countdown = click(screen, R.id.imgBirds);
            assertEquals(OpenPopupThreeSecActivity.class.getName(), countdown.getComponent().getClassName());
            assertEquals("arrayWordsBirds", countdown.getStringExtra("arrayWords"));
            assertEquals(picker[1], countdown.getStringExtra("SelectLevel"));
            assertEquals("arrayWordsShape", click(screen, R.id.imgShape).getStringExtra("arrayWords"));
            assertNull(click(screen, R.id.imgBtnHome));
            assertTrue(screen.isFinishing());
        }
    }

    private static ActivityController<OpenPopupThreeSecActivity> countdown() {
        Activity picker = open(click(home(), R.id.imgBtnPlay));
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
        idle(0);
        assertEquals(1, ShadowLog.getLogsForTag("AdShow").size());
        assertOpensGame(shadowOf(screen).getNextStartedActivity());
        idle(5000);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backEndsTheCountdown() {
        OpenPopupThreeSecActivity screen = countdown().get();
        screen.onBackPressed();
        idle(5000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
