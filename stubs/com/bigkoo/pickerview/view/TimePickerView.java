// Stand-in for Android-PickerView com.bigkoo.pickerview.view.TimePickerView: a dialog with the platform's
// DatePicker (and TimePicker when hours or minutes are asked for); confirming reports the chosen time once.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final Calendar date, startDate, endDate;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar date,
                          boolean[] type, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.date = date;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        Calendar now = date != null ? date : Calendar.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
        if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
        if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
        layout.addView(datePicker);
        // Only the hour and minute flags matter here: the date picker is always shown and seconds
        // are always set to 0, whereas the library shows one wheel per enabled flag.
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context).setTitle(title).setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker == null ? 0 : timePicker.getCurrentHour(),
                            timePicker == null ? 0 : timePicker.getCurrentMinute(), 0);
                    // 时间也限制在范围内
                    if (startDate != null && c.before(startDate)) c = startDate;
                    if (endDate != null && c.after(endDate)) c = endDate;
                    listener.onTimeSelect(c.getTime(), null);
                }).show();
    }
}
