/*
 * Gives every subclass screen a light status bar, and hides the soft keyboard when a touch starts
 * outside the focused text field. dispatchTouchEvent checks each ACTION_DOWN with
 * isShouldHideKeyboard. It always passes the event on afterwards.
 */
package com.js.sm.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.blankj.utilcode.util.BarUtils

abstract class BaseActivity : genos.ui.activity.base.BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light mode asks for dark status bar icons that suit a light background.
        BarUtils.setStatusBarLightMode(this, true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view != null && isShouldHideKeyboard(v = view, ev = ev)) {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The event goes on whether or not the keyboard was hidden, so the tap still reaches its
        // target.
        return super.dispatchTouchEvent(ev)
    }

    fun isShouldHideKeyboard(v: View, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 1)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height

            val right = left + v.width
            // Example: a field at left 40, top 100, 200 wide and 50 high covers x 40..240 and y
            // 100..150. A tap at (300, 120) returns true. The comparisons are strict, so a tap
            // exactly on an edge also counts as outside.
            return !((ev.x > left) && ev.x < right && ev.y > top && ev.y < bottom)
        }
        // A focused view that is not an EditText never hides the keyboard.
        return false
    }
}
