/*
 * OkHttp interceptor that sends each request once. If the reply status is 301, it closes that
 * reply and sends the request again with an Authorization header built from getNewToken. Any other
 * reply is returned unchanged.
 */
package com.obtevik.creditsuper.framework.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取请求
        Request request = chain.request();
        // 执行请求，获取响应
        Response response = chain.proceed(request);

        // 检查响应状态码
        if (isTokenExpired(response)) {
            // Token过期，关闭第一次的响应，重新获取新的Token
            response.close();
            // The first response is closed before the retry so its connection is released. The
            // retried response is returned without another check, so a request is repeated at most
            // once.
            String newToken = getNewToken();
            // 使用新的Token重新构建请求
            Request newRequest = request.newBuilder()
                    .header("Authorization", "Basic " + newToken)
                    .build();
            // 执行重新构建的请求
            return chain.proceed(newRequest);
        }

        return response;
    }

    // 判断Token是否过期的方法
    private boolean isTokenExpired(Response response) {
        // 根据状态码来判断Token是否过期
        return response.code() == 301;
    }

    // 获取新的Token的方法
    private String getNewToken() throws IOException {
        return "";
    }
}
