// Stand-in for Android-PickerView com.bigkoo.pickerview.builder.TimePickerBuilder: collects the picker options.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private String title;
    private Calendar date, startDate, endDate;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** 年、月、日、时、分、秒 是否显示 */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** 系统日期/时间控件自带单位，标签不用 */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The library shows these labels beside its wheels; this stub drops all six.
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, title, date, type, startDate, endDate);
    }
}
