/*
 * Shows a date picker stacked over a 24-hour time picker, both opened at the given millisecond
 * time, and on the positive button turns the picked fields back into milliseconds for the
 * registered listener. The constructor builds the whole view and both buttons, getTime reads the
 * pickers only at click time, and setOnDateTimeSetListener can be called at any point before the
 * click. Seconds and milliseconds of the input are dropped: opening at 14:30:45.123 and confirming
 * unchanged reports 14:30:00.000.
 */
package com.minerex.stellar.main.life.timepcker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择对话框：DatePicker + TimePicker，确定时把选中的时间（毫秒）交给监听
 */
public class DateTimePickerDialog extends AlertDialog {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        // The 24-hour view makes the shown hour the same 0–23 value that was read from
        // HOUR_OF_DAY.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        setView(layout);

        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so it may be set after show().
                if (mOnDateTimeSetListener != null) {
                    mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, getTime());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    private long getTime() {
        Calendar c = Calendar.getInstance();
        // DatePicker months are 0-based like Calendar's, so they pass straight through; 5 March
        // 2017 14:30 becomes set(2017, 2, 5, 14, 30, 0) in the default time zone.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // set(...) leaves the milliseconds of the current time in place, so they are cleared here
        // to make the result a whole minute.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
