/*
 * Stores the application Context in a static field at startup, so code without an Activity can
 * reach it.
 */
package com.obtevik.creditsuper.application;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局的 Application Context，供没有 Activity 的地方使用（吐司、缓存）
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs, so getContext must not be used before Application.onCreate.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
