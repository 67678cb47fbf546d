/*
 * Compares dotted version strings and shows a new-version dialog whose update button opens the
 * download address in a viewer app. The static helpers work on their own, while the dialog needs
 * the Activity given to the constructor.
 */
package com.obtevik.creditsuper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.obtevik.creditsuper.bean.AppUpdateResponse;

/**
 * 版本比较和更新提示
 */
public class AppUpdateUtil {
    private Activity activity;

    public AppUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 比较点分数字版本号（缺少的段按 0）：version1 较新返回 1，相同返回 0，较旧返回 -1
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        // Runs to the longer length and pads the shorter version with 0. So 1.2 against 1.2.0
        // gives 0, and 1.10 against 1.9 gives 1, because segments compare as integers, not text.
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            // Each segment must be an integer after trimming; text such as 1-beta makes
            // Integer.parseInt throw NumberFormatException.
            int a = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    /** 当前安装包的版本名，取不到时为 "" */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests only basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 提示有新版本，“立即更新”用浏览器打开下载地址 */
    public void BlueappUpdate(AppUpdateResponse data) {
        // A null negative listener leaves only the dialog's default dismissal.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + data.getBuildVersion())
                .setMessage(data.getDescription())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (!TextUtils.isEmpty(data.getDownloadUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
                    }
                })
                .show();
    }
}
