/*
 * Builds OkHttp POST requests whose body is the JSON of the request's urlParams. It adds the
 * cached login token as an accesstoken header when one is stored.
 */
package com.obtevik.creditsuper.framework.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述： 生成请求对象
 */
public class CommonRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * POST 请求，请求体为 urlParams 的 JSON，带上缓存的登录令牌 accesstoken
     */
    public static Request postJson(String url, RequestParams params) {
        // Only urlParams is serialized, and extraParams never leaves the device. With urlParams
        // {page=1}, the body is {"page":"1"}; key order follows HashMap iteration.
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params.urlParams)));
        // CacheUtils returns "" for a missing key, so before login the header is simply left out;
        // this line needs BaseApplication's context to be set.
        String token = CacheUtils.getString(BaseApplication.getContext(), "accesstoken");
        if (!TextUtils.isEmpty(token)) {
            builder.header("accesstoken", token);
        }
        return builder.build();
    }
}
