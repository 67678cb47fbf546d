/*
 * Creates one shared OkHttpClient with 30-second connect, read and write timeouts and a
 * TokenInterceptor, and sends requests on it asynchronously.
 */
package com.obtevik.creditsuper.framework.utils;

import com.obtevik.creditsuper.framework.listener.DisposeDataHandle;
import com.obtevik.creditsuper.framework.model.CommonResponse;
import com.obtevik.creditsuper.framework.model.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述： 全局唯一的 OkHttpClient，异步发送请求
 */
public class CommonOkHttpClient {
    private static final int TIME_OUT = 30;
    /**
     * Built once when the class loads and then shared, so every request reuses its connection pool
     * and passes through the interceptor.
     */
    public static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new TokenInterceptor())
            .build();

    public static Call post(Request request, DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and the CommonResponse built from the handle is called back on
        // an OkHttp worker thread. The returned Call lets the caller cancel the request.
        call.enqueue(new CommonResponse(handle));
        return call;
    }
}
