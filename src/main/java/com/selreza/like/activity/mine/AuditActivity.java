/*
 * Loads one pending submission for a published task, shows the task's counters and the
 * submission's proof images in a pager, and lets the reviewer pass it, open TaskNoPassActivity for
 * it, or fetch the next one. initListeners posts fbId to the audit home endpoint. Its callback
 * stores the reply in task and calls initOther, which fills the header and rebuilds the pager
 * pages. The pass and no-pass buttons appear only after initOther has built pages, and next
 * appears only after a pass succeeds or event type 7 arrives.
 */
package com.selreza.like.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.adapter.task.AuditPageAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.constant.StaticClass;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.fragment.AuditFragment;
import com.selreza.like.model.ImageModel;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditActivity extends BaseActivity {

    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_titles)
    TextView tv_title;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.tv_undone)
    TextView tv_undone;
    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_no_pass)
    TextView tv_no_pass;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private AuditPageAdapter pageAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.bt_no_pass)
    TextView bt_no_pass;
    @BindView(R.id.bt_pass)
    TextView bt_pass;
    @BindView(R.id.bt_next)
    TextView bt_next;
    /**
     * Task id from the launching intent; it is sent with every home and audit request.
     */
    private String fbId;
    /**
     * Last loaded submission; null until the first reply with a fb_id arrives, and replaced by
     * each later one.
     */
    private TaskModel task;


    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        // id of the published task whose submissions are reviewed here
        fbId = getIntent().getStringExtra("fbId");
        return R.layout.at_audit;
    }

    /**
     * Pass and no-pass become visible only at the end of initOther, after task is set, so task is
     * non-null whenever either is clicked.
     */
    @OnClick({R.id.bt_no_pass, R.id.bt_pass, R.id.bt_next})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.bt_no_pass:
                // The fail flow runs in TaskNoPassActivity, which receives the ids of this task
                // and of the submission under review.
                Bundle bundle = new Bundle();
                bundle.putString("fbId", task.fb_id);
                bundle.putString("jdId", task.jd_id);
                startActivity(TaskNoPassActivity.class,bundle);
                break;
            case R.id.bt_pass:
                submitAudit();
                break;
            case R.id.bt_next:
                // Next reuses the load request and shows whichever submission the server now
                // returns for fbId.
                initListeners();
                break;
        }
    }

    @Override
    protected void initViews(){
        setTitleWithLeft(R.drawable.title_close, "", "我的审核");
        // All three actions start hidden until a submission has been loaded.
        bt_next.setVisibility(View.GONE);
        bt_pass.setVisibility(View.GONE);
        bt_no_pass.setVisibility(View.GONE);
        pageAdapter = new AuditPageAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(pageAdapter);
        // The first load starts as soon as the views exist, and its callback drives the rest of
        // the screen.
        initListeners();
    }

    @Override
    protected void initOther() {
        // Reads task, which the load callback sets just before calling this.
        iv_picture.setImageResource(StaticClass.getTaskTypeIcon(task.type));
        tv_title.setText(task.title);
        tv_number.setText("任务编号：" + task.fb_id);
        tv_all.setText("总单数：" + task.num_total);
        tv_undone.setText("已接单：" + task.num_done);
        tv_done.setText("未接单：" + task.num_undone);
        tv_pre.setText("待审核：" + task.num_pre);
        tv_no_pass.setText("不通过：" + task.num_fail);
        tv_pass.setText("已通过：" + task.num_pass);

        Gson gson = new Gson();
        // auth_text holds a JSON array of image entries; a null or empty string makes Gson return
        // null.
        List<ImageModel> list = gson.fromJson(task.auth_text,new TypeToken<List<ImageModel>>() {
        }.getType());
        // With no images, the previous pages stay and pass/no-pass stay hidden, so no decision can
        // be sent.
        if(list==null){
            ToastUtil.showSuccess("暂无待审核的验证图");
            return;
        }
        // Rebuilds the page list given to the adapter: an auth_text with three entries yields
        // three AuditFragment pages, replacing the last submission's pages.
        fragments.clear();
        for(int i=0;i<list.size();i++){
            fragments.add(AuditFragment.newInstance(list.get(i)));
        }
        pageAdapter.notifyDataSetChanged();
        bt_pass.setVisibility(View.VISIBLE);
        bt_no_pass.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        Map<String, Object> params = new HashMap<>();
        params.put("fbId", fbId);
        String jsonParams = new Gson().toJson(params);
        // Back cannot dismiss the progress dialog while the load is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("数据加载中...");
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://www.service-host.example/api-service/taskAuditPage/home", this, params, jsonParams,
                new OkGoUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        L.log("任务审核首页：" + result);
                        progressDialog.dismiss();
                        TaskModel data = new Gson().fromJson(result, new TypeToken<TaskModel>() {
                        }.getType());
                        // A reply without fb_id means nothing is waiting: task keeps its old value
                        // and next is hidden.
                        if(data==null||data.fb_id==null){
                            ToastUtil.showSuccess("暂无待审核的验证图");
                            bt_next.setVisibility(View.GONE);
                            return;
                        }
                        task = data;
                        initOther();
                    }

                    @Override
                    public void onError(int errorCode, String content) {
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Sends the pass decision for the current submission: status "2" with an empty fail reason and
     * empty fail images, while jdId comes from task and fbId from the intent.
     */
    private void submitAudit(){
        Map<String, Object> params = new HashMap<>();
        params.put("fbId", fbId);
        params.put("jdId", task.jd_id);
        params.put("status", "2");
        params.put("failReason", "");
        params.put("failImgs", "");
        OkGoUtil.postWithParamsAndTag(context, "https://www.service-host.example/api-service/taskAuditPage/audit", this, params,
                new Gson().toJson(params), new OkGoUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        progressDialog.dismiss();
                        ToastUtil.showSuccess("提交成功");
                        // Hiding pass and no-pass after success stops the same submission from
                        // being judged twice, leaving next as the only action.
                        bt_next.setVisibility(View.VISIBLE);
                        bt_no_pass.setVisibility(View.GONE);
                        bt_pass.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String content) {
                        progressDialog.dismiss();
                    }
                });

    }
    @Override
    protected void handleEvent(CustomEvent customEvent) {
        // Event type 7 puts the buttons in the same state as a successful pass.
        if(customEvent.type==7){
            bt_next.setVisibility(View.VISIBLE);
            bt_no_pass.setVisibility(View.GONE);
            bt_pass.setVisibility(View.GONE);
        }
    }
}
