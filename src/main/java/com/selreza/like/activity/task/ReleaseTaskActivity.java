/*
 * Android screen that creates a new task or edits an existing one, picked by whether the launching
 * intent carries an "fbId" extra, which getLayoutId stores in taskId and which initViews needs to
 * have been read already. initViews sets up the two image lists, the task-type and device grids,
 * and the price and quantity watchers that keep the total up to date; in edit mode it also calls
 * initListeners, whose detail request fills taskDetail and then calls initOther to fill the form.
 * Tapping an image row records its list and position in selectedImageType and selectedPosition,
 * opens the picker under request code 188, and onActivityResult passes the first pick to
 * uploadImage, which writes the returned path into that recorded slot. submitTask checks the
 * fields in a fixed order and posts them to either the modify or the submit endpoint, then on
 * success either sends an event or opens the released-task list, and closes.
 */
package com.selreza.like.activity.task;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selreza.like.R;
import com.selreza.like.activity.mine.MyReleaseTaskActivity;
import com.selreza.like.adapter.task.SelectImageAdapter;
import com.selreza.like.adapter.task.TaskTypeAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.interfaces.RecyclerViewItemContentListener;
import com.selreza.like.model.CustomModel;
import com.selreza.like.model.ImageModel;
import com.selreza.like.model.TaskDetailModel;
import com.selreza.like.model.UploadImageModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.TimeUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTaskActivity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.view_recycler_type)
    RecyclerView view_recycler_type;
    @BindView(R.id.view_recycler_device)
    RecyclerView view_recycler_device;
    @BindView(R.id.view_recycler_validation)
    RecyclerView view_recycler_validation;
    @BindView(R.id.view_recycler_sample)
    RecyclerView view_recycler_sample;
    @BindView(R.id.tv_time_over)
    TextView tv_time_over;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_rules)
    TextView tv_rules;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.et_time)
    EditText et_time;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * Each adapter shares its backing list with the activity, so any change to validationImages,
     * sampleImages, typeList or deviceList must be followed by notifyDataSetChanged on the
     * matching adapter.
     */
    private SelectImageAdapter validationAdapter, sampleAdapter;
    private TaskTypeAdapter typeAdapter, deviceAdapter;
    private TimePickerView timePicker;
    private List<ImageModel> validationImages = new ArrayList<>();
    private List<ImageModel> sampleImages = new ArrayList<>();
    private List<CustomModel> typeList = new ArrayList<>();
    private List<CustomModel> deviceList = new ArrayList<>();
    /**
     * Non-empty taskId puts the screen in edit mode: it changes the title, loads the existing
     * task, chooses the modify endpoint and changes what a successful submit does.
     */
    private String taskId;
    /**
     * Null until the detail request in initListeners succeeds; initOther returns without doing
     * anything while it is null.
     */
    private TaskDetailModel taskDetail;
    /**
     * These record which image row the pending picker result belongs to. selectedImageType 1 means
     * validationImages and 2 means sampleImages; uploadImage writes the uploaded path into that
     * list at selectedPosition, appending the row when selectedPosition is the add slot.
     */
    private int selectedPosition = 0, selectedImageType = 1;
    /**
     * Lower bounds enforced only by submitTask; the text watchers let smaller values through and
     * only update the total.
     */
    private double minPrice = 0.5;
    private int minNumber = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches the code passed to forResult in openImagePicker; a cancelled pick
                // returns a result other than RESULT_OK and never reaches here, so the image lists
                // stay as they were.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is used, which matches the picker's maxSelectNum(1).
                    uploadImage(selectList.get(0));
                    break;
            }
        }
    }

    @OnClick({R.id.tv_time_over, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_over:
                // The allowed range runs from the current moment to one year later, so a deadline
                // in the past cannot be picked; a new picker is built on every tap.
                Calendar start = new GregorianCalendar();
                start.setTime(new Date());
                GregorianCalendar end = new GregorianCalendar();
                end.setTime(new Date());
                end.add(Calendar.YEAR, 1);
                timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_time_over.setText(TimeUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
                    }
                }).setTitleText("截止时间")
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setRangDate(start, end)
                        .setLabel("年", "月", "日", "时", "分", "")
                        .build();
                timePicker.show();
                break;
            case R.id.bt_submit:
                submitTask();
                break;
        }
    }

    /**
     * Opens the gallery for a single compressed image; callers must set selectedImageType and
     * selectedPosition first, because uploadImage reads them when the result arrives.
     */
    private void openImagePicker() {
        PictureSelector.create(ReleaseTaskActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .compress(true)
                .forResult(188);
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so the user is
     * told about one problem at a time and nothing is sent until every check passes.
     */
    private void submitTask() {
        String url = "";
        String title = et_title.getText().toString().trim();
        // Length is counted after trimming, so "ab" passes while " a " (trimmed to "a") and a
        // 13-character title fail.
        if (title.length() < 2 || title.length() > 12) {
            ToastUtil.showNormal("标题为2-12个字符");
            return;
        }
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showNormal("请填写任务详情");
            return;
        }
        // Rows exist only after a successful upload, so a non-empty list means at least one image
        // has a server path.
        if (validationImages.size() == 0) {
            ToastUtil.showNormal("请选择验证图");
            return;
        }
        // -1 is the adapter's "nothing selected" value; a type is required, while the device type
        // below is optional.
        if (typeAdapter.getSelectedPosition() == -1) {
            ToastUtil.showNormal("请选择类型说明");
            return;
        }
        String priceText = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(priceText)) {
            ToastUtil.showNormal("请填写单价");
            return;
        }
        double price = Double.parseDouble(priceText);
        // Example: with minPrice 0.5, "0.49" is rejected and "0.5" passes.
        if (price < minPrice) {
            ToastUtil.showNormal("单价不能低于" + minPrice + "元");
            return;
        }
        String numberText = et_number.getText().toString().trim();
        if (TextUtils.isEmpty(numberText)) {
            ToastUtil.showNormal("请填写数量");
            return;
        }
        int number = Integer.parseInt(numberText);
        // Example: with minNumber 10, "9" is rejected and "10" passes.
        if (number < minNumber) {
            ToastUtil.showNormal("数量不能少于" + minNumber + "单");
            return;
        }
        String overTimeText = tv_time_over.getText().toString().trim();
        if (TextUtils.isEmpty(overTimeText)) {
            ToastUtil.showNormal("请选择任务截止时间");
            return;
        }
        // Turns the picker's minute-precision text, format yyyy-MM-dd HH:mm, into the
        // seconds-precision yyyy-MM-dd HH:mm:ss value sent as overTime.
        String timeOver = overTimeText + ":00";
        String limitTimeText = et_time.getText().toString().trim();
        if (TextUtils.isEmpty(limitTimeText)) {
            ToastUtil.showNormal("请填写完成任务所需要的时间");
            return;
        }
        int time = Integer.parseInt(limitTimeText);
        if (sampleImages.size() == 0) {
            ToastUtil.showNormal("请选择操作步骤样图");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Edit mode sends fbId to the modify endpoint; without taskId the same fields go to the
        // submit endpoint as a new task.
        if (!TextUtils.isEmpty(taskId)) {
            url = "https://www.taskapp.example/api-service/taskMyPage/fb/modify";
            params.put("fbId", taskId);
        } else {
            url = "https://www.taskapp.example/api-service/taskFbPage/submit";
        }
        params.put("title", title);
        params.put("content", content);
        // Both image lists go as JSON strings inside the request, each row carrying its url and
        // any text stored in content by the row listeners.
        params.put("authJson", new Gson().toJson(validationImages));
        params.put("stepJson", new Gson().toJson(sampleImages));
        params.put("type", typeList.get(typeAdapter.getSelectedPosition()).value);// 任务类型
        int devicePosition = deviceAdapter.getSelectedPosition();
        // With no device chosen the first entry of deviceList is sent, so the request always
        // carries a deviceType.
        params.put("deviceType", deviceList.get(devicePosition == -1 ? 0 : devicePosition).value);// 设备类型
        params.put("price", price);// 单价
        params.put("numTotal", number);// 数量
        params.put("link", et_url.getText().toString().trim());// 链接
        params.put("wordAuth", et_text.getText().toString().trim());// 验证语
        params.put("limitTime", time);// 完成时间
        params.put("overTime", timeOver);// 过期时间
        // The same fields go to OkGoUtil both as a map and as this JSON string; the JSON is also
        // written to the log.
        String json = new Gson().toJson(params);
        L.log("发布任务：" + json);
        // Made non-cancellable so the form cannot be submitted again while the request is running.
        progressDialog.setMessage("任务提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, url, this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                L.log("发布任务：" + result);
                // In edit mode the event with code 4 is posted for other screens to react to the
                // change; a new task instead opens MyReleaseTaskActivity. Both paths then close
                // this screen.
                if (!TextUtils.isEmpty(taskId)) {
                    ToastUtil.showSuccess("修改成功");
                    EventBus.getDefault().post(new CustomEvent(4, null));
                } else {
                    ToastUtil.showSuccess("发布成功");
                    openActivity(MyReleaseTaskActivity.class);
                }
                finish();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure only the dialog is closed, so the filled form stays in place for
                // another attempt.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        // The detail request is started only when editing; its result arrives after the adapters
        // below are set up, so initOther can select items in them.
        if (!TextUtils.isEmpty(taskId)) {
            setTitleWithLeft(R.drawable.title_close, "", "修改任务");
            initListeners();
        } else {
            setTitleWithLeft(R.drawable.title_close, "", "发布任务");
        }
        // 验证图
        validationAdapter = new SelectImageAdapter(context, validationImages, new RecyclerViewItemContentListener() {
            @Override
            public void onItemContentClick(View view, int position, String content) {
                switch (view.getId()) {
                    // A position equal to the list size is the trailing add slot, handled by the
                    // append rule in uploadImage.
                    case R.id.iv_pic:
                        selectedPosition = position;
                        selectedImageType = 1;
                        // A position equal to the list size is the trailing add slot. The
                        // upload result appends the row for it, so a cancelled pick or a failed
                        // upload leaves no empty row.
                        openImagePicker();
                        break;
                    case R.id.iv_close:
                        // Removal shifts the later rows up, and notifyDataSetChanged rebinds them
                        // so their positions match the list again.
                        validationImages.remove(position);
                        validationAdapter.notifyDataSetChanged();
                        break;
                    default:
                        // This branch carries text typed into a row; storing it in the model's
                        // content makes it part of authJson when the task is submitted.
                        if (content != null) {
                            validationImages.get(position).content = content;
                        }
                        break;
                }
            }
        });
        view_recycler_validation.setAdapter(validationAdapter);
        view_recycler_validation.setLayoutManager(new LinearLayoutManager(context));
        validationAdapter.notifyDataSetChanged();
        // 样图
        sampleAdapter = new SelectImageAdapter(context, sampleImages, new RecyclerViewItemContentListener() {
            @Override
            public void onItemContentClick(View view, int position, String content) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        selectedImageType = 2;
                        selectedPosition = position;
                        // Same append rule as the validation list: the upload result of a tap
                        // past the last row appends its row.
                        openImagePicker();
                        break;
                    case R.id.iv_close:
                        sampleImages.remove(position);
                        sampleAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (content != null) {
                            sampleImages.get(position).content = content;
                        }
                        break;
                }
            }
        });
        view_recycler_sample.setAdapter(sampleAdapter);
        view_recycler_sample.setLayoutManager(new LinearLayoutManager(context));
        sampleAdapter.notifyDataSetChanged();
        // 任务类型
        typeAdapter = new TaskTypeAdapter(context, typeList, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        view_recycler_type.setAdapter(typeAdapter);
        // Five columns, so the type options wrap into rows of five.
        view_recycler_type.setLayoutManager(new GridLayoutManager(context, 5));
        List<CustomModel> typeTemp = new Gson().fromJson("[{\"key\":\"不限\",\"value\":\"\"},{\"key\":\"注册\",\"value\":\"ZC\"},{\"key\":\"投票\",\"value\":\"TP\"},{\"key\":\"关注\",\"value\":\"GZ\"},{\"key\":\"浏览\",\"value\":\"LL\"},{\"key\":\"加粉\",\"value\":\"JF\"},{\"key\":\"转发\",\"value\":\"ZF\"},{\"key\":\"评论\",\"value\":\"PL\"},{\"key\":\"高价\",\"value\":\"GJ\"},{\"key\":\"特单\",\"value\":\"TD\"},{\"key\":\"长单\",\"value\":\"CD\"},{\"key\":\"电商\",\"value\":\"DS\"},{\"key\":\"其他\",\"value\":\"QT\"}]", new TypeToken<List<CustomModel>>() {
        }.getType());
        // Drops the first parsed entry before filling typeList, so list positions, which
        // submitTask and initOther use, refer only to the remaining types.
        typeTemp.remove(0);
        typeList.addAll(typeTemp);
        typeAdapter.notifyDataSetChanged();
        // 设备类型
        deviceAdapter = new TaskTypeAdapter(context, deviceList, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                deviceAdapter.setSelectedPosition(position);
                deviceAdapter.notifyDataSetChanged();
            }
        });
        view_recycler_device.setAdapter(deviceAdapter);
        view_recycler_device.setLayoutManager(new GridLayoutManager(context, 5));
        List<CustomModel> deviceTemp = new Gson().fromJson("[{\"key\":\"不限\",\"value\":\"ALL\"},{\"key\":\"安卓任务\",\"value\":\"ANDROID\"},{\"key\":\"IOS任务\",\"value\":\"IOS\"}]", new TypeToken<List<CustomModel>>() {
        }.getType());
        // All device entries are kept, including the first one, which submitTask uses when nothing
        // is selected.
        deviceList.addAll(deviceTemp);
        deviceAdapter.notifyDataSetChanged();
        // 单价变化
        et_price.addTextChangedListener(new TextWatcher() {
            int decimalPlaces = 2;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Example: "1.234" has length 5 with the dot at index 1, so 5 - 1 - 1 = 3
                    // digits follow it; 3 > 2, so it is cut to subSequence(0, 4) = "1.23" and the
                    // cursor moves to the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > decimalPlaces) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalPlaces + 1);
                        et_price.setText(s);
                        et_price.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_price.setText(s);
                    et_price.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is reset to "0" and "0.5" is
                // left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_price.setText(s.subSequence(0, 1));
                        et_price.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields directly instead of using s, so the total uses the final
                // corrected price. A trailing dot is removed before parsing: price "1." with
                // quantity "10" gives "10.00".
                String tempPrice = et_price.getText().toString().trim();
                String tempNumber = et_number.getText().toString().trim();
                if (tempPrice.length() != 0) {
                    if (tempPrice.substring(tempPrice.length() - 1).equals(".")) {
                        tempPrice = tempPrice.substring(0, tempPrice.length() - 1);
                    }
                }
                // The total stays unchanged until both fields have content; clearing either field
                // does not reset it.
                if (!TextUtils.isEmpty(tempPrice) && !TextUtils.isEmpty(tempNumber)) {
                    float price = Float.parseFloat(tempPrice);
                    int number = Integer.parseInt(tempNumber);
                    // Uses float arithmetic and rounds to two places only for display; submitTask
                    // parses the price again as a double.
                    float total = price * number;
                    tv_total.setText(String.format("%.2f", total));
                }
            }
        });
        // 数量变化
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempPrice = et_price.getText().toString().trim();
                String tempNumber = et_number.getText().toString().trim();
                if (tempPrice.length() != 0) {
                    if (tempPrice.substring(tempPrice.length() - 1).equals(".")) {
                        tempPrice = tempPrice.substring(0, tempPrice.length() - 1);
                    }
                }
                if (!TextUtils.isEmpty(tempPrice) && !TextUtils.isEmpty(tempNumber)) {
                    float price = Float.parseFloat(tempPrice);
                    int number = Integer.parseInt(tempNumber);
                    float total = price * number;
                    tv_total.setText(String.format("%.2f", total));
                }
            }
        });
    }

    /**
     * Fills the form from the loaded task; the quantity shown is num_done + num_undone, and the
     * total is price times that count.
     */
    @Override
    protected void initOther() {
        if (taskDetail == null) {
            return;
        }
        et_title.setText(taskDetail.fb.title);
        et_content.setText(taskDetail.fb.content);
        et_price.setText(String.valueOf(taskDetail.fb.price));
        et_number.setText(String.valueOf(taskDetail.fb.num_done + taskDetail.fb.num_undone));
        tv_total.setText(String.format("%.2f", taskDetail.fb.price * (taskDetail.fb.num_done + taskDetail.fb.num_undone) * 1.0));
        et_url.setText(taskDetail.fb.link);
        et_text.setText(taskDetail.fb.word_auth);
        et_time.setText(String.valueOf(taskDetail.fb.limit_time));
        // Selects the type whose value equals the stored type; with no match the grid stays
        // unselected and submitTask will ask for a type.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).value.equals(taskDetail.fb.type)) {
                typeAdapter.setSelectedPosition(i);
                typeAdapter.notifyDataSetChanged();
            }
        }
        // Same matching for the device; with no match nothing is selected and submitTask falls
        // back to the first entry.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).value.equals(taskDetail.fb.device_type)) {
                deviceAdapter.setSelectedPosition(i);
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Reading the extra here sets taskId before initViews checks it to choose between edit and
        // create mode.
        taskId = getIntent().getStringExtra("fbId");
        return R.layout.at_release_task;
    }

    /**
     * Prefers the compressed file when the picker produced one, since openImagePicker asks for
     * compression.
     */
    private void uploadImage(LocalMedia media) {
        File file;
        if (media.isCompressed()) {
            file = new File(media.getCompressPath());
        } else {
            file = new File(media.getPath());
        }
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("files", file);
        OkGoUtil.postWithParams(context, "https://www.taskapp.example/api-service/taskFbPage/upload", this, params, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                L.log("上传图片：" + result);
                progressDialog.dismiss();
                // The response is read as a list of uploads, and only the first entry's file_path
                // is used.
                List<UploadImageModel> images = new Gson().fromJson(result, new TypeToken<List<UploadImageModel>>() {
                }.getType());
                UploadImageModel item = images.get(0);
                if (selectedImageType == 1) {
                    // Tapping the add slot of a two-row list gives selectedPosition 2 == size, so
                    // a new row is appended and then gets the path; tapping row 0 replaces that
                    // row's url. Adding the row only here means a failed upload leaves no empty
                    // row.
                    if (selectedPosition == validationImages.size()) validationImages.add(new ImageModel(1, "", ""));
                    validationImages.get(selectedPosition).url = item.file_path;
                    validationAdapter.notifyDataSetChanged();
                } else {
                    if (selectedPosition == sampleImages.size()) sampleImages.add(new ImageModel(1, "", ""));
                    sampleImages.get(selectedPosition).url = item.file_path;
                    sampleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure the lists are not touched, so the tapped row keeps its previous
                // image.
                ToastUtil.showNormal("上传失败");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the task being edited with fbId and, once it is parsed into taskDetail, calls
     * initOther to fill the form; on error only the dialog is closed and the form stays empty.
     */
    @Override
    protected void initListeners() {
        Map<String, Object> params = new HashMap<>();
        params.put("fbId", taskId);
        String json = new Gson().toJson(params);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://www.taskapp.example/api-service/taskMyPage/fb/detail", this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                L.log("任务详情：" + result);
                taskDetail = new Gson().fromJson(result, new TypeToken<TaskDetailModel>() {
                }.getType());
                initOther();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }
}
