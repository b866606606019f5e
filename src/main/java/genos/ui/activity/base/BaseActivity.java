/*
 * Abstract AppCompatActivity base that adds no behaviour of its own.
 */
package genos.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
