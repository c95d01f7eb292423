/*
 * Lets the user pick a payment company and enter a payment number, plus a billing period (year and
 * month) or an amount depending on the chosen company's field setup, then hands these to
 * FKLiftServiceFastListActivity. Startup reads the charge type, province and quick-pay data from
 * the intent, then requests the company list. The response fills the list field that backs the
 * dropdown. Choosing a company in onSelectValue sets flag and dateFormat, which the next-button
 * handler and the month picker read later. The month picker is a PopupWindow built from three
 * WheelViews, and a scanner activity can fill the payment number through onActivityResult.
 */
package com.bradafen.wallet.life;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.CaptureActivity;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.SDMQueryRequest;
import com.bradafen.wallet.response.entity.CompanyQueryListRsp;
import com.bradafen.wallet.response.entity.CompanyQueryRsp;
import com.bradafen.wallet.response.entity.LifeDetailQueryRsp;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.view.CustomDialogs;
import com.bradafen.wallet.view.DropEditText;
import com.bradafen.wallet.wheels.widget.WheelScrollListener;
import com.bradafen.wallet.wheels.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click, checkbox and dropdown-selection listener, so the three callbacks below
 * share and update this activity's fields.
 */
public class FKLiftServiceInputNumActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, DropEditText.onSelectLinstener {

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    /**
     * Not annotated for injection, so onCreate looks it up by id after ViewUtils.inject.
     */
    private DropEditText companyEdit;

    @ViewInject(R.id.sdm_cidt_linear)
    private LinearLayout codeLayout;

    @ViewInject(R.id.sdm_citv_linear)
    private LinearLayout dateLayout;

    @ViewInject(R.id.sdm_num_edit)
    private EditText numEdit;

    @ViewInject(R.id.sdm_cidt_edit)
    private EditText amountEdit;

    @ViewInject(R.id.sdm_citv)
    private TextView dateText;

    @ViewInject(R.id.sdm_xiayibu_btn)
    private Button nextButton;

    @ViewInject(R.id.sdm_read_xieyi_cb)
    private CheckBox agreeCheckBox;

    @ViewInject(R.id.sdm_saomaa)
    private TextView scanText;

    /**
     * Starts empty and is replaced by the company query response; the dropdown adapter,
     * onSelectValue and the next button all index it with pos.
     */
    private List<CompanyQueryRsp> list = new ArrayList<CompanyQueryRsp>();
    /**
     * Set in onCreate and used by createDatePicker to inflate the picker layout; null before
     * onCreate runs.
     */
    private LayoutInflater inflater = null;

    private PopupWindow popupWindow;
    /**
     * Index into list of the last company chosen; stays 0 until onSelectValue runs.
     */
    private int pos;
    /**
     * Read from the "qufensdm" extra and compared with "WC" and "EC" for the title and the
     * next-button check; also sent on as "qufensdm".
     */
    private String chargeType;
    private String province;
    /**
     * Copied in onSelectValue from getFieldTypeParams when the billing-period path is chosen; the
     * picker's confirm button compares it with "YYYYMM" and "YYYY-MM".
     */
    private String dateFormat;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Billing-period string built by the picker's confirm button and sent as "zhangqi"; the day
     * wheel's position never goes into it.
     */
    private String date;

    /**
     * Charge field types of the selected company's getS1() to getS4() results, copied in
     * onSelectValue; only "DV", "CI" and "NM" lead to a layout change.
     */
    private String field1Type;
    private String field2Type;
    private String field3Type;
    private String field4Type;

    /**
     * 0 before any company is chosen, then 1 (no extra input), 2 (billing period required) or 3
     * (amount required); the next-button checks and the "isneed" value 0, 1 or 2 follow it.
     */
    private int flag; //判断账期显示
    /**
     * Starts true, so the agreement counts as accepted until the checkbox reports unchecked.
     */
    private boolean isRead = true;

    private CompanyQueryRsp data;

    private CustomDialogs dialog;

    private LifeDetailQueryRsp quickPayItem;
    /**
     * 1 when the "isKuaisu" extra is 1; only then is quickPayItem read, and it later supplies the
     * corp id for the query and the charge key for the number field.
     */
    private int quickPayMode;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrored into isRead, which is the last check before the next button opens the following
        // screen.
        isRead = isChecked;
    }


    //日期判断月份天数
    private int daysInMonth(int year, int month) {
        // Month is 1-based. Example: year 2024, month 2 gives 29 because 2024 % 4 == 0; year 2023,
        // month 2 gives 28.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
        }
        // Any month outside 1..12 falls back to 30.
        return 30;
    }

    //查询缴费公司
    private void sendCompanyQuery(String post_params) {
        // The progress dialog opened here is closed in each of the four callbacks below.
        baseShowDialog();
        UserHttpTask httpTask = new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setOKData(String info) {
                LogUtils2.e("error", "缴费公司" + info);
                baseDissmissDialog();
                // Only respCode "0000000" is handled; any other code just leaves the screen as it
                // is after the dialog closes.
                CompanyQueryListRsp rsp = new Gson().fromJson(info, CompanyQueryListRsp.class);
                if (rsp.getRespCode().equals("0000000")) {
                    list = rsp.getCompanyQueryRsp();

                    // A null or empty company list shows a toast and disables the next button
                    // instead of building an empty dropdown.
                    if (list == null || list.size() == 0) {
                        showToast("暂未查询出缴费公司,请稍后重试");
                        resetNextButton();
                    } else {
                        setupCompanyDropdown();
                        // In quick-pay mode the saved charge key is filled in and the field stops
                        // taking focus for typing.
                        if (quickPayMode == 1) {
                            numEdit.setText(quickPayItem.getChargeKey());
                            numEdit.setFocusable(false);
                        }
                    }
                }
            }

            @Override
            public void setErrorData(String desc, String errorCode) {
                LogUtils2.e("error", desc + errorCode);
                baseDissmissDialog();
                // The error path disables the next button and opens FKErrorDialogActivity instead
                // of showing a toast.
                resetNextButton();

                Intent intent = new Intent(FKLiftServiceInputNumActivity.this, FKErrorDialogActivity.class);
                startActivity(intent);
            }

            @Override
            public void setNoData(String desc) {
                baseDissmissDialog();
                resetNextButton();
                showToast(desc);
            }

            @Override
            public void setConnectDesc(String desc) {
                baseDissmissDialog();
                showToast(desc);
                resetNextButton();
            }
        });
        // The body is the JSON built in requestCompanyQuery.
        httpTask.execute(post_params);

    }

    private void showPopup(View view) {
        // Full width and content height, centered horizontally over the window's decor view.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A focusable popup with a non-null background can be closed by touching outside it or
        // pressing back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared on dismissal, so popupWindow is null whenever no picker is showing; the
                // picker's buttons dismiss through this field.
                popupWindow = null;
            }
        });
    }

    // 月份滑动
    WheelScrollListener wheelListener = new WheelScrollListener() {

        @Override
        public void onScrollFinished(WheelView wheel) {
            // Wheel indexes are offsets. Example: year index 74 is 2024 and month index 1 is
            // February, so the day wheel is rebuilt with 29 entries.
            int currentYear = (yearWheel.getCurrentItem()) + 1950;
            int currentMonth = (monthWheel.getCurrentItem()) + 1;
            updateDayWheel(currentYear, currentMonth);
        }

        @Override
        public void onScrollStarted(WheelView wheel) {
        }
    };

    //更改天数
    private void updateDayWheel(int currentYear, int currentMonth) {
        // Days run from 1 to daysInMonth and use two-digit labels (01, 02, ...).
        com.bradafen.wallet.wheels.widget.NumericWheelAdapter adapter = new com.bradafen.wallet.wheels.widget.NumericWheelAdapter(1,
                daysInMonth(currentYear, currentMonth), "%02d");
        dayWheel.setAdapter(adapter);
    }

    //获取intent 参数
    private void initIntent() {
        // chargeType and province must be present: chargeType is dereferenced just below, and
        // province is compared in onSelectValue.
        chargeType = getIntent().getStringExtra("qufensdm");
        province = getIntent().getStringExtra("quhao");
        quickPayMode = getIntent().getIntExtra("isKuaisu", 0);

        if (quickPayMode == 1) {
            quickPayItem = (LifeDetailQueryRsp) getIntent().getSerializableExtra("kuaisuitem");
        }

        // Any charge type other than "WC" or "EC" gets the third title.
        if (chargeType.equals("WC")) {
            tvTitle.setText(R.string.sdm_sfjiaofei);
        } else if (chargeType.equals("EC")) {
            tvTitle.setText(R.string.sdm_dfjiaofei);
        } else {
            tvTitle.setText(R.string.sdm_trqjiaofei);
        }

        // Runs last because the request reads province, chargeType and, in quick-pay mode,
        // quickPayItem, all set above.
        requestCompanyQuery();
    }

    private void setupCompanyDropdown() {
        // The adapter reads the list field on each call rather than a copy. The activity is passed
        // along with 2, and since it implements DropEditText.onSelectLinstener its onSelectValue
        // receives the chosen position.
        companyEdit.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated once and reused; the ViewHolder kept in the tag saves the
                // findViewById when a row is recycled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(FKLiftServiceInputNumActivity.this)
                            .inflate(R.layout.f_wallet_prepaid_edlist_item, parent, false);
                    ViewHolder holder = new ViewHolder();
                    holder.contentText = (TextView) convertView.findViewById(R.id.auto_content);
                    convertView.setTag(holder);
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                // Each row shows only the company's corp name.
                holder.contentText.setText(list.get(position).getCorpName());

                return convertView;
            }
        }, 2, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start CaptureActivity. The result code is not checked;
        // a returned intent is enough.
        if (requestCode == 1 && data != null) {
            // The scanned value arrives in the "sao_bianhao" extra and overwrites the number
            // field.
            String sbianhao = data.getStringExtra("sao_bianhao");
            numEdit.setText(sbianhao);
        }

    }

    @Override
    @OnClick({R.id.btn_return, R.id.sdm_citv_linear, R.id.sdm_saomaa, R.id.sdm_xiayibu_btn, R.id.sdm_xieyitv})
    public void onClick(View view) {
        // Bound to the listed ids through the @OnClick annotation when ViewUtils.inject runs in
        // onCreate.
        switch (view.getId()) {
            case R.id.btn_return:
                mfinish();
                break;

            case R.id.sdm_xieyitv:
                Intent intent = new Intent(FKLiftServiceInputNumActivity.this, FKProtocolActivity.class);
                intent.putExtra("url", AppConfig.LIFE_PAY_PROTOCOL_URL);
                intent.putExtra("title", "示例钱包自助缴费协议");
                startActivity(intent);
                break;

            case R.id.sdm_xiayibu_btn:
                // Checks run in this order and stop at the first failure: network, "EC" charge
                // type, company, number, flag-specific input, agreement.
                if (!isNetworkConnected(this)) {

                    showToast("当前无网络连接,请稍后再试");
                    return;
                }
                // Charge type "EC" always gets the unsupported dialog before any field is checked.
                if (chargeType.equals("EC")) {
                    showUnsupportedDialog();
                    return;
                }
                if (TextUtils.isEmpty(companyEdit.getText())) {
                    showToast("请选择缴费公司！");
                    return;
                }

                if (TextUtils.isEmpty(numEdit.getText())) {
                    showToast("请输入缴费编码！");
                    return;
                }
                // flag 1, and 0 when no company was chosen, need no extra input.
                switch (flag) {
                    case 1:

                        break;
                    case 2:
                        if (TextUtils.isEmpty(dateText.getText())) {
                            showToast("请选择账期！");
                            return;
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(amountEdit.getText())) {
                            showToast("请输入金额！");
                            return;
                        } else if (parseAmount(amountEdit.getText().toString()) <= 0) {
                            showToast("请输入>0的金额！");
                            return;
                        }

                        break;
                }

                if (!isRead) {
                    showToast("请阅读《示例钱包自助缴费协议》！");
                    return;
                }
                // data is taken at pos, the last selected index, which is 0 if onSelectValue never
                // ran.
                if (list != null) {
                    data = list.get(pos);

                    Bundle bundle = new Bundle();
                    // isneed defaults to 0 and becomes 1 with the billing period or 2 with the
                    // amount, following flag.
                    bundle.putInt("isneed", 0);
                    switch (flag) {
                        case 1:

                            break;
                        case 2:
                            bundle.putInt("isneed", 1);
                            bundle.putString("zhangqi", date);
                            break;
                        case 3:
                            bundle.putInt("isneed", 2);
                            bundle.putString("jine", amountEdit.getText() + "");
                            break;
                    }

                    bundle.putString("qufensdm", chargeType);
                    bundle.putString("quhao", province);
                    // This "flag" entry is the fixed value 2 sent to the next screen, not this
                    // activity's flag field.
                    bundle.putInt("flag", 2);
                    // Appending "" turns the Editable into a String for the bundle.
                    bundle.putString("bianma", numEdit.getText() + "");

                    bundle.putSerializable("querybean", data);
                    openActivity(FKLiftServiceFastListActivity.class, bundle);
                }
                break;

            case R.id.sdm_citv_linear:
                // Hides the soft keyboard first so it does not cover the picker.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(FKLiftServiceInputNumActivity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // A new picker view with new wheels is built on each tap.
                View view1 = createDatePicker();
                showPopup(view1);
                break;

            case R.id.sdm_saomaa: {

                // Passes "qufen" = "SDM_Activity" to CaptureActivity; the scan result comes back
                // through onActivityResult with request code 1.
                Bundle bundle = new Bundle();
                bundle.putString("qufen", "SDM_Activity");
                Intent scanIntent = new Intent(this, CaptureActivity.class);
                scanIntent.putExtras(bundle);
                startActivityForResult(scanIntent, 1);
                break;
            }
        }
    }

    // 月份选择
    private View createDatePicker() {


        // Today's date preselects the three wheels.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);

        View datePickerView = inflater.inflate(R.layout.f_wallet_shuidianmei_datapick_dialog, null);
        yearWheel = (WheelView) datePickerView.findViewById(R.id.year);
        // The year range is 1950 to the current year, so the wheel index is year minus 1950, and
        // that offset is undone wherever the index is read.
        com.bradafen.wallet.wheels.widget.NumericWheelAdapter yearAdapter = new com.bradafen.wallet.wheels.widget.NumericWheelAdapter(1950, curYear);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        // The year and month wheels share wheelListener, so finishing a scroll on either rebuilds
        // the day wheel.
        yearWheel.addScrollListener(wheelListener);

        monthWheel = (WheelView) datePickerView.findViewById(R.id.month);
        com.bradafen.wallet.wheels.widget.NumericWheelAdapter monthAdapter = new com.bradafen.wallet.wheels.widget.NumericWheelAdapter(1, 12);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollListener(wheelListener);

        // day
        dayWheel = (WheelView) datePickerView.findViewById(R.id.day);
        // The day wheel needs an adapter before setCurrentItem below, so it is first built for the
        // current month.
        updateDayWheel(curYear, curMonth);
        dayWheel.setCyclic(true);

        // 设置当前年月日
        yearWheel.setCurrentItem(curYear - 1950);
        monthWheel.setCurrentItem(curMonth - 1);
        dayWheel.setCurrentItem(curDate - 1);

        Button btnSure = (Button) datePickerView.findViewById(R.id.set);
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String year, month;
                // Only the year and month are read. Example: year index 74 and month index 2 give
                // "2024" and "3".
                year = (yearWheel.getCurrentItem() + 1950) + "";
                month = (monthWheel.getCurrentItem() + 1) + "";

                // Indexes 0..8 are months 1..9 and get a leading 0. With "YYYYMM" that yields
                // "202403", and with "YYYY-MM" "2024-03"; the label shows "2024 - 03". For any
                // other format only the label changes and date keeps its previous value.
                if (monthWheel.getCurrentItem() < 9) {

                    if (dateFormat.equals("YYYYMM")) {
                        date = year + "0" + month;
                    } else if (dateFormat.equals("YYYY-MM")) {
                        date = year + "-0" + month;
                    }
                    dateText.setText(year + " - 0" + month);
                } else {
                    if (dateFormat.equals("YYYYMM")) {
                        date = year + month;
                    } else if (dateFormat.equals("YYYY-MM")) {
                        date = year + "-" + month;
                    }
                    dateText.setText(year + " - " + month);
                }

                // Dismisses through the field, which onDismiss then sets to null.
                popupWindow.dismiss();

            }
        });

        Button btnCancel = (Button) datePickerView.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return datePickerView;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_wallet_shuidianmei_inputbianhao);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fills the @ViewInject fields and binds the @OnClick ids, so it must run before any of
        // those views are used, including tvTitle in initIntent.
        ViewUtils.inject(this);

        companyEdit = (DropEditText) findViewById(R.id.sdm_gongsi_edit);
        companyEdit.setHint("请选择缴费公司");
        tvTitle.setVisibility(View.VISIBLE);
        // Reads the intent and starts the company query; the dropdown is only filled when the
        // response arrives.
        initIntent();
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through mfinish, as the return button does, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)

        {
            mfinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSelectValue(int pos) {
        // Stores the chosen index, then tests getS1() to getS4() in turn and sets up the screen
        // from the first whose charge field type is "DV", "CI" or "NM". A later one is examined
        // only when every earlier type is none of these.
        this.pos = pos;

        if (list != null) {
            data = list.get(this.pos);

            field1Type = data.getS1().getChargeFieldType();
            field2Type = data.getS2().getChargeFieldType();
            field3Type = data.getS3().getChargeFieldType();
            field4Type = data.getS4().getChargeFieldType();

            // "DV": the number is cleared, the date and amount rows are hidden, flag 1.
            if (field1Type.equals("DV")) {
                numEdit.setText("");
                dateLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                flag = 1;
                //金额
            } else if (field1Type.equals("CI")) {
                // "CI" with charge set type "DT": the billing-period row is shown with the field
                // name as hint, flag is 2, and getFieldTypeParams becomes dateFormat for the
                // picker.
                if (data.getS1().getChargeSetType().equals("DT")) {
                    // 账期

                    dateText.setText("");
                    numEdit.setText("");
                    dateText.setHint(data.getS1().getFieldName());
                    dateLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                    flag = 2;

                    dateFormat = data.getS1().getFieldTypeParams();
                } else {
                    // Only province "021" reads the default value to pick the hint and scan link:
                    // 1 shows the scan link, 2 hides it, 12 shows it. Other values keep the link
                    // visible.
                    if (province.equals("021")) {
                        scanText.setVisibility(View.VISIBLE);
                        if (data.getS1().getDefaultValue() != null) {
                            // Integer.parseInt throws NumberFormatException unless the default
                            // value is an integer string.
                            int isSao = Integer.parseInt(data.getS1().getDefaultValue());
                            LogUtils2.e("error", "isSao   " + isSao);
                            switch (isSao) {
                                case 1:
                                    LogUtils2.e("error", "getDefaultValue 1 ");
                                    numEdit.setHint("条形码");
                                    scanText.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    LogUtils2.e("error", "getDefaultValue  2");
                                    numEdit.setHint("用户号");
                                    scanText.setVisibility(View.GONE);
                                    break;
                                case 12:
                                    numEdit.setHint("条形码/用户号");
                                    scanText.setVisibility(View.VISIBLE);
                                    LogUtils2.e("error", "getDefaultValue 12");
                                    break;
                            }
                        }
                    }
                    // Any other "CI": the amount row is shown with the field name as hint, flag 3,
                    // and the next button then requires an amount above 0.
                    codeLayout.setVisibility(View.VISIBLE);
                    dateLayout.setVisibility(View.GONE);
                    amountEdit.setHint(data.getS1().getFieldName());
                    flag = 3;
                }

            } else if (field1Type.equals("NM")) {

                // "NM": the default value sets scan-link visibility the same way (1 or 12 show it,
                // 2 hides it), the number field takes the field name as hint, and flag is 1.
                // Integer.parseInt needs a numeric default value here.
                int isSao = Integer.parseInt(data.getS1().getDefaultValue());

                switch (isSao) {
                    case 1:
                        scanText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        scanText.setVisibility(View.GONE);
                        break;
                    case 12:
                        scanText.setVisibility(View.VISIBLE);
                        break;
                }
                dateLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                numEdit.setHint(data.getS1().getFieldName());


                flag = 1;
            } else {

                // None of "DV", "CI" or "NM": the number is cleared, the scan link hidden, and the
                // same tests repeat on getS2().
                numEdit.setText("");
                scanText.setVisibility(View.GONE);
                // 第二个参数
                if (field2Type.equals("DV")) {
                    numEdit.setText("");
                    dateLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                    flag = 1;
                    //金额
                } else if (field2Type.equals("CI")) {
                    if (data.getS2().getChargeSetType().equals("DT")) {
                        dateText.setText("");
                        numEdit.setText("");

                        dateText.setHint(data.getS2().getFieldName());
                        dateLayout.setVisibility(View.VISIBLE);
                        codeLayout.setVisibility(View.GONE);

                        flag = 2;

                        dateFormat = data.getS2().getFieldTypeParams();
                    } else {
                        amountEdit.setHint(data.getS2().getFieldName());
                        codeLayout.setVisibility(View.VISIBLE);
                        dateLayout.setVisibility(View.GONE);
                        flag = 3;
                        if (province.equals("021") && data.getS2().getDefaultValue() != null) {
                            int isSao2 = Integer.parseInt(data.getS2().getDefaultValue());
                            switch (isSao2) {
                                case 1:
                                    numEdit.setHint("条形码");
                                    scanText.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    numEdit.setHint("用户号");
                                    scanText.setVisibility(View.GONE);
                                    break;
                                case 12:
                                    numEdit.setHint("条形码/用户号");
                                    scanText.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }

                } else if (field2Type.equals("NM")) {
                    // Same handling as the "NM" case for getS1(), now driven by getS2().
                    int isSao1 = Integer.parseInt(data.getS2().getDefaultValue());
                    switch (isSao1) {
                        case 1:
                            scanText.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            scanText.setVisibility(View.GONE);
                            break;
                        case 12:
                            scanText.setVisibility(View.VISIBLE);
                            break;
                    }
                    dateLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                    numEdit.setHint(data.getS2().getFieldName());
                    flag = 1;
                } else {
                    // getS2() also missed, so the same tests move on to getS3().
                    numEdit.setText("");
                    scanText.setVisibility(View.GONE);
                    // 第三个参数
                    if (field3Type.equals("DV")) {
                        numEdit.setText("");
                        dateLayout.setVisibility(View.GONE);
                        codeLayout.setVisibility(View.GONE);
                        flag = 1;
                        //金额
                    } else if (field3Type.equals("CI")) {
                        if (data.getS3().getChargeSetType().equals("DT")) {
                            dateText.setText("");
                            numEdit.setText("");

                            dateText.setHint(data.getS3().getFieldName());
                            dateLayout.setVisibility(View.VISIBLE);
                            codeLayout.setVisibility(View.GONE);
                            flag = 2;

                            dateFormat = data.getS3().getFieldTypeParams();
                        } else {
                            flag = 3;
                            amountEdit.setHint(data.getS3().getFieldName());
                            dateLayout.setVisibility(View.GONE);

                            codeLayout.setVisibility(View.VISIBLE);

                            if (province.equals("021") && data.getS3().getDefaultValue() != null) {
                                int isSao3 = Integer.parseInt(data.getS3().getDefaultValue());
                                switch (isSao3) {
                                    case 1:
                                        numEdit.setHint("条形码 ");
                                        scanText.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        numEdit.setHint("用户号");
                                        scanText.setVisibility(View.GONE);
                                        break;
                                    case 12:
                                        numEdit.setHint("条形码/用户号");
                                        scanText.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        }

                    } else if (field3Type.equals("NM")) {
                        int isSao4 = Integer.parseInt(data.getS3().getDefaultValue());
                        switch (isSao4) {
                            case 1:
                                scanText.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                scanText.setVisibility(View.GONE);
                                break;
                            case 12:
                                scanText.setVisibility(View.VISIBLE);
                                break;
                        }
                        dateLayout.setVisibility(View.GONE);
                        codeLayout.setVisibility(View.GONE);
                        numEdit.setHint(data.getS3().getFieldName());
                        flag = 1;
                    } else {
                        // getS3() also missed, so the same tests move on to getS4().
                        numEdit.setText("");
                        scanText.setVisibility(View.GONE);
                        // 第四个参数
                        if (field4Type.equals("DV")) {
                            numEdit.setText("");
                            dateLayout.setVisibility(View.GONE);
                            codeLayout.setVisibility(View.GONE);
                            flag = 1;
                            //金额
                        } else if (field4Type.equals("CI")) {
                            if (data.getS4().getChargeSetType().equals("DT")) {
                                dateText.setText("");
                                numEdit.setText("");

                                dateText.setHint(data.getS4().getFieldName());
                                dateLayout.setVisibility(View.VISIBLE);
                                codeLayout.setVisibility(View.GONE);
                                flag = 2;

                                dateFormat = data.getS4().getFieldTypeParams();
                            } else {
                                amountEdit.setHint(data.getS4().getFieldName());
                                dateLayout.setVisibility(View.GONE);
                                flag = 3;

                                codeLayout.setVisibility(View.VISIBLE);

                                if (province.equals("021") && data.getS4().getDefaultValue() != null) {
                                    int isSao5 = Integer.parseInt(data.getS4().getDefaultValue());
                                    switch (isSao5) {
                                        case 1:
                                            numEdit.setHint("条形码");
                                            scanText.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            numEdit.setHint("用户号");
                                            scanText.setVisibility(View.GONE);
                                            break;
                                        case 12:
                                            numEdit.setHint("条形码/用户号");
                                            scanText.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            }
                        } else if (field4Type.equals("NM")) {
                            int isSao5 = Integer.parseInt(data.getS4().getDefaultValue());
                            switch (isSao5) {
                                case 1:
                                    scanText.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    scanText.setVisibility(View.GONE);
                                    break;
                                case 12:
                                    scanText.setVisibility(View.VISIBLE);
                                    break;
                            }
                            dateLayout.setVisibility(View.GONE);
                            codeLayout.setVisibility(View.GONE);
                            numEdit.setHint(data.getS4().getFieldName());
                            flag = 1;
                        } else {
                            // When all four types miss, the number is cleared and the scan link
                            // hidden, while flag, the rows and dateFormat keep their values from
                            // the previous selection.
                            numEdit.setText("");
                            scanText.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs after all branches so the saved charge key replaces any clearing done above.
            if (quickPayMode == 1) {
                numEdit.setText(quickPayItem.getChargeKey());
            }
        }
    }

    /**
     * Row cache for the dropdown adapter, stored as each recycled view's tag.
     */
    private class ViewHolder {
        TextView contentText;
    }

    /**
     * Text that is not a number, such as a lone ".", counts as 0.
     */
    private float parseAmount(String text) {
        // Example: "12.5" gives 12.5 and "abc" gives 0; Float.parseFloat also accepts forms such
        // as "1e2", which gives 100.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void resetNextButton() {
        // Called on each failed or empty company query. setJiaoDian runs on the company field,
        // then the next button is made unclickable and given the disabled background.
        companyEdit.setJiaoDian();
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.drawable_tuihuobutton_false);
    }

    private void showUnsupportedDialog() {
        // Built anew on each tap and kept in the dialog field so its click callback can dismiss
        // it.
        dialog = new CustomDialogs(FKLiftServiceInputNumActivity.this,
                "暂未开通生活缴费服务", 2, 1);
        dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {

            @Override
            public void setForgetClick(View v) {

            }

            @Override
            public void onDialogClick(String v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestCompanyQuery() {
        // disableHtmlEscaping keeps characters such as <, > and & literal in the JSON instead of
        // writing unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Built from getDeviceIdentifier and "CompanyQuery.Req", then filled with the logged-in
        // user id, province and charge type.
        SDMQueryRequest request = new SDMQueryRequest(getDeviceIdentifier(), "CompanyQuery.Req");
        request.setUserId(getLoginUser().getUserId());
        request.setProvince(province);
        request.setChargeType(chargeType);
        // Quick-pay mode adds the saved corp id to the request.
        if (quickPayMode == 1) {
            request.setCorpId(quickPayItem.getCorpId());
        }
        sendCompanyQuery(gson.toJson(request));
        // The same request is serialized again for this log line after sending.
        LogUtils2.e("error", "查询缴费公司的：" + gson.toJson(request));
    }
}
