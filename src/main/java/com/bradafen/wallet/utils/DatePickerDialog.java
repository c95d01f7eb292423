/*
 * Lets the user pick a year and month, plus a day unless the mode is 0, in an AlertDialog, and
 * passes the choice as text to a DateSelectedListener. For example, March 15, 2024 gives
 * "2024年3月15日", or "2024年3月" in mode 0. The constructor stores the title and mode, and init builds
 * the pickers, starts them at today and shows the dialog. The two change listeners keep the day
 * picker's upper limit equal to the length of the selected month.
 */
package com.bradafen.wallet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bradafen.purchase.R;

import java.util.Calendar;

public class DatePickerDialog {
    private Context context;
    private View mView;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView dayText;
    private String title;
    private int pickerMode;//0只显示到月，其他显示到日
    private DatePickerDialog.DateSelectedListener listener;
    /**
     * This is the month length last computed by either change listener, and it is shared between
     * them.
     */
    private int maxDay;

    public DatePickerDialog(Context context, String titleStr, int mode) {
        this.context = context;
        title = titleStr;
        pickerMode = mode;
    }
    public void setDateSelectedListener(DatePickerDialog.DateSelectedListener l) {
        setOnDateSelectedListener(l);
    }

    public void setOnDateSelectedListener(DatePickerDialog.DateSelectedListener l){
        listener = l;
    }
    /**
     * Each call inflates a new view and shows a new dialog. The listener must be set before the
     * confirm button is tapped, because the button calls it directly.
     */
    public void init(){
        mView = View.inflate(context, R.layout.date_dialog, null);
        yearPicker = (NumberPicker) mView.findViewById(R.id.np1);
        monthPicker = (NumberPicker) mView.findViewById(R.id.np2);
        dayPicker = (NumberPicker) mView.findViewById(R.id.np3);
        dayText = (TextView) mView.findViewById(R.id.tvday);

        if(pickerMode == 0){
            dayPicker.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
        }

        Calendar c = Calendar.getInstance();
        int currYear = c.get(Calendar.YEAR);
        int currMonth = c.get(Calendar.MONTH) + 1;
        int currDay = c.get(Calendar.DAY_OF_MONTH);
        // NumberPicker keeps its value inside the current min and max. Raising the max before
        // setValue stops today's year or month from being clamped to the default range. The years
        // run from 1900 to 2999.
        yearPicker.setMaxValue(2999);
        yearPicker.setValue(currYear);
        yearPicker.setMinValue(1900);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(currMonth);
        monthPicker.setMinValue(1);
        // The day limit starts at the length of the current month. It changes when the year
        // or month picker is moved.
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(currDay);
        dayPicker.setMinValue(1);

        // The year only matters while February is selected. For any other month, the current limit
        // stays.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LogUtils2.i("NumberPicker","oldVal-----"+oldVal+"-----newVal-----"+newVal);
                if (monthPicker.getValue() != 2) {  //只有二月的天数随年份变化
                    return;
                }
                // Gregorian leap years, e.g. 2024 gives 29, 2023 and 2100 give 28, 2000 gives 29.
                if ((newVal % 4 == 0 && newVal % 100 != 0) || newVal % 400 == 0) {  //判断是否为闰年
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }
                dayPicker.setMaxValue(maxDay);
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LogUtils2.i("NumberPicker","oldVal-----"+oldVal+"-----newVal-----"+newVal);
                // For example, month 4 falls to the default and gets 30 days, and month 2 of 2023
                // gets 28. NumberPicker moves a current day above the new limit down to it, so 31
                // becomes 30 on the way to April.
                switch (newVal) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        maxDay = 31;
                        break;
                    case 2:
                        int year = yearPicker.getValue();
                        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {  //判断是否为闰年
                            maxDay = 29;
                        } else {
                            maxDay = 28;
                        }
                        break;
                    default:
                        maxDay = 30;
                        break;
                }
                dayPicker.setMaxValue(maxDay);

            }
        });
        new AlertDialog.Builder(context).setTitle(title).setView(mView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue();
                        String showStr;
                        // The parts are not zero-padded, so March 5 gives "3月5日".
                        if (pickerMode == 0) {
                            showStr = year + "年" + month + "月";
                        } else {
                            showStr = year + "年" + month + "月" + dayPicker.getValue() + "日";
                        }
                        listener.onDateSelected(showStr);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Receives the formatted date text when the confirm button is tapped.
     */
    public interface DateSelectedListener{
        public void onDateSelected(String date);
    }
}
