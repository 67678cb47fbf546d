/*
 * Fills the layout's message and two button labels from the constructor arguments, and reports
 * which button was tapped to an OnCloseListener.
 */
package com.obtevik.creditsuper.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obtevik.creditsuper.R;

/**
 * 确认对话框：确认交给监听处理，取消时自行关闭并通知监听
 */
public class CustomDialog extends Dialog {

    /**
     * The listener is used on either click, so it has to be non-null.
     */
    public CustomDialog(Context context, int theme, String text, String confirm, String cancel, OnCloseListener listener) {
        super(context, theme);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(text);
        TextView tvConfirm = findViewById(R.id.tv_dialog_confirm);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        // Confirm leaves the dialog open; it closes only if the listener dismisses it.
        tvConfirm.setOnClickListener(v -> listener.onClick(this, true));
        tvCancel.setOnClickListener(v -> {
            // Cancel dismisses the dialog before notifying the listener, so the listener already
            // sees it closed.
            dismiss();
            listener.onClick(this, false);
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
