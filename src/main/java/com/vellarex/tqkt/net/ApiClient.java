/*
 * Sends JSON requests through one lazily created Volley queue. GET and POST both go through add()
 * and differ only in method, and each ApiRequest both receives the answer and keeps the tag.
 */
package com.vellarex.tqkt.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.vellarex.tqkt.KTApp;

import java.io.File;

/**
 * JSON requests on one Volley queue: request() asks with GET, send() posts.
 */
public final class ApiClient {
    private static RequestQueue queue;

    public static void request(String url, Object tag, ApiRequest request) {
        add(Request.Method.GET, url, tag, request);
    }

    public static void send(String url, Object tag, ApiRequest request) {
        add(Request.Method.POST, url, tag, request);
    }

    private static void add(int method, String url, Object tag, ApiRequest request) {
        // The queue is created and started on the first request, with its disk cache under the
        // app's cache directory; later requests reuse it.
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new File(KTApp.getAppInstance().getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        request.tag = tag;
        // No request body is passed, the ApiRequest serves as both the success and the error
        // listener, and caching is turned off for each request.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, url, null, request, request);
        jsonRequest.setShouldCache(false);
        jsonRequest.setTag(tag);
        queue.add(jsonRequest);
    }
}
