/*
 * Pairs a callback with the request code given at construction and the tag ApiClient sets before
 * queueing. It then forwards Volley's success or error to the matching callback method.
 */
package com.vellarex.tqkt.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Hands a request's answer to its callback with the request code and tag it was sent with.
 */
public class ApiRequest implements Response.Listener<JSONObject>, Response.ErrorListener {
    private final int requestCode;
    private final ApiCallback callback;
    /**
     * Package-private so that ApiClient can set it when sending; it stays null until then.
     */
    Object tag;

    public ApiRequest(int requestCode, ApiCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onSuccess(requestCode, tag, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFailure(requestCode, tag, error);
    }

    public interface ApiCallback {
        void onSuccess(int requestCode, Object tag, JSONObject result);

        void onFailure(int requestCode, Object tag, VolleyError error);
    }
}
