/*
 * Returns ServiceName.BASE_URL, read again on each call, as the server address.
 */
package com.obtevik.creditsuper.utils;

import com.obtevik.creditsuper.constant.ServiceName;

/**
 * 描述： 接口地址；服务器由设置项 ServiceName.BASE_URL 决定
 */
public class UrlUtil {
    public static String getUrl() {
        return ServiceName.BASE_URL;
    }
}
