/*
 * Offers two payment choices in a bottom-style dialog; tapping one calls the matching listener
 * method and then closes the dialog. The title stays at its default text unless the second
 * constructor supplies one. The window sits at the bottom of the screen and spans its full width.
 */
package com.selreza.like.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.App;
import com.selreza.like.interfaces.PayTypeSelectClickListener;

/**
 * discription: 显示两种支付方式的布局
 */

public class PayTypeDialog extends Dialog implements View.OnClickListener {

    private String title = "选择支付类型";
    private PayTypeSelectClickListener selectListener;

    public PayTypeDialog(@NonNull Context context, PayTypeSelectClickListener selectListener) {
        super(context, R.style.bottom_dialog);
        this.selectListener = selectListener;
    }

    public PayTypeDialog(@NonNull Context context, String title, PayTypeSelectClickListener selectListener) {
        super(context, R.style.bottom_dialog);
        this.selectListener = selectListener;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing and the dialog stays open; the dismiss below is
        // reached only when a listener exists.
        if (selectListener == null) {
            return;
        }
        // The listener tells the two payment types apart only by which method is called.
        switch (v.getId()) {
            case R.id.tv_ali:
                selectListener.onAliSelected(v);
                break;
            case R.id.tv_weixin:
                selectListener.onWeixinSelected(v);
                break;
        }
        // Runs after any tap once a listener is set, so picking either option always closes the
        // dialog.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_type);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_ali).setOnClickListener(this);

        ((TextView)findViewById(R.id.tv_title)).setText(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        // Uses the full screen width, unlike the 80% used by the centred dialogs, and keeps the
        // existing height.
        getWindow().setLayout(App.screenWidth, getWindow().getAttributes().height);
    }
}
