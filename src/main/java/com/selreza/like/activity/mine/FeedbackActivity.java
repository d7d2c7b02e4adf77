/*
 * Collects feedback text and up to four images and sends them in two requests. Picking goes
 * through the image picker with request code 188, and its result replaces the selection that the
 * horizontal image list shows; tapping an item either reopens the picker or removes that image.
 * Submitting uploads the chosen files first, and the URLs from the upload response are paired with
 * the text in the feedback request. One progress dialog spans both requests and is dismissed by
 * the second one's success or by either error; success closes the screen.
 */
package com.selreza.like.activity.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.adapter.task.UpImageAdapter;
import com.selreza.like.constant.BaseActivity;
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

public class FeedbackActivity extends BaseActivity implements RecyclerViewItemClickListener {

  @BindView(R.id.et_content)
  EditText et_content;
  @BindView(R.id.view_recycler)
  RecyclerView view_recycler;
  @BindView(R.id.bt_submit)
  Button bt_submit;

  /**
   * Single list used by the adapter, the picker's preselection and the upload; its contents are
   * replaced or removed in place, never reassigned.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  private UpImageAdapter imageAdapter;

  @Override
  protected int getStatusBarMode() {
    return 2;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.at_feedback;
  }

  /**
   * 打开选择器
   */
  private void openGallery(){
    // Passing the current selection reopens the picker with the earlier choices ticked, so its
    // result is the complete new selection.
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(4)                // 最大图片选择数量 int
        .imageSpanCount(4)              // 每行显示个数 int
        .previewImage(true)             // 是否可预览图片 true or false
        .compress(true)                 // 是否压缩 true or false
        .selectionMedia(selectedMedia)  // 是否传入已选图片 List<LocalMedia> list
        .forResult(188);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 188:
          // 图片选择结果回调
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // 选过的图片集合
          selectedMedia.clear();
          selectedMedia.addAll(selectList);
          imageAdapter.notifyDataSetChanged();
          break;
      }
    }
  }

  @OnClick(R.id.bt_submit)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_submit:
        uploadImages();
        break;
    }
  }

  // 有图要先上传图片
  private void uploadImages() {
    // With no image selected the click returns without sending anything, so text alone is never
    // submitted.
    if (selectedMedia.size() == 0) {
      return;
    }
    List<File> files = new ArrayList<>();
    for (LocalMedia media : selectedMedia) {
      // Prefers the compressed copy when the picker made one.
      files.add(media.isCompressed() ? new File(media.getCompressPath()) : new File(media.getPath()));
    }
    progressDialog.setMessage("提交中...");
    progressDialog.setCancelable(false);
    progressDialog.show();

    // All files go under the single key "files".
    OkGoUtil.postWithFiles(context, "https://www.service.example/api-service/opinionPage/upload", this, "files", files, new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        L.log("上传反馈图：" + response);
        List<UploadImageModel> images = new Gson().fromJson(response, new TypeToken<List<UploadImageModel>>() {
        }.getType());
        // 继续反馈
        submitFeedback(images);
      }

      @Override
      public void onError(int code, String msg) {
        // Dismissing here ends the flow; on success the dialog stays open through submitFeedback.
        progressDialog.dismiss();
      }
    });
  }

  @Override
  protected void initViews() {
    setTitleWithLeft(R.drawable.title_close, "", "意见反馈");

    imageAdapter = new UpImageAdapter(context, selectedMedia, this);
    view_recycler.setAdapter(imageAdapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    view_recycler.setLayoutManager(layoutManager);
  }

  @Override
  public void onItemClick(View view, int position) {
    switch (view.getId()) {
      case R.id.iv_picture:
        openGallery();
        break;
      case R.id.iv_close:
        // position indexes selectedMedia directly, so the adapter's item order has to match the
        // list's.
        selectedMedia.remove(position);
        imageAdapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * Each uploaded image becomes an ImageModel with the same trimmed text; e.g. two uploads give
   * two entries with identical text and different URLs, and empty text is sent as empty strings.
   */
  private void submitFeedback(List<UploadImageModel> images) {
    String content = et_content.getText().toString().trim();

    List<ImageModel> authList = new ArrayList<>();
    for (UploadImageModel image : images) {
      authList.add(new ImageModel(0, image.file_url, content));
    }

    Map<String, Object> params = new HashMap<>();
    // authText holds the list as a JSON string nested inside the outer JSON.
    params.put("authText", new Gson().toJson(authList));
    // 提交意见
    OkGoUtil.postWithParamsAndTag(context, "https://www.service.example/api-service/opinionPage/submit", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        progressDialog.dismiss();
        ToastUtil.showSuccess("提交成功");
        // The screen closes only after the feedback request succeeds; failures keep the text and
        // selection for another try.
        finish();
      }

      @Override
      public void onError(int code, String msg) {
        progressDialog.dismiss();
      }
    });
  }
}
