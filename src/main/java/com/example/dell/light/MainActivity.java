/*
 * Shows the app's name in one TextView filling the screen; StartTest expects the splash to open
 * this screen when open_h5 is 0 or when the server does not answer.
 */
package com.example.dell.light;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.js.sm.R;

/**
 * The host app's own screen.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.app_name);
        setContentView(text);
    }
}
