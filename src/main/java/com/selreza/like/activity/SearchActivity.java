/*
 * Search entry screen that shows saved past keywords and server-provided hot searches as two tag
 * flows. Tapping a tag or pressing the keyboard's search action opens SearchListActivity with the
 * keyword in the "data" extra. History is kept in SPUtils under "old_search" as a JSON list of
 * strings. Each new search is appended to the stored list and written back. initViews creates both
 * adapters before calling initListeners, because the hot-search callback notifies hotAdapter.
 */
package com.selreza.like.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.model.SearchModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.view_flow)
    TagFlowLayout view_flow;
    @BindView(R.id.view_flow_hot)
    TagFlowLayout view_flow_hot;

    /**
     * Each adapter wraps its list directly, so the lists are changed in place and then the adapter
     * is notified.
     */
    private TagAdapter historyAdapter;
    private List<String> historyKeywords = new ArrayList<>();
    private TagAdapter hotAdapter;
    private List<SearchModel> hotSearchList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.at_search;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initListeners() {
        // The hot list is replaced only when the reply parses to a non-empty list; an empty reply
        // or an error keeps what is shown.
        OkGoUtil.post(super.context, "https://api.example/api-service/homePage/search/hot", this, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.log("热门搜索："+data);
                List<SearchModel> searchList = new Gson().fromJson(data,new TypeToken<List<SearchModel>>(){}.getType());

                if(searchList != null && searchList.size() > 0){
                    hotSearchList.clear();
                    hotSearchList.addAll(searchList);
                    hotAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onError(int errorCode, String error) {

            }
        });


    }

    @Override
    protected void initViews() {
        // historyAdapter is assigned inside the call so it exists before the stored history below
        // notifies it.
        view_flow.setAdapter(historyAdapter = new TagAdapter<String>(historyKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String model) {
                View view = LayoutInflater.from(context).inflate(R.layout.search_flow, view_flow, false);
                TextView title = view.findViewById(R.id.tv_item);
                title.setText(model);
                return view;
            }
        });

        view_flow_hot.setAdapter(hotAdapter = new TagAdapter<SearchModel>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchModel model) {
                View view = LayoutInflater.from(context).inflate(R.layout.search_flow, view_flow_hot, false);
                TextView title = view.findViewById(R.id.tv_item);
                title.setText(model.word);
                return view;
            }
        });

        view_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter draws from, so the tapped tag's text
                // is the keyword passed on.
                bundle.putString("data",historyKeywords.get(position));
                startActivity(SearchListActivity.class,bundle);
                return true;
            }
        });
        view_flow_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                bundle.putString("data",hotSearchList.get(position).word);
                startActivity(SearchListActivity.class,bundle);

                return true;
            }
        });


        //历史搜索
        List<String> old = new Gson().fromJson(SPUtils.getString("old_search",""),
                new TypeToken<List<String>>() {}.getType());
        // A null or empty parse result, as when nothing has been saved yet, leaves the history
        // empty.
        if(old != null && old.size() > 0){
            historyKeywords.addAll(old);
            historyAdapter.notifyDataChanged();
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; any other action returns false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_search.getText().toString().trim();
                    // A blank entry is ignored, but the search action is still consumed.
                    if(!TextUtils.isEmpty(key)){
                        //保存搜索历史
                        List<String> old = new Gson().fromJson(SPUtils.getString("old_search",""),
                                new TypeToken<List<String>>() {}.getType());
                        // The stored list is reloaded and the key appended without checking for
                        // duplicates, so searching "a" twice stores ["a","a"]; the list has no
                        // size limit.
                        if(old != null && old.size() > 0){
                            old.add(key);
                            historyKeywords.clear();
                            historyKeywords.addAll(old);
                        }else{
                            historyKeywords.add(key);
                        }
                        // The whole visible list is written back, so the stored history always
                        // matches the tags shown.
                        SPUtils.putString("old_search",new Gson().toJson(historyKeywords));
                        historyAdapter.notifyDataChanged();

                        Bundle bundle = new Bundle();
                        bundle.putString("data",key);
                        startActivity(SearchListActivity.class,bundle);
                    }
                    return true;
                }
                return false;
            }
        });

        // Runs last so hotAdapter is set before the hot-search reply can arrive.
        initListeners();
    }




    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_close) {
            finish();
        }
    }
}
