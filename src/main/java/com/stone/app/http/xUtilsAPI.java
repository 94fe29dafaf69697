/*
 * Creates xUtils3 RequestParams for a URL with UTF-8 charset and 30-second connect and read
 * timeouts, the shared starting point for requests.
 */
package com.stone.app.http;

import org.xutils.http.RequestParams;

/**
 * xUtils3 请求参数的公共设置
 */
public class xUtilsAPI {

    public static RequestParams getRequestParamsCommon(String url) {
        RequestParams params = new RequestParams(url);
        params.setCharset("UTF-8");
        params.setConnectTimeout(30 * 1000);
        params.setReadTimeout(30 * 1000);
        return params;
    }
}
