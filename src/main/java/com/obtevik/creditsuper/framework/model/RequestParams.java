/*
 * Collects the data for one request: parameters sent as the JSON body, local-only parameters, the
 * service path, the expected result type, and slots for counts and integer results.
 */
package com.obtevik.creditsuper.framework.model;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 接口请求参数
 */
public class RequestParams {
    /** 发给服务器的参数（JSON 请求体） */
    public Map<String, String> urlParams = new HashMap<>();
    /** 只在本地使用的参数 */
    public Map<String, String> extraParams = new HashMap<>();
    /** 接口路径，接在 UrlUtil.getUrl() 之后 */
    public String serviceName;
    /** 返回数据的类型 */
    public Class<?> clazz;
    public Activity mActivity;
    /** 返回数据是否为列表 */
    public boolean isList;
    /** 列表返回的总条数（服务器的 count） */
    public int totalCounts;
    /** 整数返回值 */
    public int data;

    /**
     * Writes only to urlParams; a repeated key replaces the earlier value.
     */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
