/*
 * Requests an SMS verification code for registration, login or password reset. Each of the three
 * methods puts only the phone number into a new RequestParams, sets its own endpoint path and
 * posts it expecting a String reply. On success the loading indicator is dismissed, a toast
 * confirms the send and the countdown timer starts if one was given. On failure the subclass's
 * setSmsCodeError runs before the error goes to ExceptionHandler.
 */
package com.obtevik.creditsuper.action.request;

import android.app.Activity;

import com.obtevik.creditsuper.bean.OtherSmsCodeActionVo;
import com.obtevik.creditsuper.bean.SmsCodeActionVo;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.TimerCount;
import com.obtevik.creditsuper.utils.UIUtils;

public abstract class AbsSmsCodeAction {
    private Activity act;
    private TimerCount mTimeCount;
    public static String codessid;

    /**
     * Built this way there is no countdown: a successful send starts no timer.
     */
    public AbsSmsCodeAction(Activity act) {
        this.act = act;
    }

    /**
     * The timer given here starts after each successful send from any of the three methods.
     */
    public AbsSmsCodeAction(Activity act, TimerCount mTimeCount) {
        this.act = act;
        this.mTimeCount = mTimeCount;
    }


    public void registersmsCodeAction(SmsCodeActionVo vo) {
        RequestParams params = new RequestParams();
        params.put("phone", vo.getPhone());
        params.serviceName = "/sys/sendSmsReg";
        RequestUtils.postRequest(params, new DisposeDataListener<String>() {
            @Override
            public void onSuccess(String bean) {
                UIUtils.dimissLoading();
                UIUtils.showToast("验证码发送成功");
                // This check is what lets instances built with the one-argument constructor
                // succeed without a NullPointerException.
                if (mTimeCount != null) {
                    mTimeCount.start();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
                // The subclass hook runs before ExceptionHandler is called.
                AbsSmsCodeAction.this.setSmsCodeError();
                ExceptionHandler.handler(e, act);
            }
        }, String.class);
    }

    /**
     * Called on every failed send from all three request methods; the response body is not passed
     * to it.
     */
    public abstract void setSmsCodeError();

    public void loginsmsCodeAction(SmsCodeActionVo vo) {
        RequestParams params = new RequestParams();
        params.put("phone", vo.getPhone());
        params.serviceName = "/sys/sendSmsLogin";
        RequestUtils.postRequest(params, new DisposeDataListener<String>() {
            @Override
            public void onSuccess(String bean) {
                UIUtils.dimissLoading();
                UIUtils.showToast("验证码发送成功");
                if (mTimeCount != null) {
                    mTimeCount.start();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
                AbsSmsCodeAction.this.setSmsCodeError();
                ExceptionHandler.handler(e, act);
            }
        }, String.class);
    }

    /**
     * Only the phone is read from the OtherSmsCodeActionVo, and the reply is handled the same way
     * as in the other two sends.
     */
    public void othersmsCodeAction(OtherSmsCodeActionVo vo) {
        RequestParams params = new RequestParams();
        params.put("phone", vo.getPhone());
        params.serviceName = "/sys/sendSmsForgetPassword";
        RequestUtils.postRequest(params, new DisposeDataListener<String>() {
            @Override
            public void onSuccess(String bean) {
                UIUtils.dimissLoading();
                UIUtils.showToast("验证码发送成功");
                if (mTimeCount != null) {
                    mTimeCount.start();
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
                AbsSmsCodeAction.this.setSmsCodeError();
                ExceptionHandler.handler(e, act);
            }
        }, String.class);
    }

}
