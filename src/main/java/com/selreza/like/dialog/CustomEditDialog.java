/*
 * Shows a dialog with one text field, a title and two buttons. Either button hands the trimmed
 * field text to a CustomDialogClickListener: the right button calls the positive callback and the
 * left calls the negative one. The hint and texts come from the constructor and are applied in
 * onCreate, and the window is centred at 80% of screen width.
 */
package com.selreza.like.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.App;
import com.selreza.like.interfaces.CustomDialogClickListener;

/**
 * discription: 只能输入一个框
 */

public class CustomEditDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String hint, title, leftText, rightText;
    private TextView titleView;
    private EditText editText;
    private Button leftButton, rightButton;
    private CustomDialogClickListener clickListener;

    public CustomEditDialog(@NonNull Context context, @NonNull String hint,
                            @NonNull String title, @NonNull String leftText,
                            @NonNull String rightText, @NonNull CustomDialogClickListener clickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.hint = hint;
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.clickListener = clickListener;
    }

    /**
     * Both buttons get the text, which is read and trimmed first and may be an empty string. The
     * dialog never dismisses itself here, so closing it is up to the listener.
     */
    @Override
    public void onClick(View v) {
        String content = editText.getText().toString().trim();

        // Views other than bt_left and bt_right are ignored.
        switch (v.getId()) {
            case R.id.bt_right:
                clickListener.onPositiveClick(v, content);
                break;
            case R.id.bt_left:
                clickListener.onNegativeClick(v, content);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_edit);
        titleView = findViewById(R.id.tv_title);
        editText = findViewById(R.id.et_content);
        leftButton = findViewById(R.id.bt_left);
        rightButton = findViewById(R.id.bt_right);

        // The dialog itself is the click listener for both buttons and routes them through onClick
        // by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        titleView.setText(title);
        editText.setHint(hint);

        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout((int) (App.screenWidth * 0.80), getWindow().getAttributes().height);
    }
}
