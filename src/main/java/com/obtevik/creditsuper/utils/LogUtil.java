/*
 * Writes error-level log lines under the fixed creditsuper tag unless a tag is given.
 */
package com.obtevik.creditsuper.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "creditsuper";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
