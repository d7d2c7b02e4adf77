// Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest: form fields (multipart when a file is among them) or a JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    /** 表单字段，值为 String 或 File */
    private final List<Object[]> params = new ArrayList<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, String value) {
        params.add(new Object[]{key, value});
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, File file) {
        params.add(new Object[]{key, file});
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File file : files) params(key, file);
        return this;
    }

    /** JSON 作为整个请求体，表单字段不再发送（请求头保留） */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected RequestBody body() {
        if (json != null) return RequestBody.create(MediaType.get("application/json;charset=utf-8"), json);
        boolean multipart = false;
        for (Object[] p : params) multipart |= p[1] instanceof File;
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) if (p[1] != null) form.add((String) p[0], (String) p[1]);
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                File f = (File) p[1];
                // Every file goes up as application/octet-stream, whereas OkGo guesses the type
                // from the file name.
                body.addFormDataPart((String) p[0], f.getName(), RequestBody.create(MediaType.get("application/octet-stream"), f));
            } else if (p[1] != null) {
                body.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return body.build();
    }
}
