/*
 * Lets the user pick a start month and an end month and returns them to the caller as "yyyy-MM"
 * strings. onCreate shows the current month as the end and the previous month as the start. Each
 * row opens a DatePickerDialog. Its Chinese date text is converted by toYearMonth and checked with
 * compareYearMonth against the other bound before it is stored. The select button returns
 * startdate and enddate with result code 1002.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 描述:   日期选择页面
 */

public class FKSelectTimeActivity extends BaseActivity {


    @ViewInject(R.id.start_year)
    private TextView startTimeView;
    @ViewInject(R.id.end_year)
    private TextView endTimeView;
    private DatePickerDialog timePicker;
    /**
     * Start and end months in "yyyy-MM" form, kept in step with the Chinese text in the two views.
     */
    private String startTime;
    private String endTime;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private Handler mHandler = new Handler();

    /**
     * 获得上一周的日期
     */
    private String getLastWeekDate() {
        long time = (new Date()).getTime();
        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, well within int range, so the multiplication
        // does not overflow before it is subtracted from the long.
        Date d = new Date(time - 7 * 24 * 60 * 60 * 1000);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(d);
        return new SimpleDateFormat("yyyy-MM-dd").format(gc.getTime());
    }

    /**
     * 日期转化为中文格式
     */
    public String formatDateToChinese(String date) {
        // Turns "yyyy-MM-dd" into the Chinese form with the leading zeros dropped from month and
        // day, so month 03 becomes 3. It returns null when the input does not parse.
        String chineseDate = null;
        try {
            chineseDate = new SimpleDateFormat("yyyy年M月d日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return chineseDate;
    }

    /**
     * 转换为yyyy-MM
     */
    public String toYearMonth(String date) {
        String chineseDate = null;
        try {
            // DateFormat.parse(String) reads from the start and ignores trailing text, so a full
            // date that ends in a day still yields its year and month; it returns null if the
            // start does not match.
            chineseDate = new SimpleDateFormat("yyyy-MM").format(new SimpleDateFormat("yyyy年M月").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return chineseDate;

    }

    /**
     * 获得当前年份
     */
    public String getCurrentYearText() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy年").format(date);
    }

    /**
     * 获得当前月份
     */
    public String getCurrentMonthText() {
        Date date = new Date();
        return new SimpleDateFormat("M月").format(date);

    }

    /*
     * 比较两个时间   如果dt1 大于 dt2   则返回1
     *                           dt1 等于 dt2  则返回0
     *                           dt1 小于dt2   则返回 -1
     * */
    public int compareYearMonth(String dt1, String dt2) {
        // It returns 0 for equal months and also when parsing throws any exception, so callers
        // treat a bad or missing value as "not later".
        int result = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        try {
            Date dd1 = df.parse(dt1);
            Date dd2 = df.parse(dt2);
            Log.e("error", "    q  " + dd1+" x   "+dd2);
            Log.e("error", "    d   x   " + dd1.getTime()+" x   "+dd2.getTime());
            // Both values parse to the first day of their month, so comparing milliseconds
            // compares months only.
            if (dd1.getTime() > dd2.getTime()) {
                System.out.println("dt1 大");
                return 1;
            } else if (dd1.getTime() < dd2.getTime()) {
                System.out.println("dt2大");
                return -1;
            } else {
                System.out.println("相等");
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }


    @OnClick({R.id.btn_return, R.id.re_start, R.id.re_end, R.id.selectbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_start:

                timePicker = new DatePickerDialog(this, "开始时间", 0);
                timePicker.init();
                timePicker.setOnDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String data) {

                        String dataTime = toYearMonth(data);
                        Log.e("error", "选择的开始时间" + data + "   " + dataTime);

                        // Only a start strictly later than the end is rejected; the same month for
                        // both is allowed.
                        if ((compareYearMonth(dataTime, endTime)) == 1) {
                            showToast("开始时间不能比结束时间晚");
                        } else {
                            // The view keeps the text up to and including the first 月, which drops
                            // any day part; with no 月, indexOf gives -1 and the text becomes
                            // empty.
                            startTimeView.setText(data.substring(0, data.indexOf("月") + 1));
                            startTime = dataTime;
                        }

                    }
                });
                break;
            case R.id.re_end:

                timePicker = new DatePickerDialog(this, "截止时间", 0);
                timePicker.init();
                timePicker.setOnDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String data) {
                        String dataTime = toYearMonth(data);
                        Log.e("error", "选择的截止时间" + data + "  " + dataTime);

                        // The end is checked the same way, with the stored start as the first
                        // argument, so an equal month is accepted.
                        if ((compareYearMonth(startTime, dataTime)) == 1) {
                            showToast("结束时间不能比开始时间早");
                        } else {
                            endTimeView.setText(data.substring(0, data.indexOf("月") + 1));
                            endTime = dataTime;
                        }
                    }
                });
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.selectbtn:
                Intent intent = new Intent();
                intent.putExtra("startdate", startTime);
                intent.putExtra("enddate", endTime);
                // The caller reads the extras "startdate" and "enddate" under result code 1002.
                setResult(1002, intent);
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_selecttime);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择时间");

        // Shown in the same "yyyy年M月" form that toYearMonth parses at the end of onCreate.
        endTimeView.setText(getCurrentYearText() + getCurrentMonthText());
        // 去掉"月"得到月份数字
        int currentMonth = Integer.parseInt(getCurrentMonthText().replace("月", ""));
        if (currentMonth != 1) {
            // The first 5 characters of the date a week ago are the four-digit year plus 年. For
            // any month but January that is the current year, so for month 3 the start becomes
            // that year with 2月.
            startTimeView.setText(formatDateToChinese(getLastWeekDate()).substring(0, 5) + (currentMonth - 1) + "月");
        } else {
            // In January the start rolls back to December of the previous year.
            int currentYear = Integer.parseInt(getCurrentYearText().replace("年", "")) - 1;
            startTimeView.setText(currentYear + "年12月");
        }

        // 初始化当前时间
        startTime = toYearMonth(startTimeView.getText().toString());
        endTime = toYearMonth(endTimeView.getText().toString());
    }


}
