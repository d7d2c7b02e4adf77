package com.selreza.like.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;

public class WebViewActivity extends BaseActivity implements DownloadListener {


    @BindView(R.id.view_web)
    WebView view_web;
    @BindView(R.id.view_title)
    View view_title;

    private WebSettings webSettings;
    private String url;
    private String title;
    /**
     * Read with the default false, so the title bar stays hidden unless the caller asks for it.
     */
    private boolean showTitle;

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        // All three extras are read here because initViews uses them, so it relies on this method
        // running first.
        showTitle = getIntent().getBooleanExtra("isShowTitle", false);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        return R.layout.at_web;
    }

    @Override
    protected void initViews() {
        if (showTitle) {
            view_title.setVisibility(View.VISIBLE);
            setTitleWithLeft(R.drawable.title_close, "", title);
        } else {
            view_title.setVisibility(View.GONE);
        }
        // With an empty or missing url the WebView is never configured or loaded and stays blank.
        if (!TextUtils.isEmpty(url)) {
            initWebView();
        }

    }

    private void initWebView() {
        // This activity receives download requests through onDownloadStart.
        view_web.setDownloadListener(this);
        webSettings = view_web.getSettings();
        // 隐藏滑动条
        view_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view_web.setVerticalScrollBarEnabled(false);
        view_web.setHorizontalScrollBarEnabled(false);
        // 开启DOM storage API
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 设置内置的缩放控件。
        webSettings.setBuiltInZoomControls(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否允许文件访问
        webSettings.setAllowFileAccess(true);
        // 开启应用程序缓存
        webSettings.setAppCacheEnabled(true);
        // 设置应用程序的Cache缓存目录
        webSettings.setAppCachePath(context.getDir("appcache", MODE_PRIVATE).getPath());
        //设置数据库路径
        webSettings.setDatabasePath(context.getDir("databases", MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", MODE_PRIVATE)
                .getPath());
        // 1024 * 1024 * 9 gives 9,437,184 bytes for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 9);
        //设置保存密码
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        //不允许混合内容加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Lollipop and later, where this setting exists, is http content inside an
            // https page blocked.
            view_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        view_web.setWebViewClient(new WebViewClient() {

            // Decides whether http and https URLs are loaded by hand (before Oreo) or left to the
            // WebView.
            public boolean isBeforeOreo() {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

            // Any certificate error cancels the load instead of continuing it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

            // Older overload. Every URL is handled here and true is returned, so the WebView never
            // navigates on its own. The back sentinel closes the screen, and an empty URL is
            // ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("native://type=back")) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Newer overload, which the WebView calls from Nougat on. A URL that is empty or
            // starts with neither "http:" nor "https:" (for example "tel:123") is sent to another
            // app and true is returned; if that launch throws, the error is logged and the method
            // falls to the final return. For http or https URLs, before Oreo the page is loaded by
            // hand and true is returned.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.equals("native://type=back")) {
                    finish();
                }
                // 非http链接交给系统打开
                else if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Log.e("err", e.getMessage());
                    }
                } else if (isBeforeOreo()) {
                    view.loadUrl(url);
                    return true;
                }
                // Also the result for the back sentinel, for a failed external launch and for http
                // or https from Oreo on: true before Oreo, false after, so from Oreo the WebView
                // loads the page itself.
                return isBeforeOreo();
            }
        });
        view_web.loadUrl(url);
    }


    /**
     * The app does not store downloads itself; the URL goes to whatever handles ACTION_VIEW for
     * it.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history, the previous page is shown and the key is consumed. Without it, the
            // screen finishes and the key still goes on to super.onKeyDown.
            if (view_web.canGoBack()) {
                view_web.goBack();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
