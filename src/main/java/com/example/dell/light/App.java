/*
 * Application subclass that, on process start, initializes SM with this context, an identifier
 * string and MainActivity.
 */
package com.example.dell.light;

import android.app.Application;

import com.js.sm.SM;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SM.INSTANCE.init(this,"com.dell.light.again.cashcover02",MainActivity.class);
    }
}
