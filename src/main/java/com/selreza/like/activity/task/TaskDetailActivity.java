/*
 * Shows one task's details and lets the user report it, take it, or upload proof for it. The task
 * id arrives in the launch intent. initViews sets up two image lists and then calls initListeners,
 * which posts that id; on success it parses the reply into taskDetail and calls initOther to fill
 * the text views, pick the submit button's label and refill both lists. Clicks on report and
 * submit read taskDetail, so they are ignored until a load succeeds, and a successful grab reloads
 * the detail. The shared progressDialog is shown before each request and dismissed in both its
 * callbacks.
 */
package com.selreza.like.activity.task;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.adapter.task.TaskDetailValidationAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.CustomEditDialog;
import com.selreza.like.dialog.UpImageDialog;
import com.selreza.like.interfaces.CustomDialogClickListener;
import com.selreza.like.model.ImageModel;
import com.selreza.like.model.TaskDetailModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.TimeUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_title_task)
    TextView tv_title_task;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_code_time)
    TextView tv_code_time;

    @BindView(R.id.view_recycler_validation)
    RecyclerView view_recycler_validation;
    @BindView(R.id.view_recycler_sample)
    RecyclerView view_recycler_sample;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.bt_submit)
    TextView bt_submit;

    /**
     * Kept in a field so its own button callbacks, which are declared while it is being built, can
     * dismiss it.
     */
    private CustomEditDialog reportDialog;
    /**
     * Created only when submit is pressed on a task whose order status is "0"; onActivityResult
     * hands the picked media to it.
     */
    private UpImageDialog upImageDialog;
    private TaskDetailValidationAdapter validationAdapter;
    private TaskDetailValidationAdapter sampleAdapter;
    /**
     * Null until the detail request succeeds, and the click handler relies on that to ignore early
     * taps.
     */
    private TaskDetailModel taskDetail;
    /**
     * Replaced from the launch intent in getLayoutId; getStringExtra gives null if the extra is
     * missing, and that null is then posted as fbId.
     */
    private String fbId = "";
    /**
     * These two list objects are shared with their adapters, so they are cleared and refilled in
     * place and never reassigned.
     */
    private List<ImageModel>validationItems = new ArrayList<>();
    private List<ImageModel> sampleItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // initListeners posts fbId, so this read must happen before initViews runs.
        fbId = getIntent().getStringExtra("fbId");
        return R.layout.at_task_deail;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close,"","任务详情");

        // The sample and validation lists use the same adapter type over different lists, each
        // with nested scrolling turned off.
        sampleAdapter = new TaskDetailValidationAdapter(context,sampleItems);
        view_recycler_sample.setHasFixedSize(true);
        view_recycler_sample.setNestedScrollingEnabled(false);
        view_recycler_sample.setAdapter(sampleAdapter);
        view_recycler_sample.setLayoutManager(new LinearLayoutManager(context));

        validationAdapter = new TaskDetailValidationAdapter(context,validationItems);
        view_recycler_validation.setHasFixedSize(true);
        view_recycler_validation.setNestedScrollingEnabled(false);
        view_recycler_validation.setAdapter(validationAdapter);
        view_recycler_validation.setLayoutManager(new LinearLayoutManager(context));

        // Despite its name, this starts the detail request. It is also called again after a
        // successful grab.
        initListeners();
    }

    @Override
    protected void initOther() {
        // Every value here comes from taskDetail.fb, so this must run only after taskDetail has
        // been parsed from a successful reply.
        Glide.with(this).load("https://files.taskhub.example/" + taskDetail.fb.head_img_path).into(iv_head);
        tv_name.setText(taskDetail.fb.user_name + " (ID " + taskDetail.fb.user_no + ")");
        // Shows how many have taken the task and how many copies remain; for example, num_done 3
        // and num_undone 7 give 3 taken and 7 left.
        tv_look.setText(taskDetail.fb.num_done  + "人接单.剩" + taskDetail.fb.num_undone +"份");

        tv_title_task.setText(taskDetail.fb.title);
        tv_price.setText(taskDetail.fb.price + "元/单");
        tv_content.setText(taskDetail.fb.content);
        tv_code_time.setText( "编号：" + taskDetail.fb.fb_id + "   " + "截止日期："+ TimeUtil.formatMillis(taskDetail.fb.over_time,"yyyy-MM-dd HH:mm"));

         // An existing order (jd) with a status picks a status label. No order, or no status,
         // means the user can still grab the task.
         if(taskDetail.jd != null && taskDetail.jd.audit_status != null){
            // A status outside "0" to "3" leaves the button text unchanged.
            switch (taskDetail.jd.audit_status){
                case "0":
                    // Remaining time uses the server's sys_time, not the device clock. For
                    // example, over_time 5,400,000 and sys_time 1,800,000 leave 3,600,000 ms,
                    // which formatRemaining turns into the countdown after the submit label. Zero
                    // or less shows the unfinished label instead.
                    long remainingMillis = taskDetail.jd.over_time - taskDetail.sys_time;
                    if(remainingMillis <= 0){
                        bt_submit.setText("未完成");
                    }else {
                        bt_submit.setText("提交  " + TimeUtil.formatRemaining(remainingMillis));
                    }
                    break;
                case "1":
                    bt_submit.setText("审核中");
                    break;
                case "2":
                    bt_submit.setText("已完成");
                    break;
                case "3":
                    bt_submit.setText("已接过该任务");
                    break;
            }
        }else{
             bt_submit.setText("抢单");
        }

        // Clearing first means a reload after grabbing replaces the items rather than appending
        // them.
        validationItems.clear();
        // auth_json feeds the validation list and step_json the sample list, each parsed as a JSON
        // array of ImageModel.
        List<ImageModel> validationModels = new Gson().fromJson(taskDetail.fb.auth_json,new TypeToken<List<ImageModel>>(){}.getType());
        // A null or empty field parses to null, which leaves the list empty.
        if(validationModels != null) validationItems.addAll(validationModels);
        validationAdapter.notifyDataSetChanged();

        sampleItems.clear();
        List<ImageModel> sampleModels = new Gson().fromJson(taskDetail.fb.step_json,new TypeToken<List<ImageModel>>(){}.getType());
        if(sampleModels != null) sampleItems.addAll(sampleModels);
        sampleAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initListeners() {
        // The same id is sent both as a map and as its JSON string, and OkGoUtil receives both.
        Map<String,Object> params = new HashMap<>();
        params.put("fbId",fbId);
        String jsonStr = new Gson().toJson(params);

        progressDialog.setMessage("加载中...");
        progressDialog.show();

        OkGoUtil.postWithParamsAndTag(context, "https://www.taskhub.example/api-service/taskJdPage/detail", this, params, jsonStr, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();

                L.log("任务详情：" + result);
                // Parsing here and then calling initOther is the only path that fills the screen.
                taskDetail = new Gson().fromJson(result,new TypeToken<TaskDetailModel>(){}.getType());
                initOther();
            }

            @Override
            public void onError(int code, String msg) {
                progressDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.tv_report,R.id.bt_submit})
    public void onViewClicked(View view) {
        // Both need the loaded task; before a detail has loaded they do nothing.
        if (taskDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_report:
                // The positive button keeps the dialog open and shows a hint when the reason is
                // empty; only a non-empty reason closes it and is posted.
                reportDialog = new CustomEditDialog(context, "请输入原因", "举报", "取消", "确定", new CustomDialogClickListener() {
                    @Override
                    public void onPositiveClick(View view, String editString) {
                        if(TextUtils.isEmpty(editString)){
                            ToastUtil.showNormal("请输入举报原因");
                        }else {
                            reportDialog.dismiss();
                            submitReport(editString);
                        }
                    }

                    @Override
                    public void onNegativeClick(View view, String editString) {
                        reportDialog.dismiss();
                    }
                });
                reportDialog.show();
                break;
            case R.id.bt_submit:
                // With no order yet, submit grabs the task. An order in status "0" opens the
                // upload dialog with the task and order ids, and any other status does nothing.
                if(taskDetail.jd == null || taskDetail.jd.audit_status == null){
                    grabOrder();
                }else {
                    if(taskDetail.jd != null && taskDetail.jd.audit_status.equals("0")){
                        upImageDialog = new UpImageDialog(context,taskDetail.fb.fb_id, taskDetail.jd.jd_id,this);
                        upImageDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 188 is passed on, as the media list
        // PictureSelector extracts from the returned intent.
        if (resultCode == RESULT_OK && requestCode == 188) {
            upImageDialog.setSelectedMedia(PictureSelector.obtainMultipleResult(data));
        }
    }

    private void submitReport(String editString) {
        Map<String,Object> params = new HashMap<>();
        // Reports the task by the fb_id from the loaded detail, not by the fbId from the intent.
        params.put("fbId",taskDetail.fb.fb_id);
        params.put("content",editString);
        String jsonStr = new Gson().toJson(params);
        progressDialog.setMessage("正在提交数据...");
        // The progress dialog is shared, so this non-cancelable setting stays in force for later
        // detail loads until grabOrder sets it back to cancelable.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://www.taskhub.example/api-service/taskJdPage/report", this, params, jsonStr, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.log("举报：" + result);
                progressDialog.dismiss();
                ToastUtil.showError("举报成功，我们会及时处理。");
            }

            @Override
            public void onError(int code, String msg) {
                progressDialog.dismiss();
            }
        });
    }

    private void grabOrder() {
        Map<String,Object> params = new HashMap<>();
        params.put("fbId",taskDetail.fb.fb_id);
        String jsonStr = new Gson().toJson(params);
        progressDialog.setMessage("抢单中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://www.taskhub.example/api-service/taskJdPage/jd", this, params, jsonStr, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                ToastUtil.showError("抢单成功");
                // Reloads the detail so the submit button switches from the grab label to the new
                // order's status label.
                initListeners();
            }

            @Override
            public void onError(int code, String msg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }
}
