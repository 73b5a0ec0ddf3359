// Stand-in for okhttputils' call (not served); see OkHttpUtils.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final Call call;
    private final int id;

    public RequestCall(Call call, int id) {
        this.call = call;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    // Any non-2xx answer is an error here; in okhttputils a callback can override
                    // this check.
                    if (!answer.isSuccessful()) throw new IOException("HTTP " + answer.code());
                    T result = callback.parseNetworkResponse(answer, id);
                    main.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }
}
