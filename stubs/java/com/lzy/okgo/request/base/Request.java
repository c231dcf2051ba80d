// Stand-in for OkGo 3 (com.lzy.okgo) Request: collects parameters, sends the request with OkHttp and
// reports to the callback on the main thread: onStart, then onSuccess (or onError for no answer,
// 404 or 5xx), then onFinish.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, new Response<T>(-1, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                boolean success = code != 404 && code < 500;
                T body = null;
                // Only an IOException from convertResponse becomes onError here, while OkGo
                // catches any Throwable; any other exception escapes on OkHttp's thread, so
                // neither onError nor onFinish is posted.
                try {
                    if (success) body = callback.convertResponse(raw);
                } catch (IOException e) {
                    success = false;
                }
                raw.close();
                finish(callback, new Response<>(code, body), success);
            }
        });
    }

    private void finish(final Callback<T> callback, final Response<T> response, final boolean success) {
        MAIN.post(() -> {
            if (success) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
