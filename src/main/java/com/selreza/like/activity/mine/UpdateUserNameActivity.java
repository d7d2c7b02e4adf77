/*
 * Lets the user edit their user name and submit it. As the text changes, a watcher strips every
 * character outside ASCII letters, digits and the basic CJK ideograph range. An InputFilter caps
 * input at 16 width units, where CJK and full-width characters count double. Submitting needs at
 * least 3 characters, shows a blocking progress dialog and posts the name to the server. On
 * success it broadcasts a CustomEvent of type 1 and closes the screen; on error it only hides the
 * dialog.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.utils.OkGoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UpdateUserNameActivity extends BaseActivity {
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @Override
    protected int getLayoutId() {
        return R.layout.at_update_nickname;
    }

    @Override
    protected void initViews() {

        setTitleWithLeft(R.drawable.title_close, "", "修改用户名");
        // setText inside afterTextChanged re-enters this watcher, but the second pass finds the
        // text already filtered and stops, so it does not loop.
        et_nickname.addTextChangedListener(new TextWatcher() {
            int maxLength = 16;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = et_nickname.getText().toString();
                String filtered = stringFilter(text);
                if (!text.equals(filtered)) {
                    et_nickname.setText(filtered);
                    // setText moves the cursor, so it is put back at the end to keep typing
                    // natural.
                    et_nickname.setSelection(filtered.length());//设置新的光标所在位置
                }
            }
        });

        // Replaces any filters already on the view, so this is the only length limit on the field.
        InputFilter[] filters = {new SketchLengthFilter()};
        et_nickname.setFilters(filters);
    }

    private String stringFilter(String text) {
        String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]"; // 保留数字和26位英文字母，中文
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        // Example: "a b!中1" becomes "ab中1", because the space and "!" match the pattern and are
        // removed.
        return m.replaceAll("").trim();
    }

    /**
     * 用于 EditText 中的 InputFilter 数组，限制输入长度，中文算2个字符
     */
    private class SketchLengthFilter implements InputFilter {

        /**
         * Measured in width units from calcLength, not in chars.
         */
        private final int maxLength;

        SketchLengthFilter() {
            this(16);
        }

        SketchLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after the replaced span dest[dstart, dend) is taken out.
            // Example: with 14 ASCII letters in dest and typing at the end, keep = 16 - (14 - 0) =
            // 2.
            int keep = maxLength - (calcLength(dest.toString()) - (dend - dstart));
            int insertLength = calcLength(source.toString());
            // Typing "中" with keep 2 gives insertLength 2, and 2 >= 2 - 0 returns null, so the
            // character is accepted. With keep 0, typing "a" goes to truncate("a", 0, 0), which
            // returns "" and rejects it.
            if (keep < 0) {
                // dest 已足够长
                return "";
            } else if (keep >= insertLength - start) {
                // source 可全部插入 dest
                return null;
            } else {
                // 截断 source
                return truncate(source.toString(), start, keep + start);
            }
        }

        private CharSequence truncate(@NonNull String s, int start, int maxLen) {
            // A string narrower than maxLen is returned whole.
            if (calcLength(s) < maxLen) {
                return s;
            }
            // Takes characters from start while their width units fit in maxLen - start.
            int end = start;
            while (end < s.length() && calcLength(s.substring(start, end + 1)) <= maxLen - start) {
                end++;
            }
            // The result is empty when even the first character is too wide to fit.
            return s.substring(start, end);
        }

        private int calcLength(String text) {
            int len = 0;
            for (char c : text.toCharArray()) {
                // A wide character adds one extra unit, so "ab中" measures 4.
                if (isWideChar(c)) len++;
                len++;
            }
            return len;
        }

        private boolean isWideChar(char c) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            // Besides CJK ideographs, general punctuation, CJK symbols and the whole half-width
            // and full-width forms block count double.
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
        }
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }


    @OnClick(R.id.bt_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String nickName = et_nickname.getText().toString().trim();
        // Counts chars, not width units. "中文" has length 2 and is ignored without any message,
        // though it measures 4 units.
        if (nickName.length() < 3) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userName", nickName);

        progressDialog.setMessage("提交中...");
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Sends the map together with its JSON text, and passes this activity as the request tag.
        OkGoUtil.postWithParamsAndTag(context, "https://www.service.example/api-service/centerPage/modify/userName", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String t) {
                progressDialog.dismiss();
                // Notifies EventBus subscribers with a CustomEvent of type 1 before the screen
                // closes.
                EventBus.getDefault().post(new CustomEvent(1, null));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The screen stays open with the entered name, so the user can try again.
                progressDialog.dismiss();
            }
        });
    }
}
