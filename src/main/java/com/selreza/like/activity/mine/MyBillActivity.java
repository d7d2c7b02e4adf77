/*
 * Shows a monthly bill screen with two pages, spending and income, each a BillFramgent bound to
 * the same year-month key. initViews builds both pages for the current month and connects them to
 * the tab strip through the pager. Tapping the month label opens a year-month picker; its choice
 * updates the label and pushes the new key into every page. Totals arrive later as events:
 * handleEvent writes type 8 data into the spending label and type 9 data into the income label.
 */
package com.selreza.like.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selreza.like.R;
import com.selreza.like.adapter.task.AuditPageAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.fragment.BillFramgent;
import com.selreza.like.utils.TimeUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MyBillActivity extends BaseActivity {

    @BindView(R.id.view_tab)
    SlidingTabLayout view_tab;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_spending)
    TextView tv_spending;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Holds the two BillFramgent pages in tab order; the month picker casts this list to
     * BillFramgent, so no other Fragment type may be added.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AuditPageAdapter pagerAdapter;
    private TimePickerView timePicker;

    /**
     * Titles match the pages by index: index 0 is the page created with type 0, index 1 the page
     * created with type 1.
     */
    private final String[] tabTitles = new String[]{
            "我的支出", "我的收入"
    };

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "我的账单");
        tv_month.setText(TimeUtil.formatDate(new Date(), "yyyy年MM月"));

        // The label uses a display pattern while the pages receive the compact yyyyMM key, so both
        // must be updated together when the month changes.
        String month = TimeUtil.formatDate(new Date(), "yyyyMM");
        fragments.add(BillFramgent.newInstance(0, month));
        fragments.add(BillFramgent.newInstance(1, month));
        pagerAdapter = new AuditPageAdapter(getSupportFragmentManager(),
                fragments);
        view_pager.setAdapter(pagerAdapter);
        // The tabs take their titles from tabTitles, so its length must match the number of pages
        // in the pager.
        view_tab.setViewPager(view_pager, tabTitles);
    }

    @OnClick({R.id.tv_month})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_month) {
            //时间选择器
            Calendar startDate = new GregorianCalendar();
            startDate.setTime(new Date());
            // The earliest month that can be picked is two years before now and the latest is the
            // current moment, so future months cannot be chosen.
            startDate.add(Calendar.YEAR, -2);

            Calendar endDate = new GregorianCalendar();
            endDate.setTime(new Date());
            // A new picker is built on each tap. It opens on the current date and shows only the
            // year and month wheels, which are the two true flags in setType.
            timePicker = new TimePickerBuilder(super.context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_month.setText(TimeUtil.formatDate(date, "yyyy年MM月"));
                    // The raw-list cast is unchecked. It holds because initViews only adds
                    // BillFramgent instances; any other Fragment here would throw
                    // ClassCastException inside the loop.
                    for (BillFramgent fragent : (List<BillFramgent>) (List) fragments) {
                        fragent.setMonth(TimeUtil.formatDate(date, "yyyyMM"));
                    }
                }
            }).setTitleText("")
                    .setDate(endDate)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "")
                    .build();
            timePicker.show();
        }
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_my_bill;
    }


    @Override
    protected void handleEvent(CustomEvent event) {
        // Other event types are ignored, and event.data is joined to the text as is, so its own
        // string form decides how the amount reads.
        switch (event.type) {
            case 8:
                tv_spending.setText("支出￥" + event.data + "元");
                break;
            case 9:
                tv_income.setText("收入￥" + event.data + "元");
                break;
        }
    }
}
