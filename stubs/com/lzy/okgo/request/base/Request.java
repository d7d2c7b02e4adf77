// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request: URL, tag and headers of one request, sent by execute.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Headers;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 空值不加 */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (value != null) headers.add(key, value);
        return (R) this;
    }

    /** GET 返回 null */
    protected abstract RequestBody body();

    public void execute(AbsCallback<T> callback) {
        RequestBody body = body();
        // Unlike OkGo, where each request type sends its own HTTP method, this stub chooses POST
        // for any non-null body and GET otherwise.
        OkGo.getInstance().execute(new okhttp3.Request.Builder().url(OkGo.rewrite(url)).headers(headers.build())
                .tag(tag).method(body == null ? "GET" : "POST", body).build(), callback);
    }
}
