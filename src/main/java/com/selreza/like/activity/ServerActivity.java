/*
 * Shows one of two fixed texts under a title bar. The intent extra "data" selects the text: 1
 * (also the default when the extra is absent) gives the service agreement, and any other value
 * gives the privacy text.
 */
package com.selreza.like.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;

public class ServerActivity extends BaseActivity {
    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @BindView(R.id.tv_content)
    TextView tv_content;
    private int type;

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", type == 1 ? "服务协议" : "隐私协议");
        if (type == 1) {
            tv_content.setText(R.string.server);
        } else {
            tv_content.setText(R.string.privcay);
        }
    }

    @Override
    protected int getLayoutId() {
        // Read here because initViews uses type to choose the title and text, so it relies on this
        // method running first.
        type = getIntent().getIntExtra("data", 1);
        return R.layout.at_server;
    }
}
