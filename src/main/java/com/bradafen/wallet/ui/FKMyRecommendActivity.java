/*
 * Shows the user's recommendation records for a chosen date range in a paged list with
 * pull-to-refresh and load-more. onCreate sets the range to the last seven days and loads page 1.
 * Picking a new start or end date, or pulling to refresh, resets currentPage to 1 and reloads;
 * load-more moves currentPage up until it reaches totalPage. Every load goes through initData,
 * whose callback either replaces the list (page 1) or appends to it (later pages). The date
 * helpers convert between the dash form sent in the request and the Chinese year/month/day form
 * shown in the labels.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.purchase.R;
import com.bradafen.wallet.adapter.RecommendAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.SinopecExtendRequest;
import com.bradafen.wallet.response.entity.Register;
import com.bradafen.wallet.response.entity.SinopecExtendResponse;
import com.bradafen.wallet.utils.DatePickerDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.ShareUtils;
import com.bratenix.platform.xlistview.XListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 我的推荐页面
 */
public class FKMyRecommendActivity extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.title_right_bt)
    private ImageView shareButton;
    /**
     * A new dialog is built on each tap of a date row, replacing whatever was stored here.
     */
    private DatePickerDialog datePickerDialog;
    @ViewInject(com.android.yufuec.R.id.linearLayout)
    private LinearLayout contentLayout;
    @ViewInject(com.android.yufuec.R.id.total)
    private TextView totalCountView;
    @ViewInject(com.android.yufuec.R.id.start_year)
    private TextView startYearView;
    @ViewInject(com.android.yufuec.R.id.start_day)
    private TextView startDayView;
    @ViewInject(com.android.yufuec.R.id.end_year)
    private TextView endYearView;
    @ViewInject(com.android.yufuec.R.id.end_day)
    private TextView endDayView;
    @ViewInject(com.android.yufuec.R.id.recommendList)
    private XListView recommendListView;

    /**
     * Created only by a page-1 response with a positive count; responses for later pages reuse it.
     */
    RecommendAdapter adapter;
    /**
     * Zero until the first successful response, so a load-more before then goes straight to the
     * no-more branch.
     */
    private int totalPage;  //总页数
    /**
     * Starts at 1. It is raised only by onLoadMore, lowered by a failed load-more in initData, and
     * reset to 1 by refresh or a date change.
     */
    private int currentPage=1; //当前页

    /**
     * Created while the activity is constructed on the main thread, so the delayed load-more stop
     * also runs on the main thread.
     */
    private Handler mHandler=new Handler();

    /**
     * 获取七天前的日期
     */
    private String getLastWeekDate(){
        Date dNow = new Date();
        long currenttime = dNow.getTime();
        // 7 × 86,400,000 ms = 604,800,000 ms, exactly seven 24-hour days before now; the result is
        // formatted as yyyy-MM-dd.
        Date date1 = new Date(currenttime - 7*86400000l);
        GregorianCalendar date = new GregorianCalendar();
        date.setTime(date1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date.getTime());
    }

    /**
     * Requests page currentPage for startTime to endTime. Only respCode "0000000" changes the
     * list. Any other response dismisses the dialog, stops refresh/load-more and steps a failed
     * load-more page back.
     */
    private void initData(){
        // The page and the range are read when the request is built, so callers must set
        // currentPage, startTime and endTime before calling.
        SinopecExtendRequest sinopecExtendRequest=new SinopecExtendRequest(getDeviceId_2(),
                "SinopecExtend.Req");
        sinopecExtendRequest.setUserId(getLoginUserIds());
        sinopecExtendRequest.setPhone(getLoginPhoneNumbers());
        sinopecExtendRequest.setCurrentPage(currentPage);
        sinopecExtendRequest.setStartDate(startTime);
        sinopecExtendRequest.setEndDate(endTime);
        Log.e("11111111111111",startTime+"###"+endTime);
        baseShowDialog();
        new UserHttpTask(new ActivityResultView(FKMyRecommendActivity.this) {
            @Override
            public void setOKData(String result) {
                LogUtils2.e("TAG", result);
                baseDissmissDialog();
                SinopecExtendResponse response = gson.fromJson(result, SinopecExtendResponse.class);
                if (response != null && response.getRespCode().equals("0000000")) {
                    contentLayout.setVisibility(View.VISIBLE);
                    totalPage=response.getTotalPage();
                    String count=response.getCount();
                    totalCountView.setText(count);
                    // Page 1 replaces the data. The list is first emptied in place; when count is
                    // positive it is swapped for the response's list, and a new adapter is set on
                    // the list view.
                    if(currentPage==1){
                       registerList.clear();
                        // count arrives as a string and must parse as an integer here.
                        if (Integer.parseInt(count) > 0) {
                            registerList = response.getRegisterList();
                            adapter = new RecommendAdapter(FKMyRecommendActivity.this, registerList);
                            recommendListView.setAdapter(adapter);
                        }
                        // With a zero count no new adapter is made, so the existing adapter, if
                        // any, is only told to redraw after the clear.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        recommendListView.stopRefresh();
                        recommendListView.setRefreshTime(getCurrentTime());
                    }else {
                        // Later pages append to the list the adapter was built with. This branch
                        // expects adapter to exist from an earlier page-1 load.
                        registerList.addAll(response.getRegisterList());
                        adapter.notifyDataSetChanged();
                        recommendListView.stopLoadMore();
                    }
                } else if (currentPage == 1) {
                    recommendListView.stopRefresh();
                } else {
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed request for page 3 leaves currentPage
                    // at 2.
                    currentPage--;
                    recommendListView.stopLoadMore();
                }
            }
        }).execute(gson.toJson(sinopecExtendRequest));
    }

    /**
     * Both hold yyyy-MM-dd strings, the form compareDates parses and the request carries.
     */
    private String startTime,endTime;

    @OnClick({com.android.yufuec.R.id.btn_return, R.id.title_right_bt,
            com.android.yufuec.R.id.re_start, com.android.yufuec.R.id.re_end})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.android.yufuec.R.id.btn_return:
                finish();
                break;
            case R.id.title_right_bt:
                ShareUtils.share(FKMyRecommendActivity.this,
                        "http://app.example/web/download_app/download_app.html",
                        "福卡改变生活","下载地址http://app.example/web/download_app/download_app.html");
                break;

            case com.android.yufuec.R.id.re_start:
                // The listener converts the picked Chinese date to dash form and checks it against
                // the current end date. Only if the check passes does it update the labels and
                // reload from page 1.
                datePickerDialog=new DatePickerDialog(FKMyRecommendActivity.this,"开始时间",1);
                datePickerDialog.init();
                datePickerDialog.setDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String timeText) {
                        Log.e("选择的开始时间",timeText);
                        String s = toDashDate(timeText);
                        // Only 1, meaning the start is after the end, rejects the pick; the same
                        // day for start and end gives 0 and is accepted.
                        int cpResult = compareDates(s, endTime);
                        if(cpResult==1){
                            showToast("开始时间不能比截止时间晚");
                            return;
                        }
                        // The picked text is split after its fifth character, assuming a
                        // four-digit year: the year plus 年 goes to the year label, and the
                        // month-day rest goes to the day label.
                        startYearView.setText(timeText.substring(0,5));
                        startDayView.setText(timeText.substring(5));
                        // startTime is stored and currentPage reset before initData runs, because
                        // initData reads both.
                        startTime=s;
                        currentPage=1;
                        initData();
                    }
                });
                break;
            case com.android.yufuec.R.id.re_end:
                datePickerDialog=new DatePickerDialog(FKMyRecommendActivity.this,"截止时间",1);
                datePickerDialog.init();
                datePickerDialog.setDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String timeText) {
                        Log.e("选择的截止时间",timeText);
                        String s = toDashDate(timeText);
                        // Here the stored start is compared with the new end, so a result of 1
                        // means the end would fall before the start.
                        int cpResult = compareDates(startTime, s);
                        if(cpResult==1){
                            showToast("截止时间不能比开始时间早");
                            return;
                        }
                        endYearView.setText(timeText.substring(0,5));
                        endDayView.setText(timeText.substring(5));
                        endTime=s;
                        currentPage=1;
                        initData();
                    }
                });
                break;
        }
    }

    ArrayList<Register> registerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_my_recommend_layout);
        // Injection must follow setContentView so the annotated views and the OnClick binding can
        // be found.
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的推荐");
        shareButton.setImageResource(com.bradafen.etcsdk.R.drawable.share);
        shareButton.setVisibility(View.VISIBLE);

        // This activity's onRefresh and onLoadMore receive the list's pull and load-more gestures.
        recommendListView.setXListViewListener(this);
        // 设置成true 在刚进入listview时就显示加载更多
        recommendListView.setPullLoadEnable(true);

        // The list must exist before initData runs, because the page-1 callback clears it.
        registerList=new ArrayList<>();

        // The start labels show the date seven days back in Chinese form, split after the year the
        // same way the date picker text is split. The end labels show today.
        startYearView.setText(toChineseDate(getLastWeekDate()).substring(0,5));
        startDayView.setText(toChineseDate(getLastWeekDate()).substring(5));
        endYearView.setText(getCurrentYearChinese());
        endDayView.setText(getCurrentMonthDayChinese());
        // These dash-form values are what the first request sends.
        startTime=getLastWeekDate();
        endTime=getTodayDate();
        initData();
    }

    @Override
    public void onLoadMore() {
        // For example, with totalPage 3, load-more requests pages 2 and 3; at currentPage 3 no
        // request is made.
        if(currentPage<totalPage){
            currentPage++;
            initData();
        }else{
            // When no page is left, the load-more footer is stopped after 800 ms and a "no more
            // data" toast is shown instead of sending a request.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recommendListView.stopLoadMore();
                    Toast.makeText(FKMyRecommendActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }, 800);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the page-1 branch of initData replaces the list.
        currentPage=1;
        initData();
    }

    /**
     * 转换成显示用的中文日期字符串
     * @param param yyyy-MM-dd
     * @return 比如： 2017年7月11日
     */
    public String toChineseDate(String param) {
        // Returns null when param is not in yyyy-MM-dd form, because the ParseException is only
        // logged.
        String date = null;
        try {
            SimpleDateFormat format =new SimpleDateFormat ("yyyy-MM-dd");
            Date d=format.parse(param);
            // The single M and d drop leading zeros in the output, so month and day are not
            // padded.
            SimpleDateFormat format2 =new SimpleDateFormat ("yyyy年M月d日");
            date=format2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 中文日期转换成短线日期 比如  2017年07月10日  转换成 2017-07-10
     * @param param  中文日期
     * @return 短线日期
     */
    public String toDashDate(String param){
        // Returns null when param does not match the Chinese pattern, because the ParseException
        // is only logged.
        String date = null;
        try {
            // Single-letter M and d also accept zero-padded numbers when parsing, so both padded
            // and unpadded input parse; the output is padded to MM-dd.
            SimpleDateFormat format =new SimpleDateFormat ("yyyy年M月d日");
            Date d=format.parse(param);
            SimpleDateFormat format2 =new SimpleDateFormat ("yyyy-MM-dd");
            date=format2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前的年份的中文日期字符串
     * @return  比如    2017年
     */
    public String getCurrentYearChinese(){
        Date d=new Date();
        SimpleDateFormat format =new SimpleDateFormat ("yyyy年");
        return format.format(d);
    }

    /**
     * 获取当前的月日字符串
     * @return 比如7月10日
     */
    public String getCurrentMonthDayChinese(){
        Date d=new Date();
        SimpleDateFormat format =new SimpleDateFormat ("M月d日");
        return format.format(d);
    }

    /**
     * 获取今日的日期yyyy-MM-dd
     */
    public String getTodayDate(){
        Date d=new Date();
        SimpleDateFormat format =new SimpleDateFormat ("yyyy-MM-dd");
        return format.format(d);
    }

    /**
     * 获取当前的时分秒的字符串
     * @return 例如：12:13:10
     */
    public String getCurrentTime(){
        Date d=new Date();
        // Used as the last-refresh time shown by the list after a page-1 load.
        SimpleDateFormat format =new SimpleDateFormat ("HH:mm:ss");
        return format.format(d);
    }

    /**
     * 比较两个日期 yyyy-mm-dd格式
     * @return 前者大返回1, 后者大返回-1, 相等或解析失败返回0
     */
    public int compareDates(String str1, String str2) {
        // Stays 0 when either value cannot be parsed, null included, because every exception is
        // caught below.
        int dtResult=0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1;
        try {
            dt1 = df.parse(str1);
            Date dt2 = df.parse(str2);
            // Both values are midnight of their day, so only the calendar day decides the result.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 大");
                dtResult=1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt2大");
                dtResult=-1;
            } else {
                dtResult=0;
                System.out.println("相等");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dtResult;
    }

}
