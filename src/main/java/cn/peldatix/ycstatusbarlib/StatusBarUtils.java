/*
 * Looks up the status bar height in pixels from the platform dimension resource.
 */
package cn.peldatix.ycstatusbarlib;

import android.app.Activity;

public class StatusBarUtils {

    /**
     * 获取状态栏高度（系统资源 status_bar_height，没有时为 0）
     */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // read.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
