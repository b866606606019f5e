/*
 * Static UI helpers that keep the application context, screen density and a Handler captured by
 * init, then use them for dp/px conversion, toasts posted through that Handler, and edge checks on
 * a ListView. init must run before any toast or post call, and the Handler belongs to the looper
 * of the thread that called init.
 */
package com.js.sm.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.js.sm.SM;

/*
  Descriptions :UIUtils 工具类
 */
public abstract class UIUtils {

    /**
     * Stays 1.0 until init reads the real density, so conversions before init return the input
     * unchanged.
     */
    private static float sDisplayDensity = 1.0f;

    private static Context mContext;

    private static Handler mHandler;

    /**
     * 初始化UIUtils
     */
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("UIUtils 初始化失败");
        }
        // Keeps the application context rather than the given one, so this static field holds no
        // activity.
        mContext = context.getApplicationContext();
        sDisplayDensity = mContext.getResources().getDisplayMetrics().density;
        mHandler = new Handler();
    }

    public static float getDisplayDensity() {
        return sDisplayDensity;
    }

    /**
     * 为了像素密度适配
     */
    public static int computeDP(int dp) {
        // Rounds to nearest by adding 0.5 before truncating, e.g. 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * sDisplayDensity + 0.5f);
    }

    public static int px2dip(float pxValue) {
        // Same rounding in reverse, e.g. 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36
        // dp.
        return (int) (pxValue / sDisplayDensity + 0.5f);
    }

    public static void toast(int resId) {
        toast(mContext.getString(resId));
    }

    public static void toast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void toastDebug(final String text) {
        // Shows nothing unless the app reports debug mode.
        if (!SM.INSTANCE.getDebug()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "Debug:" + text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static void toastLong(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static boolean isAtTop(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // An empty or adapterless list counts as at the top here, but as not at the bottom in
        // isAtBottom.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int firstPos = listView.getFirstVisiblePosition();
        if (firstPos != 0) {
            return false;
        }
        View firstView = listView.getChildAt(0);
        if (firstView == null) {
            return false;
        }
        int top = firstView.getTop();
        if (top != 0) {
            return false;
        }
        return true;
    }

    public static boolean isAtBottom(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        int lastViewPos = adapter.getCount() - 1;
        int lastVisiblePos = listView.getLastVisiblePosition();
        if (lastViewPos != lastVisiblePos) {
            return false;
        }
        int firstPos = listView.getFirstVisiblePosition();
        // Child views cover only visible rows, so the last visible row's child index is its
        // position minus the first visible position, e.g. 12 - 5 = 7.
        View lastView = listView.getChildAt(lastVisiblePos - firstPos);
        if (lastView != null) {
            int bottom = lastView.getBottom();
            int height = listView.getHeight();
            // The last row must also end within the list's height; a partly clipped last row does
            // not count as the bottom.
            if (bottom > height) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 强制隐藏键盘
     */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
