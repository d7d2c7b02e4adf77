/*
 * Settings screen that routes row taps to sub-screens, a cache-clearing confirmation, a logout
 * confirmation and an in-app update flow. The update flow is a chain of steps. checkVersion stores
 * the parsed VisionModel in versionModel and, when its code differs, opens showUpdateDialog.
 * Confirming asks for storage read permission, then downloadUpdate fetches versionModel.url and
 * installApk hands the file to the system installer. Because downloadUpdate reads versionModel, it
 * can only run after a successful check.
 */
package com.selreza.like.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.activity.ServerActivity;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.CustomDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.VisionModel;
import com.selreza.like.utils.DataCleanManager;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.SystemUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity {

    /**
     * One handler serves all eight bound views, switching on the view id. The Bundle is built on
     * every tap, but only the server and privacy rows fill it: both open ServerActivity, with
     * "data" set to 1 and 2 respectively.
     */
    @OnClick({R.id.ll_server, R.id.tv_feedback, R.id.tv_update, R.id.ll_about, R.id.bt_logout, R.id.ll_clean, R.id.ll_privacy, R.id.tv_update_password})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.tv_update:
                checkVersion();
                break;
            case R.id.ll_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.bt_logout:
                // Either button dismisses the dialog. Only the right button posts a CustomEvent
                // with code 18 on the default EventBus, which is the same code
                // UpdatePasswordActivity posts after a reset.
                dialog = new CustomDialog(context, "提示", "取消", "确定", "确定退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.bt_right) {
                            EventBus.getDefault().post(new CustomEvent(18, null));
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.ll_clean:
                showClearCacheDialog();
                break;
            case R.id.tv_update_password:
                openActivity(UpdatePasswordActivity.class);
                break;
            case R.id.ll_server:
                bundle.putInt("data", 1);
                startActivity(ServerActivity.class, bundle);
                break;
            case R.id.ll_privacy:
                bundle.putInt("data", 2);
                startActivity(ServerActivity.class, bundle);
                break;
        }
    }

    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.ll_clean)
    LinearLayout ll_clean;

    /**
     * The logout, cache and update confirmations share this field. Each builds a new CustomDialog
     * into it, and each listener dismisses through it, so it always refers to the most recently
     * shown dialog.
     */
    private CustomDialog dialog;
    /**
     * This stays null until a version check parses a reply, and downloadUpdate reads its url.
     */
    private VisionModel versionModel;

    /**
     * After confirming, the label is set straight to 0kB rather than measured again. The dialog is
     * dismissed on either button.
     */
    private void showClearCacheDialog() {
        dialog = new CustomDialog(context, "提示", "取消", "确定", "确定清除缓存？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.bt_right) {
                    DataCleanManager.clearAllCache(context);
                    tv_clean.setText("0kB");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void downloadUpdate() {
        progressDialog.setMessage("下载中");
        // The dialog is not cancelable, so it stays up until onError or onSuccess dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkGo.<File>get(versionModel.url).tag(this).execute(new FileCallback() {
            @Override
            public void downloadProgress(Progress progress) {
                // progress.fraction runs from 0 to 1, so a fraction of 0.25 shows 25.0%.
                progressDialog.setMessage("已下载（" + progress.fraction * 100 + "%)");
            }

            @Override
            public void onError(Response<File> response) {
                ToastUtil.showError("下载出错，请重试");
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.dismiss();
                ToastUtil.showSuccess("下载完成");
                File downloadFile = response.body();
                installApk(downloadFile);
            }
        });
    }

    /**
     * The download starts only from hasPermission. noPermission does nothing, so a denial ends the
     * update flow there.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                downloadUpdate();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
            }
        });
    }

    private void showUpdateDialog() {
        dialog = new CustomDialog(context, "版本更新", "取消", "确定", "检测到新版本，立即更新？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.bt_right) {
                    requestStoragePermission();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void checkVersion() {
        progressDialog.setMessage("版本检查中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The same map is sent both as params and as a JSON body.
        Map<String, Object> m = new HashMap<>();
        m.put("modelType", "ANDROID");
        OkGoUtil.postWithParamsAndTag(context, "https://www.app.example/api-service/startPage/check", this, m, new Gson().toJson(m), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.log("版本：" + json);
                progressDialog.dismiss();
                Gson gson = new Gson();
                // For example, a server code of 12 against a local 11 opens the update dialog, and
                // so would a server code of 10, because the test is inequality. A null parse or an
                // equal code shows the success toast.
                versionModel = gson.fromJson(json, new TypeToken<VisionModel>() {
                }.getType());
                // 服务端版本号与本地不同即提示更新
                if (versionModel != null && versionModel.code != SystemUtil.getVersionCode(context)) {
                    showUpdateDialog();
                } else {
                    ToastUtil.showSuccess("已是取新版本");
                }
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_settings;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "设置");
        // Anything thrown while measuring the cache is caught so the screen still opens. The label
        // then keeps its layout text.
        try {
            tv_clean.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_update.setText("当前版本" + SystemUtil.getVersionName(context));
    }

    /**
     * An ACTION_VIEW intent with the package-archive MIME type opens the system installer.
     * NEW_TASK lets it start in its own task.
     */
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // From Android N on, file URIs can't be shared with other apps. The file is therefore
        // exposed as a FileProvider content URI, and read access is granted; older versions use
        // the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.mg.ccjz.UPDATE_APP_FILE_PROVIDER",
                    file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(install);
    }
}
