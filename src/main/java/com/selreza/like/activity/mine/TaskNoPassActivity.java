/*
 * Screen for marking a task as not passed. The user types a reason and picks up to nine images,
 * and then a two-step submit runs. uploadVerifyImages posts the image files and parses the
 * returned list. submitFailAudit then sends the reason, the uploaded URLs and the ids from the
 * launching intent, with status 3. selectedMedia is the one list shared by the picker, the adapter
 * and the upload, so every change to it is followed by notifyDataSetChanged. One progress dialog
 * spans both requests.
 */
package com.selreza.like.activity.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.adapter.task.UpImageAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.ImageModel;
import com.selreza.like.model.UploadImageModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TaskNoPassActivity extends BaseActivity implements RecyclerViewItemClickListener {

    @OnClick(R.id.bt_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // The reason is checked before the images, so an empty reason is reported even
                // when no image is chosen. A reason of only spaces counts as empty after trim.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showError("请输入不合格原因");
                    return;
                }
                uploadVerifyImages();
                break;
        }
    }

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.bt_submit)
    Button bt_submit;

    /**
     * The picker receives this list through selectionMedia, so it opens with the current choices
     * already marked.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private UpImageAdapter imageAdapter;
    /**
     * These are read from the launching intent in getLayoutId and sent unchanged with the audit.
     * Each is null if its extra is absent.
     */
    private String fbId, jdId;

    private void openGallery() {
        // Request code 188 must match the case in onActivityResult.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .selectionMedia(selectedMedia).forResult(188);
    }

    private void uploadVerifyImages() {
        // With no image chosen, the upload never starts and no progress dialog is shown.
        if (selectedMedia.size() == 0) {
            ToastUtil.showError("请选择图片");
            return;
        }
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectedMedia) {
            File file;
            // Compressed copies are used when the picker made them, since compress(true) is set;
            // otherwise the original path is used.
            if (media.isCompressed()) {
                file = new File(media.getCompressPath());
            } else {
                file = new File(media.getPath());
            }
            files.add(file);
        }
        progressDialog.show();
        OkGoUtil.postWithFiles(context, "https://www.app.example/api-service/taskFbPage/upload", this, "files", files, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.log("上传验证图：" + json);
                Gson gson = new Gson();
                List<UploadImageModel> uploadedImages = gson.fromJson(json, new TypeToken<List<UploadImageModel>>() {
                }.getType());
                // The dialog stays up on success, because submitFailAudit continues under it and
                // dismisses it.
                submitFailAudit(uploadedImages);
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        fbId = getIntent().getStringExtra("fbId");
        jdId = getIntent().getStringExtra("jdId");
        return R.layout.at_task_no_pass;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "任务审核");
        imageAdapter = new UpImageAdapter(context, selectedMedia, this);
        view_recycler.setAdapter(imageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_recycler.setLayoutManager(layoutManager);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter reports clicks here. The picture view opens the gallery, and the close icon
     * removes the item at that position.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_picture:
                openGallery();
                break;
            case R.id.iv_close:
                selectedMedia.remove(position);
                imageAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker leaves the selection as it was. A result replaces the whole list
        // instead of appending to it, because the picker was opened with the existing choices.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    selectedMedia.clear();
                    selectedMedia.addAll(selectList);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void submitFailAudit(List<UploadImageModel> uploadedImages) {
        String reason = et_content.getText().toString().trim();
        List<ImageModel> list = new ArrayList<>();
        for (UploadImageModel image : uploadedImages) {
            // Each uploaded image becomes an ImageModel of 0, its file_url and the same reason.
            // The list goes as a JSON string inside failImgs, so two images give a two-element
            // array.
            list.add(new ImageModel(0, image.file_url, reason));
        }
        Map<String, Object> m = new HashMap<>();
        m.put("fbId", fbId);
        m.put("jdId", jdId);
        m.put("status", "3");
        m.put("failReason", reason);
        m.put("failImgs", new Gson().toJson(list));
        OkGoUtil.postWithParamsAndTag(context, "https://www.app.example/api-service/taskAuditPage/audit", this, m, new Gson().toJson(m), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                progressDialog.dismiss();
                ToastUtil.showSuccess("提交成功");
                // A CustomEvent with code 7 is posted before finishing so that subscribers can
                // react to the submitted audit.
                EventBus.getDefault().post(new CustomEvent(7, ""));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }
}
