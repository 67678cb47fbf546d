package com.obtevik.creditsuper.framework.exception;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

/**
 * 异常处理类
 */

public class ExceptionHandler {

    /**
     * Shows the error message first, then returns unless the exception asks for login; emsg must
     * be non-null because toString() is called on it.
     */
    public static void handler(OkHttpException okHttpException, Activity activity) {
        Toast.makeText(BaseApplication.getContext(), okHttpException.getEmsg().toString(), Toast.LENGTH_LONG).show();
        if (!okHttpException.isToLogin()) {
            return;
        }
        //token失效，跳转到登录页
        CacheUtils.clearUserInfo();
        // Opens the login entry CheckPhoneActivity; NEW_TASK is needed because startActivity is
        // called on the application context, not the activity.
        Intent intent = new Intent(BaseApplication.getContext(), CheckPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

}
