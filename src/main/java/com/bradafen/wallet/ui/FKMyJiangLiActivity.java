/*
 * Shows the rewards screen with two tabs: commission totals and details (type 1) or referred
 * clients (type 2). onCreate works out a default month range from the previous month to the
 * current one, then checkAndLoad registers a confirm listener. When that listener fires, the
 * current tab is selected, and selectBonusTab or selectRecommendTab send a paged list request
 * (initData) and a total request (loadTotal). The fields type, currentPage, totalPage, startTime
 * and endTime are shared by the tab buttons, the time picker result and onLoadMore. These reset or
 * advance them before reloading.
 */
package com.bradafen.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.BillDetailAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.FanYongJinRequest;
import com.bradafen.wallet.request.entity.YongJinRequest;
import com.bradafen.wallet.response.entity.DetailBean;
import com.bradafen.wallet.response.entity.ListBean;
import com.bradafen.wallet.response.entity.QuerySalesInfo;
import com.bradafen.wallet.response.entity.YongJinResponse;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.flowlist.PullFreshListView;
import com.bratenix.platform.flowlist.PullStickyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 我的奖励：返佣金与推荐人列表
 */
public class FKMyJiangLiActivity extends BaseActivity implements View.OnClickListener, PullFreshListView.ListViewPlusListener {
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.fyjbtn)
    private Button fyjButton;
    @ViewInject(R.id.tjrbtn)
    private Button tjrButton;
    @ViewInject(R.id.relaz)
    private RelativeLayout contentLayout;
    ConfirmDialog helper;

    @ViewInject(R.id.list)
    private PullStickyListView listView;
    BillDetailAdapter adapter;
    @ViewInject(R.id.tv1)
    private TextView totalLabel;
    @ViewInject(R.id.tvprice)
    private TextView priceText;
    @ViewInject(R.id.tvdate)
    private TextView dateText;
    /**
     * 1-based page number sent with each list request; reset to 1 on a tab switch or a new range
     * and moved back by one when a page request fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list response; it stays 0 until then, so an early
     * load-more only shows the "no more data" toast.
     */
    private int totalPage;
    private int type = 1;//1返佣金 2推荐人
    /**
     * Passed to the adapter at construction; initData later replaces this reference with each
     * newly flattened page.
     */
    ArrayList<DetailBean> details = new ArrayList<DetailBean>();
    /**
     * Start of the queried range in "yyyy-MM" form; initData appends "-01" to it.
     */
    private String startTime;
    /**
     * End of the queried range in "yyyy-MM" form; initData reads the year and month from fixed
     * character positions.
     */
    private String endTime;
    private Context mContext;
    ArrayList<ListBean> registerList;

    /**
     * Used only to delay the end-of-list handling in onLoadMore.
     */
    private Handler mHandler = new Handler();

    /**
     * 加载总的
     * <p>
     * //返佣金
     * //累计返佣（元）
     * <p>
     * //推荐人
     * //累计推荐人数
     */
    private void loadTotal(final int tabType) {
        // Tab 1 asks for the total commission and any other tab asks for the total client count;
        // both are scoped by the logged-in user ids.
        YongJinRequest yongJinRequest;
        if (tabType == 1) {
            yongJinRequest = new YongJinRequest(getDeviceId_2(), "GetTotalBonus.Req");
        } else {
            yongJinRequest = new YongJinRequest(getDeviceId_2(), "GetTotalClient.Req");
        }
        yongJinRequest.setUserId(getLoginUserIds());
        baseShowDialog();
        UserHttpTask totalTask = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String obj) {
                LogUtils2.e("error", obj);
                baseDissmissDialog();
                YongJinResponse yongJinResponse = gson.fromJson(obj, YongJinResponse.class);
                // Only response code "0000000" counts as success; any other code, or an unparsable
                // body, leaves the current total text unchanged.
                if (yongJinResponse == null || !yongJinResponse.getRespCode().equals("0000000")) {
                    return;
                }
                if (yongJinResponse.getData() != null) {
                    if (tabType == 1) {
                        // A data value of 12 shows as "¥ 12" on the commission tab and as "12人" on
                        // the referral tab.
                        priceText.setText("¥ " + yongJinResponse.getData());
                    } else {
                        priceText.setText(yongJinResponse.getData() + "人");
                    }
                } else {
                    if (tabType == 1) {
                        priceText.setText("");
                    } else {
                        priceText.setText("");
                    }
                }
            }
        });
        totalTask.execute(gson.toJson(yongJinRequest));
    }

    //加载数据
    private void initData() {
        FanYongJinRequest fanYongJinRequest = new FanYongJinRequest(getDeviceId_2(), "QuerySalesInfo.Req");
        fanYongJinRequest.setUserId(getLoginUserIds());
        // The end date is built as the last day of endTime's month; for example, endTime "yyyy-02"
        // in a non-leap year gives "yyyy-02-28".
        String formatStartTime = endTime.substring(0, 4);
        String formatStartTimeMonth = endTime.substring(5, 7);
        // This local variable shadows the field, so the field keeps its "yyyy-MM" form for later
        // calls.
        String endTime = lastDayOfMonth(formatStartTime, formatStartTimeMonth);
        fanYongJinRequest.setStartDate(startTime + "-01");
        fanYongJinRequest.setEndDate(endTime);
        LogUtils2.e("error", "请求currentPage" + currentPage);
        fanYongJinRequest.setPageNo(currentPage);
        // Five groups are requested per page; onLoadMore pages forward until totalPage is reached.
        fanYongJinRequest.setPageSize(5);
        if (type == 1) {
            fanYongJinRequest.setType("bonus");
        } else {
            fanYongJinRequest.setType("relation");
        }
        baseShowDialog();
        UserHttpTask yongJinTask = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String obj) {
                LogUtils2.e("error", type + "列表  " + obj);
                baseDissmissDialog();
                QuerySalesInfo querySalesInfo = gson.fromJson(obj, QuerySalesInfo.class);
                // Stepping currentPage back means the next load-more asks for the same failed page
                // again instead of skipping it.
                if (querySalesInfo == null || !querySalesInfo.getRespCode().equals("0000000")) {
                    listView.stopLoadMore();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    return;
                }
                totalPage = querySalesInfo.getTotalPages();
                listView.stopLoadMore();
                // The adapter gets both the flattened detail rows and the grouped list they came
                // from, appended after the rows already shown.
                details = flattenDetails(querySalesInfo.getList());
                adapter.appendDetails(details,querySalesInfo.getList());
            }
        });
        yongJinTask.execute(gson.toJson(fanYongJinRequest));
    }

    private void checkAndLoad() {
        // Nothing is fetched here: loading starts only when the dialog reports confirm, which then
        // reloads the current tab and reveals the content layout.
        helper.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (type == 1) {
                    selectBonusTab();
                } else {
                    selectRecommendTab();
                }
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * "yyyy-MM-dd"到”yyyy年M月d日“
     */
    public String formatDateCn(String simpleDate) {
        // Returns null when the input does not parse as "yyyy-MM-dd".
        SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String formattedDateCnStr = null;
        try {
            formattedDateCnStr = chineseDateFormat.format(simpleDateFormat.parse(simpleDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDateCnStr;
    }

    /**
     * Converts "yyyy年3月" to "yyyy-03", adding a leading zero to the month; returns null when
     * parsing fails.
     */
    public String parseChineseMonth(String chineseMonth) {
        SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

        String formattedDateStr = null;
        try {
            formattedDateStr = simpleDateFormat.format(chineseDateFormat.parse(chineseMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDateStr;
    }

    public String getCurrentYearCn() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    public String getCurrentMonthCn() {
        // The month is not zero-padded, for example "3月" or "12月"; onCreate strips the trailing
        // character to get the number.
        SimpleDateFormat formatter = new SimpleDateFormat("M月");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    public ArrayList<DetailBean> flattenDetails(ArrayList<ListBean> list) {
        // Concatenates each group's detail list in order, so rows keep their group order.
        ArrayList<DetailBean> newDetail = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newDetail.addAll(list.get(i).getDetail());
        }
        return newDetail;
    }
    //param year 如:2014 ,param month 如:07
    //return 指定年月的最后一天

    public String lastDayOfMonth(String year, String month) {
        int day = 0;
        // The month is parsed as a number, so "07" and "7" are handled the same, while the
        // original string is still used in the result.
        Integer mInteger = Integer.parseInt(month);
        int yearNumber = Integer.parseInt(year);
        switch (mInteger) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                // February has 29 days in Gregorian leap years (2024, 2000; not 2100).
                if ((yearNumber % 4 == 0 && yearNumber % 100 != 0) || yearNumber % 400 == 0) {
                    day = 29;
                    break;
                } else {
                    day = 28;
                    break;
                }
            // Months 4, 6, 9 and 11, and any number outside 1–12, get 30 days.
            default:
                day = 30;
        }
        // For example, a leap year "yyyy" and month "02" give "yyyy-02-29".
        return String.valueOf(year + "-" + month + "-" + day);
    }

    public void selectBonusTab() {
        // Highlights the commission button and dims the referral one, then sends the list and
        // total requests one after the other without waiting.
        fyjButton.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
        fyjButton.setBackgroundResource(com.bradafen.purchase.R.drawable.radio_select);
        tjrButton.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
        tjrButton.setBackgroundResource(com.bradafen.purchase.R.drawable.radio_normalk);
        adapter.setBisType(type);
        initData();
        loadTotal(type);
        totalLabel.setText("累计返佣(元)");
    }

    public void selectRecommendTab() {
        // Mirror of selectBonusTab with the highlight on the referral button.
        fyjButton.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
        fyjButton.setBackgroundResource(com.bradafen.purchase.R.drawable.radio_normalk);
        tjrButton.setBackgroundResource(com.bradafen.purchase.R.drawable.radio_select);
        tjrButton.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
        adapter.setBisType(type);
        initData();
        loadTotal(type);
        totalLabel.setText("累计推荐人数");
    }

    @Override
    @OnClick({R.id.tvguize, R.id.btn_return, R.id.serchtv, R.id.fyjbtn, R.id.tjrbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvguize:
                openActivity(FKMyGuiZeActivity.class);
                break;
            case R.id.btn_return:
                this.finish();
                break;
            case R.id.fyjbtn:
                // The page is reset and the adapter's rows are cleared before reloading, so rows
                // from the two tabs are never mixed.
                type = 1;
                currentPage = 1;
                adapter.getDetails().clear();
                selectBonusTab();
                break;
            case R.id.tjrbtn:
                type = 2;
                currentPage = 1;
                adapter.getDetails().clear();
                selectRecommendTab();
                break;
            case R.id.serchtv:
                // The picked range comes back through onActivityResult with result code 1002.
                startActivityForResult(new Intent(FKMyJiangLiActivity.this, FKSelectTimeActivity.class), 1001);
                break;
            default:
                break;
        }
    }

    /**
     * Two-digit previous month, written by the default and October–December branches of onCreate.
     */
    String startMonth;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras must be "yyyy-MM" strings, because initData takes the year from characters
        // 0–4 and the month from characters 5–7 of enddate.
        if (requestCode == 1001 && resultCode == 1002) {
            startTime = data.getStringExtra("startdate");
            endTime = data.getStringExtra("enddate");
            dateText.setText(startTime + "至" + endTime);
            currentPage = 1;
            adapter.getDetails().clear();
            // The list is cleared first; new rows load only after the confirm listener fires.
            checkAndLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_myjiangli);
        mContext = this;
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的奖励");
        helper = new ConfirmDialog(this);
        registerList = new ArrayList<ListBean>();
        adapter = new BillDetailAdapter(this, type, details);
        listView.setAdapter(adapter);
        listView.setLoadEnable(true);
        listView.setListViewPlusListener(this);
        String chineseMonth = getCurrentMonthCn();
        // Drops the trailing "月", so "3月" becomes 3.
        int monthNum = Integer.parseInt(chineseMonth.substring(0, chineseMonth.length() - 1));
        switch (monthNum) {
            // In January the range starts at December of the year before, taken from the current
            // year.
            case 1:
                int year = Integer.parseInt(getCurrentYearCn().substring(0, 4));
                year = year - 1;
                String startDateChinese = year + "年12月";
                startTime = parseChineseMonth(startDateChinese);
                endTime = parseChineseMonth(getCurrentYearCn() + getCurrentMonthCn());
                dateText.setText(startTime + "至" + endTime);
                break;
            case 10:
            case 11:
            case 12:
                // The start month is the previous month as two digits: 10 gives "09", 11 gives
                // "10" and 12 gives "11".
                startMonth = monthNum == 10 ? "09" : String.valueOf(monthNum - 1);
                // The first five characters of the date a week ago are "yyyy-", so the year is
                // taken from that date.
                startTime = getWeekAgoDate().substring(0, 5) + startMonth;
                endTime = parseChineseMonth(getCurrentYearCn() + getCurrentMonthCn());
                dateText.setText(startTime + "至" + endTime);
                break;
            default:
                // Months 2 to 9 give a zero-padded previous month, for example 3 gives "02".
                startMonth = "0" + (monthNum - 1);
                startTime = getWeekAgoDate().substring(0, 5) + startMonth;
                endTime = parseChineseMonth(getCurrentYearCn() + getCurrentMonthCn());
                dateText.setText(startTime + "至" + endTime);
                break;
        }
        LogUtils2.e("error", startTime + "  " + endTime);
        // Without a network connection only a toast is shown and no listener is registered.
        if (isNetworkConnected(FKMyJiangLiActivity.this)) {
            checkAndLoad();
        } else {
            showToast("当前无网络连接");
        }
    }

    private String getWeekAgoDate() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //初始化当前日期
        Date mCurrentDate = new Date(System.currentTimeMillis());
        //一周前的日期
        long t = mCurrentDate.getTime();
        // A week in milliseconds is 604,800,000, which still fits in int arithmetic before it is
        // widened for the subtraction.
        Date mUsefulDate = new Date(t - 7 * 24 * 60 * 60 * 1000);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(mUsefulDate);
        return mSimpleDateFormat.format(cal.getTime());
    }

    @Override
    public void onLoadMore() {
        LogUtils2.e("error", currentPage + " 加载更多 " + totalPage);
        // While pages remain, the next page is requested and appended; otherwise the load-more
        // indicator stops after 800 ms and a toast says there is no more data.
        if (currentPage < totalPage) {
            currentPage++;
            initData();
        } else {
            //加载延时
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.stopLoadMore();
                    Toast.makeText(FKMyJiangLiActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }, 800);
        }
    }

}
