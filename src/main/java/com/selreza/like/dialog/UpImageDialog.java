/*
 * Lets the user pick up to nine images, type some text and send both in two requests. The media
 * list is shared with UpImageAdapter, whose close and picture items remove an entry or open the
 * gallery picker. The picker result arrives through the activity and is put back with
 * setSelectedMedia. On submit, the files are uploaded first; the returned file URLs are then
 * combined with the text into authText and posted with fbId and jdId. Success broadcasts an
 * EventBus event and closes the dialog.
 */
package com.selreza.like.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selreza.like.R;
import com.selreza.like.adapter.task.UpImageAdapter;
import com.selreza.like.constant.App;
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
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpImageDialog extends Dialog implements View.OnClickListener, RecyclerViewItemClickListener {

    /**
     * Created in onCreate and shown for the whole two-step submit; each error path and the final
     * success dismiss it.
     */
    protected ProgressDialog progressDialog;
    private Context context;
    private Button submitButton;
    private RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter, so a change here only needs a notify to
     * show.
     */
    private List<LocalMedia> media = new ArrayList<>();
    private UpImageAdapter adapter;
    private EditText editText;
    /**
     * Hosts the picker, so results arrive in this activity's onActivityResult with request code
     * 188, not in the dialog.
     */
    private Activity activity;
    private String fbId, jdId;

    public UpImageDialog(@NonNull Context context, String fbId, String jdId, Activity activity) {
        super(context, R.style.Dialog);
        this.context = context;
        this.fbId = fbId;
        this.jdId = jdId;
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                upLoadImages();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_image);

        editText = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.bt_submit);
        recyclerView = findViewById(R.id.view_recycler);

        submitButton.setOnClickListener(this);
        adapter = new UpImageAdapter(context, media, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在上传验证图...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout((int) (App.screenWidth * 0.80), getWindow().getAttributes().height);
    }

    @Override
    public void onStop() {
        // Requests posted with this dialog as their tag, such as the submit call, are cancelled
        // whenever the dialog stops.
        super.onStop();
        /*
         *  关闭Dialog 移除上传
         */
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The position comes from the adapter; removing an entry shifts the later
                // positions, hence the full refresh.
                media.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_picture:
                openPicker();
                break;
        }
    }

    /**
     * Replaces the whole selection with the picker's result; a null list clears it.
     */
    public void setSelectedMedia(List<LocalMedia> localMediaList) {
        media.clear();
        if (localMediaList != null) {
            media.addAll(localMediaList);
        }
        adapter.notifyDataSetChanged();
    }


    private void openPicker() {
        // Opens images only, up to 9, four per grid row and compressed, with the current list
        // preselected so the picker returns the full new selection.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .imageSpanCount(4)
                .previewImage(true)
                .compress(true)
                .selectionMedia(media)
                .forResult(188);
    }

    private void upLoadImages() {

        // With no images, nothing happens: no message and no request.
        if (media.size() == 0) {
            return;
        }

        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : media) {
            File file;
            // Uses the compressed copy when the picker made one, otherwise the original path.
            if (localMedia.isCompressed()) {
                file = new File(localMedia.getCompressPath());
            } else {
                file = new File(localMedia.getPath());
            }
            files.add(file);
        }

        progressDialog.show();

        //上传
        OkGoUtil.postWithFiles(context, "https://www.taskapp.example/api-service/taskFbPage/upload", activity, "files", files, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("上传验证图：" + response);
                // Expects the response to be a JSON array of UploadImageModel, one per uploaded
                // file, each carrying file_url.
                List<UploadImageModel> list = new Gson().fromJson(response, new TypeToken<List<UploadImageModel>>() {
                }.getType());

                submitImages(list);
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    private void submitImages(List<UploadImageModel> list) {
        String content = editText.getText().toString().trim();
        List<ImageModel> imageModels = new ArrayList<>();
        for (UploadImageModel model : list) {
            // Every image gets the same trimmed text, and the first argument is always 0.
            imageModels.add(new ImageModel(0, model.file_url, content));
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("fbId", fbId);
        paramsMap.put("jdId", jdId);
        // authText is the ImageModel list turned into a JSON string, nested inside the map that is
        // itself sent as JSON.
        paramsMap.put("authText", new Gson().toJson(imageModels));


        OkGoUtil.postWithParamsAndTag(context, "https://www.taskapp.example/api-service/taskMyPage/jd/submit", this, paramsMap, new Gson().toJson(paramsMap), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                ToastUtil.showSuccess("提交成功");

                // Posts event type 6 with an empty payload to EventBus subscribers before the
                // dialog closes.
                EventBus.getDefault().post(new CustomEvent(6, ""));

                dismiss();
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }
}
