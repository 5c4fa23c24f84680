package com.minerex.stellar.main.life.timepcker;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换工具
 */
public class DateUtils {

    private static final String YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String YMD = "yyyy-MM-dd";

    /**
     * Parses "yyyy-MM-dd HH:mm" into milliseconds; an empty or unparsable text gives the current
     * time (the field is empty before the first pick).
     */
    public static long getLongTimes(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return new SimpleDateFormat(YMD_HM, Locale.CHINA).parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm"
     */
    public static String getyyMMddHHmmTime(long time) {
        return new SimpleDateFormat(YMD_HM, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒转 "yyyy-MM-dd"
     */
    public static String getyyMMddTime(long time) {
        return new SimpleDateFormat(YMD, Locale.CHINA).format(new Date(time));
    }

    /**
     * Whole months between two "yyyy-MM-dd" dates, in either order; e.g. 2017-01-15 and 2017-03-14
     * give 1, 2017-01-15 and 2017-03-15 give 2. An empty or unparsable date gives 0.
     */
    public static int getMonthSpace(String date1, String date2) {
        if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat(YMD, Locale.CHINA);
            start.setTime(format.parse(date1));
            end.setTime(format.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        if (start.after(end)) {
            Calendar c = start;
            start = end;
            end = c;
        }
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }
}
