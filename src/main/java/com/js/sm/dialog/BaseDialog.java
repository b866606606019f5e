package com.js.sm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.js.sm.utils.UIUtils;

/**
 * Base class for dialogs that we show in the application. The
 * {@link #setPrefferedWidth(int)} and {@link #setPrefferedHeight(int)} are
 * used to set the preffered width and height of the dialog.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * These match ViewGroup.LayoutParams MATCH_PARENT (-1) and WRAP_CONTENT (-2), so they can go
     * straight to setLayout.
     */
    public static final int FILL_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private int mPreferredWidthDP = 300;
    private int mPreferredHeightDP = WRAP_CONTENT;

    public View mView;


    /**
     * Sets the preffered width of the dialog, in dp, or {@link #FILL_PARENT} /
     * {@link #WRAP_CONTENT}.
     */
    public void setPrefferedWidth(int widthDP) {
        mPreferredWidthDP = widthDP;
    }


    /**
     * Sets the preffered height of the dialog, in dp, or {@link #FILL_PARENT} /
     * {@link #WRAP_CONTENT}.
     */
    public void setPrefferedHeight(int heightDP) {
        mPreferredHeightDP = heightDP;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before init(), because subclasses look up their child views from it.
        mView= inflater.inflate(layout(), container, false);
        init();
        return mView;
    }



    protected abstract int layout();



    protected abstract void init();


    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.CENTER;
        // The subclass hook runs after the defaults above and before setAttributes, so it can
        // override dim and gravity.
        onConfigureLayoutParams(params);
        window.setAttributes(params);

        // Negative values are the FILL_PARENT and WRAP_CONTENT flags and pass through unconverted.
        // Only non-negative dp values go through computeDP.
        int preferredWidth = mPreferredWidthDP >= 0 ? UIUtils.computeDP(mPreferredWidthDP) : mPreferredWidthDP;
        int preferredHeight = mPreferredHeightDP >= 0 ? UIUtils.computeDP(mPreferredHeightDP) : mPreferredHeightDP;
        window.setLayout(preferredWidth, preferredHeight);
        // This only enables touch-outside cancel. A non-cancelable dialog keeps whatever it
        // already had.
        if (isCancelable()) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    protected void onConfigureLayoutParams(WindowManager.LayoutParams params) {
        // does nothing
    }



    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }

}
