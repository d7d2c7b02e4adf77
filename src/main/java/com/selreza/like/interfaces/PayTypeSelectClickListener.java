package com.selreza.like.interfaces;

import android.view.View;

/**
 * 描述：支付选择
 */
public interface PayTypeSelectClickListener {

    /**
     * Receives the pay option view whose checked state changed.
     */
    void onPayTypeChecked(View view);

    void onPayTypeUnchecked(View view);
}
