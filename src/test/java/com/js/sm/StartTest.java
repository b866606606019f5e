/*
 * Checks startup reporting, the splash's routing and the keyboard rule against the ApiServer.
 * splash(n) serves a config whose open_h5 is n from a temporary folder, then builds
 * SplashActivity. It waits for the config request and clears the log, so a following next() or
 * count sees only what came after. Tests that stop the server restart it in finally, so later
 * tests still have it.
 */
package com.js.sm;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.example.dell.light.MainActivity;
import com.js.sm.ui.activity.HomeActivity;
import com.js.sm.ui.activity.LoginActivity;
import com.js.sm.ui.activity.SplashActivity;
import com.js.uangcash.cash.JsCacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the splash, the host screen and the keyboard rule. */
public class StartTest extends AppTest {

    @Test
    public void startReadsTheAdIdAndReportsTheDeviceUntilAnsweredAndEveryLaunch() {
        CacheDoubleUtils.getInstance().remove(JsCacheUtil.CASH_DEVICE);
        // Calls onCreate again as a new launch; setUp already cleared the first launch's calls.
        app.onCreate();
        // The device report counts as answered once device() turns false.
        idleUntil(() -> count("device/report") == 1 && count("login/record") == 1 && !JsCacheUtil.INSTANCE.device());
        assertTrue(api.calls.get(0).contains("appId=10012, appVersion=1.0, channelFrom=com.dell.light.again.cashcover02, osType=ANDROID, udid="));
        assertEquals("00000000-0000-0000-0000-000000000000", JsCacheUtil.ADVERTISIING_ID);

        app.onCreate();
        idleUntil(() -> count("login/record") == 2);
        // A second launch records login again, but must not report the device again.
        assertEquals(1, count("device/report"));
    }

    @Test
    public void unansweredDeviceReportIsSentAgain() throws Exception {
        CacheDoubleUtils.getInstance().remove(JsCacheUtil.CASH_DEVICE);
        api.stop();
        try {
            app.onCreate();
            // With the server down, the report gets no answer, so device() stays true until a
            // later launch succeeds.
            settle();
        } finally {
            startApi();
        }
        assertTrue(JsCacheUtil.INSTANCE.device());
        app.onCreate();
        idleUntil(() -> !JsCacheUtil.INSTANCE.device());
    }

    @Test
    public void splashOpensByOpenH5() throws Exception {
        CacheDoubleUtils.getInstance().remove(JsCacheUtil.CASH_PHONE);
        assertTrue(splash(1).isFinishing());
        next(LoginActivity.class);

        JsCacheUtil.INSTANCE.login("0812");
        // When logged in, open_h5 1 leads to home instead of to login.
        splash(1);
        next(HomeActivity.class);

        // open_h5 0 leads to the host screen.
        splash(0);
        next(MainActivity.class);

        // open_h5 2 keeps the splash open and starts nothing.
        SplashActivity stays = splash(2);
        assertFalse(stays.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        api.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // peek leaves the intent in place for next() below; without a config answer, the
            // splash falls back to the host screen.
            idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            startApi();
        }
        next(MainActivity.class);
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        SplashActivity activity = splash(2);
        EditText field = new EditText(activity);
        activity.addContentView(field, new FrameLayout.LayoutParams(200, 100));
        // Waits for layout, so the field has a position to tap.
        idleUntil(() -> field.getWidth() > 0);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationInWindow(at);

        // The field spans columns x to x+199, so a tap at x+100 lies inside and keeps the
        // keyboard, while x+200 is the first column outside and hides it.
        activity.dispatchTouchEvent(down(at[0] + 100, at[1] + 50));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.dispatchTouchEvent(down(at[0] + 200, at[1] + 50));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    private SplashActivity splash(int openH5) {
        try {
            File data = Files.createTempDirectory("data").toFile();
            Files.write(new File(data, "config.json").toPath(), ("[{\"confKey\":\"open_h5\",\"confVal\":" + openH5 + "}]").getBytes());
            api.data = data;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> count("confKey=open_h5") == 1);
        settle();
        api.calls.clear();
        return activity;
    }

    private static MotionEvent down(float x, float y) {
        // A single ACTION_DOWN at (x, y) is enough for the touch rule; meta state 0 means no
        // modifier keys.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
