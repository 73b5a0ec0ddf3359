// Stand-in for okhttputils' GET builder (not served); see OkHttpUtils.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetBuilder {
    private final OkHttpClient client;
    private final Request.Builder request = new Request.Builder();
    private int id;

    public GetBuilder(OkHttpClient client) {
        this.client = client;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    public GetBuilder addHeader(String name, String value) {
        // Null values are dropped; in okhttputils a repeated name replaces the earlier value.
        if (value != null) request.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(client.newCall(request.build()), id);
    }
}
