// Stand-in for OkGo 3 (com.lzy.okgo) Response: the HTTP status (-1 when no answer came) and the body.
package com.lzy.okgo.model;

public final class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
