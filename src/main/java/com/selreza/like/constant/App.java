package com.selreza.like.constant;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.selreza.like.utils.DisplayUtil;
import com.selreza.like.utils.SPUtils;
import com.selreza.like.utils.ToastUtil;

public class App extends Application {
    /**
     * Read by the dialogs to size their windows.
     */
    public static int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        screenWidth = DisplayUtil.getScreenWidth(this);
        SPUtils.setContext(this);
        ToastUtil.init(this);
        OkGo.getInstance().init(this);
    }
}
