/*
 * Shows the platform date dialog opened on today and passes the chosen day, formatted by
 * DateUtils.formatDate, to the listener. The listener should be set before the user confirms; if
 * it is null, the choice is dropped.
 */
package com.bradafen.purchase.util;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bradafen.baselib.util.DateUtils;

import java.util.Calendar;

/**
 * 有效期选择: init() 弹出日期选择框 (默认今天, 不能早于今天), 选定后以 "yyyy年MM月dd日" 交给
 * OnDateSelectListener。
 */
public class DatePicker {

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private final Context context;
    private OnDateSelectListener listener;

    public DatePicker(Context context) {
        this.context = context;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void init() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                // The dialog's month is zero-based like Calendar's, so it goes into set unchanged.
                // The time of day stays the current one.
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onDateSelected(DateUtils.formatDate(picked.getTime()));
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        dialog.show();
    }
}
