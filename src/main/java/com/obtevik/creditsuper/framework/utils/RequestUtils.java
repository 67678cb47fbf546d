/*
 * Sends a JSON POST to UrlUtil's base URL plus requestParams.serviceName, using those params as
 * the body. It passes the listener, the expected return class and the same params to
 * CommonOkHttpClient, bundled in a DisposeDataHandle.
 */
package com.obtevik.creditsuper.framework.utils;

import com.obtevik.creditsuper.framework.listener.DisposeDataHandle;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.CommonRequest;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.utils.UrlUtil;

/**
 * 描述： 网络请求工具类
 */

public class RequestUtils {

    /**
     * 发送请求
     * @param requestParams 请求参数
     * @param disposeDataListener 返回监听
     * @param returnClass 返回参数类型
     */
    public static void postRequest(final RequestParams requestParams, DisposeDataListener disposeDataListener, Class<?> returnClass) {
        CommonOkHttpClient.post(CommonRequest.postJson(UrlUtil.getUrl() + requestParams.serviceName, requestParams)
                , new DisposeDataHandle(disposeDataListener, returnClass, requestParams));
    }
}
