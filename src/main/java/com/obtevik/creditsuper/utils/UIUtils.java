/*
 * Shows plain toasts, a centred toast with an icon, and one modal dialog built from the shared
 * dialog_loading layout; it also converts dp to pixels. showBlackLoading and showAuthLoading both
 * go through showDialog. showDialog first dismisses whatever the static loadingDialog holds, so a
 * second call replaces the first dialog and never stacks on it. dimissLoading closes the dialog
 * and forgets it. loadingView fills the layout for both the toast and the dialog: it swaps the
 * spinner for an icon and shows the text, each only when asked.
 */
package com.obtevik.creditsuper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.application.BaseApplication;

/**
 * 吐司、加载框和尺寸换算
 */
public class UIUtils {
    /** 同一时间只有一个加载框 */
    private static Dialog loadingDialog;

    public static void showToast(String text) {
        // Callers without a Context of their own get the application context from BaseApplication.
        showToast(BaseApplication.getContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** 居中显示带图标的吐司 */
    public static void ToastMessage(String text, int iconRes) {
        Context context = BaseApplication.getContext();
        Toast toast = new Toast(context);
        // The toast shows the loading layout instead of the default toast text view, so the icon
        // and text rules of loadingView apply here too.
        toast.setView(loadingView(context, text, iconRes));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** 黑色背景的转圈加载框 */
    public static void showBlackLoading(Activity activity) {
        showDialog(activity, loadingView(activity, null, 0));
    }

    /** 带图标和文字的提示框，和加载框共用，由 dimissLoading 关闭 */
    public static void showAuthLoading(Activity activity, String text, int iconRes) {
        showDialog(activity, loadingView(activity, text, iconRes));
    }

    public static void dimissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even if the dialog was already gone, for example after the back key
        // cancelled it, so no stale instance is kept.
        loadingDialog = null;
    }

    public static int dip2px(float dip) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dip * density + 0.5f);
    }

    private static void showDialog(Activity activity, View view) {
        // Closing the previous dialog first keeps to the rule of one loading dialog at a time.
        dimissLoading();
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(view);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close it; cancelable is left at its default, so the back key
        // still can.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /** iconRes 为 0 时显示转圈，text 为 null 时不显示文字 */
    private static View loadingView(Context context, String text, int iconRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // Icon mode hides the spinner; with iconRes 0 the layout's own defaults stay as they are.
        if (iconRes != 0) {
            view.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            ImageView icon = view.findViewById(R.id.loading_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        if (text != null) {
            TextView textView = view.findViewById(R.id.loading_text);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
