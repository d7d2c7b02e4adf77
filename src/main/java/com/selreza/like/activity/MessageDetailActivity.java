/*
 * Loads one message by id from the server and shows its title, body and time. The id comes from
 * the intent extra "data". initViews calls initListeners, which posts the id with a loading dialog
 * open. The success callback parses the reply into message and then calls initOther to fill the
 * three text views. After that it posts a CustomEvent with code 17 and no payload.
 */
package com.selreza.like.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.MessageModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private MessageModel message;
    private String messageId;

    @Override
    protected int getLayoutId() {
        // The extra "data" holds the id that initListeners later sends as "id".
        messageId = getIntent().getStringExtra("data");
        return R.layout.at_message_detail;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close,"","消息");

        initListeners();
    }

    @Override
    protected void initOther() {
        // Every line here reads message, so it is called from the success callback after message
        // has been parsed.
        tv_title.setText(message.title);

        // Only a skip_type of exactly "HTML" (case-sensitive) renders skip_data as markup; any
        // other type shows the raw string.
        if(message.skip_type.equals("HTML")){
            tv_content.setText(Html.fromHtml(message.skip_data));
        }else{
            tv_content.setText(message.skip_data);
        }
        tv_time.setText(TimeUtil.formatMillis(message.create_time,"yyyy-MM-dd HH:mm"));
    }

    @Override
    protected void initListeners() {
        // The body is just the id, given both as form params and as the same map serialized to
        // JSON.
        Map<String,Object> params = new HashMap<>();
        params.put("id",messageId);
        super.progressDialog.setMessage("加载中...");
        super.progressDialog.show();
        OkGoUtil.postWithParamsAndTag(super.context, "https://api.example/api-service/messagePage/detail", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {

                L.log("消息详情："+data);
                progressDialog.dismiss();
                message = new Gson().fromJson(data,new TypeToken<MessageModel>() {}.getType());
                initOther();
                // The event goes out only after the views are filled, so it marks a detail that
                // was loaded and shown.
                EventBus.getDefault().post(new CustomEvent(17, null));
            }

            @Override
            public void onError(int errorCode, String error) {
                // On failure only the dialog closes; the text views keep whatever the layout gave
                // them.
                progressDialog.dismiss();
            }
        });
    }
}
