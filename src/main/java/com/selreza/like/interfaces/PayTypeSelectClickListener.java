package com.selreza.like.interfaces;

import android.view.View;

/**
 * 描述：支付选择
 */
public interface PayTypeSelectClickListener {

    /**
     * Receives the tapped pay option view: WeChat (tv_weixin) here, Alipay (tv_ali) below.
     */
    void onWeixinSelected(View view);

    void onAliSelected(View view);
}
