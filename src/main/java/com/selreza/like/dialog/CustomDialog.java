/*
 * Builds a non-cancelable confirm dialog with a title, a message and two buttons whose texts come
 * from the constructor, shown centred at 80% of screen width.
 */
package com.selreza.like.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.App;

public class CustomDialog extends Dialog {

    /**
     * These defaults are always overwritten by the only constructor, even when it is given nulls.
     */
    private String title = "提示", leftText = "取消", rightText = "确定", content = "";
    private View.OnClickListener clickListener;

    public CustomDialog(Context context, String title, String leftText, String rightText, String content, View.OnClickListener clickListener) {
        super(context, R.style.Dialog);
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.content = content;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // Back presses and outside taps do not close it, and the buttons do not dismiss it either,
        // so closing is left to the supplied listener.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((Button) findViewById(R.id.bt_left)).setText(leftText);
        ((Button) findViewById(R.id.bt_right)).setText(rightText);
        findViewById(R.id.bt_left).setOnClickListener(clickListener);
        // Both buttons share one listener, which can tell them apart only by view id, bt_left or
        // bt_right.
        findViewById(R.id.bt_right).setOnClickListener(clickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout((int) (App.screenWidth * 0.80), getWindow().getAttributes().height);
    }
}
