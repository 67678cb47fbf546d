/*
 * Checks runtime permissions, requests only the ones missing, and later turns the Activity's
 * result into a granted or denied callback. One request is tracked at a time in static fields, so
 * a new request replaces the pending listener. The Activity must forward
 * onRequestPermissionsResult for the callback to fire.
 */
package com.obtevik.creditsuper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授权时直接回调，否则发起申请，结果由 Activity 的 onRequestPermissionsResult 转到这里
 */
public class PermissionUtil {
    private static int mRequestCode;
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // Collects only the ungranted permissions, so the system dialog does not ask again for
        // ones already held.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // When nothing is missing the callback runs synchronously, and the stored state is
            // left untouched.
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or results that arrive with nothing pending, are
        // ignored.
        if (mListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mListener;
        // Cleared before calling back, so a listener may start a new request from inside its
        // callback, and a repeated result is ignored.
        mListener = null;
        // 申请被打断时 grantResults 为空，按未授权处理
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted; results [GRANTED, DENIED] leave granted false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /** 权限被拒绝后的提示，“去设置”打开本应用的系统设置页 */
    public static void showTipsDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()))))
                .show();
    }
}
