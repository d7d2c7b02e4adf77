/*
 * Formats dates and durations into short Chinese display strings: fixed-pattern parsing,
 * remaining-time labels and relative "ago" labels. Each call builds its own SimpleDateFormat, so
 * no formatter state is shared between calls. Parse failures are printed and turned into fallback
 * values rather than thrown.
 */
package com.selreza.like.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */

public class TimeUtil {
    private static final long ONE_MINUTE_MS = 60000;///一分钟的毫秒值
    private static final long ONE_HOUR_MS = 3600000;
    private static final long ONE_DAY_MS = 86400000;
    /**
     * Both are fixed lengths: a month is 31 days, and a year is 12 such months, 372 days. So a
     * diff of 365 days is below ONE_YEAR_MS and reads as 11个月前.
     */
    private static final long ONE_MONTH_MS = 2678400000L;
    private static final long ONE_YEAR_MS = 32140800000L;

    //使用用户指定的格式格式化日期
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * Both arguments must match yyyy-MM-dd HH:mm:ss. If either fails to parse, time stays empty
     * and the result is just "剩余". Spans under 50 minutes, including negative ones, return 即将到期.
     * Otherwise, a span of 1 day 1 h 1 min 1 s gives day 1, hour 25−24=1 and min 1501−1440−60=1,
     * so the result is 剩余1天1小时1分 and the seconds are dropped.
     */
    public static String getRemainingTime(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date d1;
        Date d2;
        String time = "";
        try {
            d1 = df.parse(startTime);
            d2 = df.parse(endTime);
            long diff = d2.getTime() - d1.getTime();
            if (diff < 50 * 60 * 1000) {//50分钟计为即将到期
                return "即将到期";
            } else {
                long day = diff / (1000 * 60 * 60 * 24);//以天数为单位取整
                long hour = (diff / (60 * 60 * 1000) - day * 24);//以小时为单位取整
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);//以分钟为单位取整
                long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//以秒为单位取整
                if (day > 0)
                    time = day + "天" + hour + "小时" + min + "分";
                else {
                    time = hour + "小时" + min + "分";
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "剩余" + time;
    }

    /**
     * Input must be yyyyMMdd. Null or empty input gives "", and a parse failure gives null.
     */
    public static String formatDateString(String input, String format) {
        if (TextUtils.isEmpty(input))
            return "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        try {
            Date date = simpleDateFormat.parse(input);
            return formatDate(date, format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zero is treated as unset and gives "". An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException, which is caught and also gives "".
     */
    public static String formatMillis(long input, String format) {
        if (input == 0)
            return "";

        try {
            Date date = new Date(input);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);//设置日期格式
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes a duration in milliseconds, and anything below 10 minutes gives 即将到期. For example,
     * 5400000 gives day 0, hour 1 and min 30, so the result is （剩余1小时30分).
     */
    public static String formatRemaining(long input) {
        if (input < 10 * 60 * 1000) {//10分钟计为即将到期
            return "即将到期";
        } else {
            long day = input / (1000 * 60 * 60 * 24);//以天数为单位取整
            long hour = (input / (60 * 60 * 1000) - day * 24);//以小时为单位取整
            long min = ((input / (60 * 1000)) - day * 24 * 60 - hour * 60);//以分钟为单位取整
            String time;
            if (day > 0)
                time = day + "天" + hour + "小时" + min + "分";
            else if (hour > 0) {
                time = hour + "小时" + min + "分";
            } else {
                time = min + "分";
            }
            return "（剩余" + time + ")";
        }
    }

    /**
     * Each comparison is strict, so exactly 60000 ms still reads 刚刚, while 7200000 ms gives 2个小时前.
     * A timestamp in the future gives a negative diff and also 刚刚.
     */
    public static String timeAgo(long input) {
        long diff = System.currentTimeMillis()-input;
        String passedTime = null;
        if(diff > ONE_YEAR_MS){
            passedTime = diff/ONE_YEAR_MS + "年前";
        }else if(diff > ONE_MONTH_MS){
            passedTime = diff/ONE_MONTH_MS + "个月前";
        }else if(diff > ONE_DAY_MS){
            passedTime = diff/ONE_DAY_MS + "天前";
        }else if(diff > ONE_HOUR_MS){
            passedTime = diff/ONE_HOUR_MS + "个小时前";
        }else if(diff > ONE_MINUTE_MS){
            passedTime = diff/ONE_MINUTE_MS + "分钟前";
        }else{
            passedTime = "刚刚";
        }
        return passedTime;
    }
}
