/*
 * Shows a filter panel pinned to the top of the screen, with three tabs backed by typeList,
 * timeList and otherList, plus a default entry. The three option lists are parsed from fixed JSON
 * in the constructor. showTab copies one list into displayList, which the inner adapter renders,
 * and conditionType records which tab that was. onItemClick marks one entry, writes the flags back
 * to the matching list, reports the entry's key and value to the ConditionsClickListener and
 * closes the dialog. Selection flags live on the shared CustomModel objects, so they persist
 * across openings until resetSelection.
 */
package com.selreza.like.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.CustomModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * discription: 任务筛选时显示出来的dialog
 */

public class TaskConditionsDialog extends Dialog implements RecyclerViewItemClickListener, View.OnClickListener {

    private Context context;
    private TextView typeView, timeView, otherView;
    private ConditionsClickListener clickListener;

    /**
     * Each is a Gson-parsed ArrayList of CustomModel; key is the label shown in a row, value is
     * what the listener receives.
     */
    private List<CustomModel> typeList, timeList, otherList;
    private ConditionsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the same CustomModel objects as the active source list, not copies, so flag changes
     * here also change that list.
     */
    private List<CustomModel> displayList = new ArrayList<>();
    /**
     * 1, 2 or 3 for the type, time and other tabs; stays 0 until showTab runs.
     */
    private int conditionType;

    public TaskConditionsDialog(@NonNull Context context, ConditionsClickListener clickListener) {
        super(context, R.style.TaskDialog);
        this.context = context;
        this.clickListener = clickListener;

        this.typeList = new Gson().fromJson("[{\"key\":\"不限\",\"value\":\"\"},{\"key\":\"注册\",\"value\":\"ZC\"},{\"key\":\"投票\",\"value\":\"TP\"},{\"key\":\"关注\",\"value\":\"GZ\"},{\"key\":\"浏览\",\"value\":\"LL\"},{\"key\":\"加粉\",\"value\":\"JF\"},{\"key\":\"转发\",\"value\":\"ZF\"},{\"key\":\"评论\",\"value\":\"PL\"},{\"key\":\"高价\",\"value\":\"GJ\"},{\"key\":\"特单\",\"value\":\"TD\"},{\"key\":\"长单\",\"value\":\"CD\"},{\"key\":\"电商\",\"value\":\"DS\"},{\"key\":\"其他\",\"value\":\"QT\"}]", new TypeToken<List<CustomModel>>() {
        }.getType());
        this.timeList = new Gson().fromJson("[{\"key\":\"价格升序\",\"value\":\"price asc\"},{\"key\":\"价格降序\",\"value\":\"price desc\"},{\"key\":\"时间升序\",\"value\":\"create_time asc\"},{\"key\":\"时间降序\",\"value\":\"create_time desc\"}]", new TypeToken<List<CustomModel>>() {
        }.getType());
        this.otherList = new Gson().fromJson("[{\"key\":\"不限\",\"value\":\"ALL\"},{\"key\":\"安卓任务\",\"value\":\"ANDROID\"},{\"key\":\"IOS任务\",\"value\":\"IOS\"}]", new TypeToken<List<CustomModel>>() {
        }.getType());
        // The first type and other entries start selected, while no time entry is selected at
        // first.
        typeList.get(0).isSelect = true;
        otherList.get(0).isSelect = true;
    }

    @Override
    public void onClick(View v) {
        // Colours are cleared before the switch so that only the tapped tab ends up highlighted.
        resetTabColors();
        switch (v.getId()) {
            case R.id.tv_conditions_default:
                // The default entry reports index 0 with null key and value and leaves all
                // selection flags unchanged.
                clickListener.onConditionSelected(v, 0, null, null);
                dismiss();
                break;
            case R.id.rl_conditions_type:
                typeView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                showTab(1);
                break;
            case R.id.rl_conditions_time:
                timeView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                showTab(2);
                break;
            case R.id.rl_conditions_other:
                otherView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                showTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_conditions);

        recyclerView = findViewById(R.id.view_recycler);
        findViewById(R.id.tv_conditions_default).setOnClickListener(this);
        findViewById(R.id.rl_conditions_type).setOnClickListener(this);
        findViewById(R.id.rl_conditions_time).setOnClickListener(this);
        findViewById(R.id.rl_conditions_other).setOnClickListener(this);

        typeView = findViewById(R.id.tv_type);
        timeView = findViewById(R.id.tv_time);
        otherView = findViewById(R.id.tv_other);

        adapter = new ConditionsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter shows displayList, which stays empty until a tab is shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Pins the window to the top at full width and keeps the theme's height.
        windowParams.gravity = Gravity.TOP;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    /**
     * Must run after onCreate, because it uses the tab views and the adapter created there. For
     * example, showTab(2) fills displayList with the four timeList entries and highlights the time
     * tab. Any other number leaves displayList empty and no tab highlighted.
     */
    public void showTab(int conditionType) {
        this.conditionType = conditionType;
        displayList.clear();
        resetTabColors();
        switch (conditionType) {
            case 1:
                displayList.addAll(typeList);
                typeView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
            case 2:
                displayList.addAll(timeList);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
            case 3:
                displayList.addAll(otherList);
                otherView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
        }
        adapter.notifyDataSetChanged();
    }

    public void resetTabColors() {
        otherView.setTextColor(ContextCompat.getColor(context, R.color.text1));
        timeView.setTextColor(ContextCompat.getColor(context, R.color.text1));
        typeView.setTextColor(ContextCompat.getColor(context, R.color.text1));
    }

    @Override
    public void onItemClick(View view, int position) {

        // Keeps one selected entry per tab by clearing every flag before marking the tapped one.
        for (int i = 0; i < displayList.size(); i++) {
            displayList.get(i).isSelect = false;
        }
        displayList.get(position).isSelect = true;

        //更新数据源
        switch (conditionType) {
            case 1:
                // Because displayList holds the same objects, rebuilding the source list from it
                // keeps the order and the new flags. displayList is a separate ArrayList, so
                // clearing the source list does not empty it.
                typeList.clear();
                typeList.addAll(displayList);
                break;
            case 2:
                timeList.clear();
                timeList.addAll(displayList);
                break;
            case 3:
                otherList.clear();
                otherList.addAll(displayList);
                break;
        }

        adapter.notifyDataSetChanged();
        // For example, tapping position 1 in tab 2 reports index 2 with the key and value "price
        // desc" from timeList.
        clickListener.onConditionSelected(view, conditionType, displayList.get(position).key, displayList.get(position).value);
        this.dismiss();
    }

    /**
     * Renders displayList from the enclosing dialog and forwards row taps to itemListener, which
     * is the dialog's onItemClick.
     */
    class ConditionsAdapter extends RecyclerView.Adapter<ConditionsAdapter.Holder> {

        private RecyclerViewItemClickListener itemListener;

        class Holder extends RecyclerView.ViewHolder {

            ImageView selectIcon;
            TextView nameView;

            public Holder(@NonNull View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tv_name);
                selectIcon = itemView.findViewById(R.id.iv_select);
            }
        }

        public ConditionsAdapter(RecyclerViewItemClickListener itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public int getItemCount() {
            return displayList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CustomModel model = displayList.get(position);
            holder.nameView.setText(model.key);
            // Both branches set the icon and the text colour, because reused holders may still
            // show another row's state.
            if (model.isSelect) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.text2));
            }

            //条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The position is the one captured at bind time. It stays in step because
                        // showTab and onItemClick, the only places that change displayList, both
                        // refresh the whole adapter.
                        itemListener.onItemClick(v, position);
                    }
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_conditions, parent, false);
            return new Holder(view);
        }
    }


    /**
     * selectedTabIndex is 0 for the default entry and 1 to 3 for a tab item; key and value are the
     * chosen CustomModel's fields.
     */
    public interface ConditionsClickListener {
        void onConditionSelected(View view, int selectedTabIndex, String key, String value);
    }

    /**
     * Restores the flags set in the constructor. The adapter is not notified here, so an open tab
     * shows the change only on the next showTab or item click.
     */
    public void resetSelection() {

        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).isSelect = false;
        }

        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).isSelect = false;
        }

        for (int i = 0; i < otherList.size(); i++) {
            otherList.get(i).isSelect = false;
        }

        typeList.get(0).isSelect = true;
        otherList.get(0).isSelect = true;
    }
}
