/*
 * Posts a request parsed into params.clazz. On success it dismisses the loading indicator and
 * forwards the bean and the original params to the subclass's success. On failure it dismisses the
 * indicator and passes the error with mActivity to ExceptionHandler, without calling success.
 */
package com.obtevik.creditsuper.action.base;

import android.app.Activity;

import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.UIUtils;

public abstract class RepayBaseAction<T> {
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
                        ExceptionHandler.handler(e, mActivity);
                    }
                }
                , params.clazz
        );
    }

    /**
     * Receives the same params object that was passed to execute.
     */
    public abstract void success(T bean, RequestParams params);

}
