/*
 * Sends a POST request and hands its outcome to a caller that collects it through
 * getResponseParams. Both callbacks dismiss the loading indicator and fill one ResponseParams with
 * a success flag and either the parsed bean or the exception. They then publish it with
 * setResponseParams, which wakes waiters on a lock condition. getResponseParams waits at most 2000
 * ms for that signal and then returns whatever mResponseParams holds.
 */
package com.obtevik.creditsuper.action.base;

import android.app.Activity;

import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.model.ResponseParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.UIUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BaseAction<T> {
    /**
     * Passed to ExceptionHandler on failure; nothing in this class assigns it.
     */
    protected Activity mActivity;
    private ReentrantLock mLock = new ReentrantLock();
    private Condition hasResponse = mLock.newCondition();

    public void execute(final RequestParams params) {
        final ResponseParams responseParams = new ResponseParams();
        RequestUtils.postRequest(params, new DisposeDataListener<T>() {
                    @Override
                    public void onSuccess(T bean) {
                        UIUtils.dimissLoading();
                        responseParams.setCode(true);
                        responseParams.setResult(bean);
                        setResponseParams(responseParams);
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        UIUtils.dimissLoading();
                        ExceptionHandler.handler(e,mActivity);
                        responseParams.setCode(false);
                        responseParams.setException(e);
                        setResponseParams(responseParams);
                    }
                }
                , params.clazz
        );
    }

    private ResponseParams mResponseParams;

    public ResponseParams getResponseParams() {
        mLock.lock();

        try {
            // Returns after a signal or once the 2000 ms run out, and either way the current field
            // value is returned. That value stays null if no response has been stored yet. An
            // interrupt is printed and the method still returns.
            hasResponse.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        return mResponseParams;
    }

    public void setResponseParams(ResponseParams mResponseParams) {
        mLock.lock();
        try {
            this.mResponseParams = mResponseParams;
            // signalAll wakes every thread blocked in getResponseParams, not just one.
            hasResponse.signalAll();
        } finally {
            mLock.unlock();
        }
    }

}
