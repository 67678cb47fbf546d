/*
 * Posts a request whose response is parsed into params.clazz. On success it dismisses the loading
 * indicator and passes the bean, together with the original params, to the subclass's success. On
 * failure it dismisses the indicator and hands the error and mActivity to ExceptionHandler, and
 * success is not called.
 */
package com.obtevik.creditsuper.action.base;

import android.app.Activity;

import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.UIUtils;

public abstract class LoginBaseAction<T> {
    protected Activity mActivity;

    public void execute(final RequestParams params){
        RequestUtils.postRequest(params
                , new DisposeDataListener<T>() {
                    @Override
                    public void onSuccess(T bean) {
                        UIUtils.dimissLoading();
                        success(bean, params);
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        UIUtils.dimissLoading();
                        ExceptionHandler.handler(e,mActivity);
                    }
                }
                , params.clazz
        );
    }

    /**
     * params is the same object given to execute, so request fields and extras can be read from
     * it.
     */
    public abstract void success(T bean, RequestParams params);

}
