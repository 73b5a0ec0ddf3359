// Stand-in for okhttputils (com.zhy.http.okhttp, not served), handing on to OkHttp: a GET built
// with an id, url and headers; the callback parses the answer off the main thread and is answered
// on it.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder(client);
    }
}
