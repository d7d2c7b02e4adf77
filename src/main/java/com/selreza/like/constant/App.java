/*
 * Application start-up that runs once before any screen. It records the screen width, hands this
 * context to the preference, toast and OkGo helpers, and replaces Glide's loader for GlideUrl
 * models so every image URL first passes through atBase. Screens and helpers can therefore rely on
 * these statics being set whenever they run.
 */
package com.selreza.like.constant;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.lzy.okgo.OkGo;
import com.selreza.like.utils.DisplayUtil;
import com.selreza.like.utils.SPUtils;
import com.selreza.like.utils.ToastUtil;

import java.io.InputStream;

public class App extends Application {
    /**
     * Read by the dialogs to size their windows.
     */
    public static int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        // Measured once at start-up, so it keeps the width from launch even if the orientation
        // later changes.
        screenWidth = DisplayUtil.getScreenWidth(this);
        SPUtils.setContext(this);
        ToastUtil.init(this);
        OkGo.getInstance().init(this);
        // Registering for the GlideUrl to InputStream pair replaces Glide's default URL loader.
        // Each fetch is still done by HttpUrlGlideUrlLoader; only the URL it receives changes.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();
                // Width and height are passed through untouched, so only the address differs from
                // a default fetch.
                return (url, width, height) -> http.getResourceFetcher(atBase(url), width, height);
            }

            @Override
            public void teardown() {
            }
        });
    }

    /**
     * With the system property api.base set, images load from that base with the URL's own path
     * and query, as OkGo's requests do; unset, from the URL as written.
     */
    private static GlideUrl atBase(GlideUrl url) {
        String base = System.getProperty("api.base");
        if (base == null) return url;
        Uri u = Uri.parse(url.toStringUrl());
        // Example: a URL with path /img/1.png and query w=2 becomes base + /img/1.png?w=2. With no
        // query nothing is appended, so no stray '?' appears. The URL's own scheme, host and port
        // are dropped.
        return new GlideUrl(base + u.getEncodedPath() + (u.getEncodedQuery() == null ? "" : "?" + u.getEncodedQuery()));
    }
}
