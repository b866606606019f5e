/*
 * Shows the dialog_pro layout as a centered, 332 dp wide dialog whose OK button closes it and
 * whose cancel button also finishes the host activity.
 */
package com.js.sm.dialog;

import android.view.View;
import android.widget.TextView;

import com.js.sm.R;

public class ProDialog extends BaseDialog implements View.OnClickListener {

    private TextView btn_ok,btn_cancel;

    @Override
    protected int layout() {
        return R.layout.dialog_pro;
    }

    @Override
    protected void init() {
        // init runs from onCreateView, before BaseDialog.onResume converts this dp width and
        // applies it.
        setPrefferedWidth(332);
        initView(mView);
    }

    private void initView(View view) {
        btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.btn_cancel==id){
            getDialog().cancel();
            getActivity().finish();
        }else if(R.id.btn_ok==id){
            getDialog().cancel();
        }
    }


    /**
     * Returning false makes BaseDialog.onResume skip enabling cancel-on-touch-outside.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }
}
