/*
 * Shows the signed-in user's name and head image and lets the user change both. Tapping the name
 * opens UpdateUserNameActivity. Tapping the image checks storage permission, opens a picker for
 * one cropped, compressed image, uploads the chosen file, then sends the returned file path as the
 * new head image path. One progress dialog spans both requests: the upload shows it, and only an
 * upload error or the second request's callbacks hide it. The shown values are read again from
 * AppUtil.getUser() when a type 2 CustomEvent arrives.
 */
package com.selreza.like.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.UploadImageModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @Override
    protected int getLayoutId() {
        return R.layout.at_user_info;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "个人信息");
        // Also called from handleEvent, so the first display and each refresh share one path.
        initOther();
    }

    @Override
    protected void initOther() {
        tv_name.setText(AppUtil.getUser().user_name);
        // head_img_path is appended to the file host URL to form the image address.
        Glide.with(context).load("https://files.service.example/" + AppUtil.getUser().head_img_path).into(iv_head);
    }

    @Override
    protected void handleEvent(CustomEvent customEvent) {
        // Other event types are ignored here.
        if (customEvent.type == 2) {
            initOther();
        }
    }

    @OnClick({R.id.tv_name, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                openActivity(UpdateUserNameActivity.class);
                break;
            case R.id.iv_head: pickImage();
                break;
        }
    }

    public static int storagePermissionRequestCode = 0x02;

    private void checkStoragePermission() {
        // Before Android 6.0 the permission is granted at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 第二次请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // When the user has refused before, only a toast is shown and no new request
                    // is made.
                    ToastUtil.showNormal("您已禁止该权限，需要重新开启。");
                } else {
                    // 第一次请求权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            storagePermissionRequestCode);
                }
            } else {
                //已有权限
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    private void pickImage() {
        checkStoragePermission();
    }

    private void openGallery() {
        // forResult(188) starts the picker, and the selection comes back through onActivityResult
        // with that code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .enableCrop(true)
                .forResult(188);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 must match forResult() in openGallery.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) limits the picker to one item, so only the first entry is used.
            uploadImage(selectList.get(0));
        }
    }

    private void uploadImage(LocalMedia media) {
        File file;
        // Prefers the compressed copy, which the picker makes because compress(true) was set in
        // openGallery.
        if (media.isCompressed()) {
            file = new File(media.getCompressPath());
        } else {
            file = new File(media.getPath());
        }

        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        // Left showing when the upload succeeds; the callbacks in updateHeadImage dismiss it.
        progressDialog.show();
        final Map<String, Object> params = new HashMap<String, Object>();
        // The File object itself is passed as the value of "files".
        params.put("files", file);
        OkGoUtil.postWithParams(context, "https://www.service.example/api-service/centerPage/upload", this, params, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.log("上传图片：" + data);
                Gson gson = new Gson();
                // Expects a JSON array of UploadImageModel; the first element's file_path becomes
                // the new head image path.
                List<UploadImageModel> images = gson.fromJson(data, new TypeToken<List<UploadImageModel>>() {
                }.getType());
                updateHeadImage(images.get(0).file_path);
            }

            @Override
            public void onError(int code, String msg) {
                // After an upload failure the second request is never made.
                ToastUtil.showNormal("上传失败");
                progressDialog.dismiss();
            }
        });
    }

    private void updateHeadImage(final String path) {

        Map<String, Object> params = new HashMap<>();
        params.put("headImgPath", path);

        // Sends the map with its JSON text. Success dismisses the dialog and posts CustomEvent
        // type 1; iv_head is not reloaded in this method.
        OkGoUtil.postWithParamsAndTag(context, "https://www.service.example/api-service/centerPage/modify/headImgPath", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                progressDialog.dismiss();
                EventBus.getDefault().post(new CustomEvent(1, null));
            }

            @Override
            public void onError(int code, String msg) {
                progressDialog.dismiss();
            }
        });
    }
}
