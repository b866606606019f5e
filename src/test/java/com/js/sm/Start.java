/*
 * main starts an ApiServer over the chosen data folder and publishes its address as sm.url. It
 * then runs run() through JUnit so that Robolectric boots the app, and exits with 0 only on
 * success. run follows the launch intent screen by screen, building each started activity and
 * waiting for the next one. When nothing opens, it taps the queued ids. It stops on an intent for
 * another app or when no screen follows.
 */
package com.js.sm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apistub.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a device would, against the API stand-in, and
 * saves a picture of the last screen. Not a test: mvn -q test-compile exec:exec [-Ddata=folder]
 * [-Dclick=id,...]: when no new screen opens, it taps the view of the next id, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("start.click", args.length > 1 ? args[1] : "");
        ApiServer api = new ApiServer(new File(args[0]));
        // Port 0 lets the system pick a free port, and start returns the port it chose.
        System.setProperty("sm.url", "http://127.0.0.1:" + api.start(0) + "/");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("screen: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // With no ids, "".split(",") gives one empty string, which the isEmpty check below treats
        // as no tap.
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("start.click").split(",")));
        while (next != null) {
            // An intent without a component, such as an implicit view of a link, leaves the app,
            // so the walk stops there.
            if (next.getComponent() == null) {
                System.out.println("opens another app: " + next);
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            next = null;
            // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s, per screen.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
                if (next == null && i == 99 && !clicks.isEmpty() && !clicks.peek().isEmpty()) {
                    String id = clicks.pop();
                    System.out.println("tap: " + id);
                    activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                    // Restarts the wait; after the loop's increment, the next wait runs 99 rounds.
                    i = 0;
                }
            }
        }
        View view = activity.getWindow().getDecorView();
        // The NATIVE graphics mode makes draw render real pixels of the last screen reached.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/last-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the last screen: " + png);
    }
}
