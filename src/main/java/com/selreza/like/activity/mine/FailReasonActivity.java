/*
 * Shows why a submitted task was judged below standard and lets the user upload verification
 * images again or report the task. initViews reads the task id from the launching intent, hides
 * the submit button, attaches a page adapter over an empty list and then calls initListeners,
 * which posts the detail request. Its success callback stores the parsed FailReasonModel and calls
 * initOther. initOther fills the header views, shows the submit button and turns the model's
 * fail_imgs JSON into one AuditFragment page per image. A picker result with request code 188 goes
 * to the upload dialog made by the last submit click.
 */
package com.selreza.like.activity.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.adapter.task.AuditPageAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.CustomEditDialog;
import com.selreza.like.dialog.UpImageDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.fragment.AuditFragment;
import com.selreza.like.interfaces.CustomDialogClickListener;
import com.selreza.like.model.FailReasonModel;
import com.selreza.like.model.ImageModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.TimeUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 审核驳回原因
 */

public class FailReasonActivity extends BaseActivity {

  @BindView(R.id.iv_head)
  ImageView iv_head;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_content)
  TextView tv_content;
  @BindView(R.id.tv_price)
  TextView tv_price;
  @BindView(R.id.tv_why)
  TextView tv_why;
  @BindView(R.id.view_pager)
  ViewPager view_pager;
  @BindView(R.id.bt_submit)
  TextView bt_submit;
  @BindView(R.id.tv_report)
  TextView tv_report;

  /**
   * Task id taken from the "jdId" intent extra; both the detail and the report request send it
   * under that same key.
   */
  private String jobId;
  /**
   * Null until the detail response arrives; the submit click reads its fb_id, which is why the
   * submit button stays hidden until then.
   */
  private FailReasonModel reasonModel;
  /**
   * Pages for the view pager, one AuditFragment per image in fail_imgs; the adapter is constructed
   * with this list in initViews.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private AuditPageAdapter pageAdapter;
  /**
   * Created anew on each submit click; onActivityResult hands the picker result to the most recent
   * one.
   */
  private UpImageDialog upImageDialog;
  /**
   * Kept in a field so the dialog's own listener can dismiss it.
   */
  private CustomEditDialog reportDialog;

  @Override
  protected int getStatusBarMode() {
    return 2;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.at_fail_reason;
  }

  @Override
  protected void handleEvent(CustomEvent event) {
    // An event with type equal to 6 hides the submit button, so no further upload can be started from
    // this screen.
    if (event.type == 6) {
      bt_submit.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // Code 188 is the picker request code; upImageDialog is only non-null after a submit click
        // has created it.
        case 188:
          // 图片选择结果回调
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          // 选过的图片集合
          upImageDialog.setSelectedMedia(selectList);
          break;
      }
    }
  }

  @OnClick({R.id.bt_submit, R.id.tv_report})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_submit:
        // 上传验证图
        upImageDialog = new UpImageDialog(context, reasonModel.fb_id, jobId, this);
        upImageDialog.show();
        break;
      case R.id.tv_report:
        // 显示举报弹窗
        reportDialog = new CustomEditDialog(context, "请输入原因", "举报",
                "取消", "确定", new CustomDialogClickListener() {
          @Override
          public void onPositiveClick(View view, String content) {
            // Empty input keeps the dialog open with a warning; otherwise the dialog closes before
            // the request starts.
            if (TextUtils.isEmpty(content)) {
              ToastUtil.showWarning("请输入举报原因");
            } else {
              reportDialog.dismiss();
              submitReport(content);
            }
          }

          @Override
          public void onNegativeClick(View view, String content) {
            reportDialog.dismiss();
          }
        });
        reportDialog.show();
        break;
    }
  }

  /**
   * 举报
   *
   * @param content 内容
   */
  private void submitReport(String content) {
    // The same map is handed to OkGoUtil both as a map and as its Gson JSON string.
    Map<String, Object> params = new HashMap<>();
    params.put("jdId", jobId);
    params.put("content", content);
    String json = new Gson().toJson(params);

    progressDialog.setMessage("正在提交数据...");
    // The progress dialog cannot be cancelled by the user, so it stays up until one of the
    // callbacks dismisses it.
    progressDialog.setCancelable(false);
    progressDialog.show();

    OkGoUtil.postWithParamsAndTag(context, "https://www.service.example/api-service/taskMyPage/jd/report", this, params, json, new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        L.log("举报：" + response);
        progressDialog.dismiss();
        ToastUtil.showSuccess("举报成功，我们会及时处理。");
      }

      @Override
      public void onError(int code, String msg) {
        progressDialog.dismiss();
      }
    });
  }

  @Override
  protected void initViews() {
    jobId = getIntent().getStringExtra("jdId");
    setTitleWithLeft(R.drawable.title_close, "", "任务不达标");
    // Hidden until the detail response has been applied, because a submit click needs reasonModel.
    bt_submit.setVisibility(View.GONE);

    pageAdapter = new AuditPageAdapter(getSupportFragmentManager(), fragments);
    view_pager.setAdapter(pageAdapter);

    // Starts the detail request; the rest of the screen is filled from its callback.
    initListeners();
  }

  /**
   * Fills the screen from reasonModel, so it needs the detail response stored first, as the
   * success callback does before calling it.
   */
  @Override
  protected void initOther() {
    Glide.with(context).load("https://files.service.example/" + reasonModel.head_img_path).into(iv_head);
    tv_name.setText(reasonModel.user_name);
    // Example: num_done 3 and num_view 20 append "3接单.20浏览" after the relative time.
    tv_time.setText(TimeUtil.timeAgo(reasonModel.create_time) + "发布   "
            + reasonModel.num_done + "接单." + reasonModel.num_view + "浏览");
    tv_content.setText(reasonModel.title);
    tv_price.setText("￥" + reasonModel.price + "元");
    tv_why.setText("商家回复：" + reasonModel.fail_reason);

    bt_submit.setVisibility(View.VISIBLE);

    List<ImageModel> needVerifyList = new Gson().fromJson(reasonModel.fail_imgs
            , new TypeToken<List<ImageModel>>() {
            }.getType());

    // Gson yields null when fail_imgs is null or empty; the toast is then shown and the pager
    // keeps whatever pages it had.
    if (needVerifyList == null) {
      ToastUtil.showNormal("暂无待审核的验证图");
      return;
    }

    // Clearing first keeps a repeated detail response from adding a second set of pages.
    fragments.clear();
    for (int i = 0, size = needVerifyList.size(); i < size; i++) {
      fragments.add(AuditFragment.newInstance(needVerifyList.get(i)));
    }
    pageAdapter.notifyDataSetChanged();
  }

  @Override
  protected void initListeners() {
    progressDialog.setMessage("数据加载中...");
    progressDialog.show();

    Map<String, Object> params = new HashMap<>();
    params.put("jdId", jobId);

    OkGoUtil.postWithParamsAndTag(context, "https://www.service.example/api-service/taskMyPage/jd/detail", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        progressDialog.dismiss();
        // A null result leaves reasonModel and the screen unchanged, so submit stays hidden.
        FailReasonModel reasonModel = new Gson().fromJson(response, new TypeToken<FailReasonModel>() {
        }.getType());
        if (reasonModel != null) {
          FailReasonActivity.this.reasonModel = reasonModel;
          initOther();
        }
      }

      @Override
      public void onError(int code, String msg) {
        progressDialog.dismiss();
      }
    });
  }
}
