/*
 * Shows a static contact screen: the layout comes from at_about, and the only setup is a title bar
 * with a close icon.
 */
package com.selreza.like.activity.mine;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;

public class AboutActivity extends BaseActivity{

    @Override
    protected int getStatusBarMode(){
        return 2;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.at_about;
    }

    @Override
    protected void initViews(){
        setTitleWithLeft(R.drawable.title_close, "", "联系我们");
    }
}
