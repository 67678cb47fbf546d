/*
 * Switches the window between a transparent status bar with content drawn under it and a colored
 * one, and toggles dark status bar icons. Each step is gated by version: below KitKat the
 * translucent call does nothing, colors need Lollipop, and icon color needs Android 6.0.
 */
package com.obtevik.creditsuper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（沉浸式）、颜色、深色字体图标
 */
public class StatusBarUtil {

    /** 设置内容根布局是否为系统栏留出位置；内容还没设置时不做处理 */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Only the first child of the content frame, the inflated layout root, is changed.
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /** 透明状态栏，内容延伸到状态栏下面 */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces every existing UI visibility flag, LIGHT_STATUS_BAR included, so
            // setStatusBarDarkTheme must run after this call.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without this flag the window ignores setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 状态栏深色（或浅色）字体图标；系统不支持时返回 false */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        return setStatusBarFontIconDark(activity, 3, dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On versions before Lollipop this is silently skipped.
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * type 为系统类型，3 表示 Android 6.0 及以上原生（应用只用这一种）：用 LIGHT_STATUS_BAR 标志切换深色字体图标，
     * 低于 6.0 时返回 false
     */
    public static boolean setStatusBarFontIconDark(Activity activity, int type, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the flags first keeps every other visibility flag and flips only the light
        // status bar bit.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
