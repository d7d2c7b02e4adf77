// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo): requests go out through OkHttp 3; callbacks run on the main looper.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    /** 已发出、回调尚未送达的请求；cancelTag 从这里移除后就不再回调 */
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private Context context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public void cancelTag(Object tag) {
        calls.removeIf(call -> {
            // Tags match by identity here, whereas OkGo compares them with equals, so an equal but
            // distinct tag cancels nothing.
            if (call.request().tag() != tag) return false;
            call.cancel();
            return true;
        });
    }

    /** 系统属性 api.base 设置时，请求改发到该地址，保留原 URL 的路径和查询串 */
    public static String rewrite(String url) {
        String base = System.getProperty("api.base");
        if (base == null) return url;
        HttpUrl u = HttpUrl.get(url);
        return base + u.encodedPath() + (u.encodedQuery() == null ? "" : "?" + u.encodedQuery());
    }

    /** 每个请求恰好一次回调：404 和 >=500 走 onError(状态码)，传输失败走 onError(-1)，其余 onSuccess */
    public <T> void execute(okhttp3.Request request, final AbsCallback<T> callback) {
        Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, new Response<T>(-1, null), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                int code = raw.code();
                try {
                    if (code == 404 || code >= 500) deliver(c, callback, new Response<T>(code, null), false);
                    else deliver(c, callback, new Response<>(code, callback.convertResponse(raw)), true);
                } catch (Throwable e) {
                    deliver(c, callback, new Response<T>(code, null), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private <T> void deliver(final Call call, final AbsCallback<T> callback, final Response<T> response, final boolean ok) {
        delivery.post(() -> {
            if (!calls.remove(call)) return;
            if (ok) callback.onSuccess(response);
            else callback.onError(response);
        });
    }
}
