/*
 * One ApiServer is shared by every test class in the JVM and listens on the port of sm.url. Each
 * test starts once the app's login/record call has arrived and the call log has been cleared, so
 * counts begin at zero.
 */
package com.js.sm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the API stand-in at sm.url (pom.xml), serving stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ApiServer api;
    Application app;

    @BeforeClass
    public static void serve() throws Exception {
        if (api == null) {
            api = new ApiServer(new File("stubs/data"));
            startApi();
        }
    }

    static void startApi() throws Exception {
        api.start(new java.net.URL(System.getProperty("sm.url")).getPort());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Restores the default folder, which an earlier test may have pointed elsewhere.
        api.data = new File("stubs/data");
        idleUntil(() -> count("login/record") > 0);
        api.calls.clear();
    }

    static long count(String call) {
        return api.calls.stream().filter(c -> c.contains(call)).count();
    }

    static void idleUntil(BooleanSupplier done) {
        // Up to 200 rounds of idling plus a 20 ms sleep, about 4 s in all, before the final assert
        // fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idleAndWait();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Idles the main looper while answers come in. */
    static void settle() {
        // Fifteen rounds, about 300 ms, for checks that have no condition to wait on, such as a
        // call that must not happen.
        for (int i = 0; i < 15; i++) {
            idleAndWait();
        }
    }

    private static void idleAndWait() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app started, as the system would start it. */
    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The message shows the intent, or null, when the wrong screen or no screen was started.
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
