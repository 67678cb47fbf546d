/*
 * Callback pair for one request: the parsed result on success, or an OkHttpException on failure.
 */
package com.obtevik.creditsuper.framework.listener;

import com.obtevik.creditsuper.framework.exception.OkHttpException;

/**
 * 自定义事件回调接口，实现onSuccess,onFailure回调方法
 */

public interface DisposeDataListener<T> {
    void onSuccess(T responseObj);
    void onFailure(OkHttpException okHttpException);
}
