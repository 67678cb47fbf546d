/*
 * Bundles a response listener, the expected result class and the request parameters into one
 * object that travels with a request.
 */
package com.obtevik.creditsuper.framework.listener;

import com.obtevik.creditsuper.framework.model.RequestParams;

/**
 * 描述： 一次请求的回调、返回类型和请求参数
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;
    public RequestParams mParams;

    /**
     * CommonOkHttpClient.post hands this object to the CommonResponse callback.
     */
    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz, RequestParams params) {
        this.mListener = listener;
        this.mClass = clazz;
        this.mParams = params;
    }
}
