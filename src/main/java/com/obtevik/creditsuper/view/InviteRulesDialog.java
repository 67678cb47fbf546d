/*
 * Shows the cusDialog-styled form with two public EditTexts that callers read directly, and passes
 * the confirm and cancel taps to an OnAuthListener.
 */
package com.obtevik.creditsuper.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.obtevik.creditsuper.R;

/**
 * 实名认证对话框：输入姓名和身份证号
 */
public class InviteRulesDialog extends Dialog {
    public EditText ed_real_name;
    public EditText ed_sdcard_no;
    private OnAuthListener mListener;

    public InviteRulesDialog(Context context) {
        super(context, R.style.cusDialog);
        setContentView(R.layout.dialog_invite_rules);
        ed_real_name = findViewById(R.id.ed_real_name);
        ed_sdcard_no = findViewById(R.id.ed_sdcard_no);
        // The listener is read when the tap happens, so setAuthListener may come after
        // construction but has to come before the first tap.
        findViewById(R.id.tv_auth_confirm).setOnClickListener(v -> mListener.onAuthListener());
        // Neither button dismisses the dialog; closing it is left to the listener.
        findViewById(R.id.tv_auth_cancel).setOnClickListener(v -> mListener.onCancleListener());
    }

    public void setAuthListener(OnAuthListener listener) {
        this.mListener = listener;
    }

    public interface OnAuthListener {
        void onAuthListener();

        void onCancleListener();
    }
}
