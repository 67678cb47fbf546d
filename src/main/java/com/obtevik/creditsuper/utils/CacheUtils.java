/*
 * Wraps the private "config" SharedPreferences file with typed getters and setters and two
 * clearing helpers. Every write uses commit, so it reaches disk before the call returns. Methods
 * that take a Context work with any context, while the int and clear helpers use BaseApplication's
 * context and need it to be set.
 */
package com.obtevik.creditsuper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtevik.creditsuper.application.BaseApplication;

/**
 * 本地缓存（SharedPreferences）：登录信息、开关和设置
 */
public class CacheUtils {
    private static final String NAME = "config";
    /** 登录后保存的会话和用户信息 */
    private static final String[] USER_KEYS = {"islogin", "userId", "accesstoken", "phoneNum", "wverified",
            "idnumber", "realName", "isAuth", "password"};

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", never null, so callers test for emptiness rather than null.
        return sp(context).getString(key, "");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp(BaseApplication.getContext()).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp(BaseApplication.getContext()).getInt(key, defValue);
    }

    /** 退出登录或令牌失效：清除会话和用户信息 */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = sp(BaseApplication.getContext()).edit();
        for (String key : USER_KEYS) {
            // Removes only these session keys, so other settings survive, unlike clearAll.
            editor.remove(key);
        }
        editor.commit();
    }

    /** 清空全部缓存 */
    public static void clearAll() {
        sp(BaseApplication.getContext()).edit().clear().commit();
    }
}
