/*
 * Opens an AlertDialog with a date picker, plus a 24-hour time picker when asked, and on the
 * positive button writes the chosen value as text into the given TextView. The constructor only
 * stores the activity and the start date; each dateTimePickDialog call parses that date again and
 * builds a new dialog, so one helper can serve several fields.
 */
package com.minerex.stellar.utils.chosedate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（可带时间）选择对话框，确定后把结果写入TextView："yyyy-MM-dd"，带时间时 "yyyy-MM-dd HH:mm"
 */
public class DateTimePickDialogUtil {

    private Activity activity;
    private String initDate;

    /**
     * initDate is "yyyy-MM-dd", the date the picker opens at; an unparsable one opens at today.
     */
    public DateTimePickDialogUtil(Activity activity, String initDate) {
        this.activity = activity;
        this.initDate = initDate;
    }

    public void dateTimePickDialog(final TextView inputDate, final boolean withTime) {
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure c keeps today's date from getInstance.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(initDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Only the date comes from initDate; the time picker is not set from it.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        // timePicker is null without time, and the click handler only touches it when withTime is
        // true.
        final TimePicker timePicker = withTime ? new TimePicker(activity) : null;
        if (withTime) {
            timePicker.setIs24HourView(true);
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are 0-based, hence +1: year 2017, month 2, day 5 gives
                        // "2017-03-05". Locale.CHINA keeps the digits ASCII.
                        String text = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        if (withTime) {
                            // Appends e.g. " 09:05", zero-padded to match "yyyy-MM-dd HH:mm".
                            text += String.format(Locale.CHINA, " %02d:%02d", timePicker.getCurrentHour(),
                                    timePicker.getCurrentMinute());
                        }
                        inputDate.setText(text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
