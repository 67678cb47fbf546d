/*
 * On a successful login, stores the session and user details in the cache. It then either opens
 * the main screen or returns RESULT_OK, depending on startType. Finally it records whether the
 * user is verified, finishes the login activity and posts a LOGIN_SUCCESS event.
 */
package com.obtevik.creditsuper.action.request;

import android.app.Activity;
import android.content.Intent;

import com.obtevik.creditsuper.action.base.LoginBaseAction;
import com.obtevik.creditsuper.activity.LoginActivity;
import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginAction extends LoginBaseAction<UserInfoBean> {

    @Override
    public void success(UserInfoBean bean,RequestParams params) {
        UIUtils.dimissLoading();
        // The base class never sets mActivity, so it is taken from the request params before any
        // cache write uses it.
        mActivity = params.mActivity;
        CacheUtils.setBoolean(mActivity, "islogin", true);
        CacheUtils.setString(mActivity, "userId", bean.getUser().getId() + "");
        CacheUtils.setString(mActivity, "accesstoken", bean.getSessionId());
        // This phone from the request is replaced by the mobile number written below, which is the
        // value left under phoneNum.
        CacheUtils.setString(mActivity, "phoneNum", params.urlParams.get("phone"));
        CacheUtils.setString(mActivity, "wverified", bean.getUser()
                .getWverified());
        CacheUtils.setString(mActivity, "idnumber", bean.getUser().getIdCard());
        CacheUtils.setString(mActivity, "realName", bean.getUser()
                .getRealName());
        // 用户登陆获取的手机号
        CacheUtils.setString(mActivity, "phoneNum", bean.getUser().getMobile());
        // startType must be present and numeric in extraParams, or this throws
        // NumberFormatException. Any other number opens nothing and sets no result, but the
        // activity still finishes.
        Integer startType = Integer.valueOf(params.extraParams.get("startType"));
        if (startType == LoginActivity.START_TYPE_2MAIN) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
         } else if (startType == LoginActivity.START_TYPE_VOTE) {
            mActivity.setResult(Activity.RESULT_OK);
        }
        // wverified is "1" for a verified user.
        if ("1".equals(bean.getUser().getWverified())) {
            CacheUtils.setBoolean(mActivity, "isAuth", true);
        } else {
            CacheUtils.setBoolean(mActivity, "isAuth", false);
        }
        mActivity.finish();

        Event e = new Event();
        e.eventType = Event.LOGIN_SUCCESS;
        EventBus.getDefault().post(e);
    }

}
