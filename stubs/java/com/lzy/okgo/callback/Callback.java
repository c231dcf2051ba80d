// Stand-in for OkGo 3 (com.lzy.okgo) Callback: what a request reports to, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the raw answer into the body handed to onSuccess; runs on OkHttp's thread. */
    T convertResponse(okhttp3.Response response) throws IOException;
}
