/*
 * Base for the app's Robolectric tests. Before each test method it sets media info for every
 * MediaPlayer source and sets InterstitialAd.fill back to true. Static helpers open activities
 * from intents, click or touch views, run the main looper for a set time, draw a view and set
 * network or browser conditions. The helpers chain: click returns the intent the screen started,
 * and open builds that intent into a running activity.
 */
package com.fenrozo.wordbubblefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's media info, and moving through the app as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void host() {
        // Every data source reports a 100 ms duration and no preparation delay, so players created
        // from any raw resource can start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Set again before each test because some tests set it to false.
        InterstitialAd.fill = true;
    }

    /** The home screen, started as the launcher starts it. */
    static HomeActivity home() {
        return (HomeActivity) open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    static Activity open(Intent intent) {
        try {
            // The component's class must load and be an Activity; setup() takes it through create,
            // start and resume, and a missing class fails the test.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms of emulated time, so postDelayed work
        // fires without real waiting; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks a view and returns what the screen then starts, after the press animation. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(300);
        // Returns null when nothing was started, which lets tests check that a button only
        // finishes its screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    static void touch(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN, the action the game canvases act on, so no UP event follows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void draw(View view) {
        // The bitmap has the view's laid-out size, so the view must already be measured. Each call
        // runs onDraw once, which in play mode also raises the bubbles.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Waits in real time, as the game's background tasks sleep in real time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, about ten seconds, and then returns even if done never became
        // true, leaving the next assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Lets messages that background threads posted to the main looper run, such as redraw
            // requests.
            idle(0);
        }
    }

    static void online() {
        // Marks mobile data as connected; tests then expect the ad path instead of the plain
        // countdown.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
    }

    /** No app handles market: links; a browser handles https ones. */
    static void browserOnly() {
        // With checking on, starting an intent that no registered component resolves throws
        // ActivityNotFoundException, which sends More games and Remove ads to their https
        // fallback.
        shadowOf(app()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // The browser's filter matches only VIEW intents with https data, so market: links still
        // find no handler.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
