/*
 * Shows one audit image loaded through Glide, and shows its text under a label only when there is
 * text. newInstance packs the model's three fields into the arguments, and initViews rebuilds the
 * ImageModel from them before initOther fills the views.
 */
package com.selreza.like.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.model.ImageModel;

public class AuditFragment extends BaseFragment {

    ImageView picture;
    TextView contentText;
    ScrollView scrollView;

    private ImageModel imageModel;

    /**
     * imageModel goes in the arguments, so a fragment that the system recreates keeps it.
     */
    public static AuditFragment newInstance(ImageModel imageModel) {
        AuditFragment fragment = new AuditFragment();
        Bundle args = new Bundle();
        args.putInt("type", imageModel.type);
        args.putString("url", imageModel.url);
        args.putString("content", imageModel.content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_audit;
    }

    @Override
    protected void initViews() {
        imageModel = new ImageModel(getArguments().getInt("type"), getArguments().getString("url"), getArguments().getString("content"));
        picture=rootView.findViewById(R.id.iv_picture);
        contentText=rootView.findViewById(R.id.tv_content);
        scrollView=rootView.findViewById(R.id.view_scroll);
        // Hidden by default so that an image without text shows no empty text area; initOther
        // reveals it when there is text.
        scrollView.setVisibility(View.GONE);
        initOther();
    }

    @Override
    protected void initOther() {
        // Empty or null content leaves the text area hidden, but the image is loaded either way.
        if(!TextUtils.isEmpty(imageModel.content)){
            contentText.setText("文字验证信息:"+imageModel.content);
            scrollView.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(imageModel.url).into(picture);
    }

    /**
     * Nothing is deferred here, because all loading happens in initViews.
     */
    @Override
    public void lazyLoad() {

    }
}
