/*
 * Provides a click throttle shared by the whole app and a check for the debuggable build flag.
 */
package com.obtevik.creditsuper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

public class AppUtils {
    /** 两次点击的最小间隔（毫秒） */
    public static final long CLICK_INTERVAL = 1000;
    /**
     * Starts one interval in the past, so the first click always passes, even right after boot
     * when elapsedRealtime is small.
     */
    private static long lastClickTime = -CLICK_INTERVAL;

    /**
     * 是否快速点击：距上一次被放行的点击不足 CLICK_INTERVAL 时返回 true（本次点击应忽略），
     * 否则记下本次时间并返回 false
     */
    public static boolean fastClick() {
        long now = SystemClock.elapsedRealtime();
        // Shared by every caller. Clicks at 5000, 5600 and 6100 ms pass, block, then pass, because
        // a blocked click does not move the window.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** 是否为可调试（debug）包 */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
