// Stand-in for OkGo 3.x com.lzy.okgo.model.Response: status code (-1 when nothing came back) and converted body.
package com.lzy.okgo.model;

public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
