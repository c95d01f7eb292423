/*
 * Shows the bill-payment step for a chosen water, electricity or gas company and hands one payment
 * item to FKLifeServiceFastPaymentActivity. initIntent reads the company, user code, region and
 * area number from the launching intent and picks a mode. A company whose pre-charge type is "QP"
 * gets payMode -1: buildQueryRequest fills the four S slots, queryOrders sends them, and its
 * callback shows the returned bills. Any other type gets payMode 1 and shows an amount input. The
 * date field is shared scratch state: it holds the intent's period or amount, is overwritten while
 * slots are filled, and is read again when the next button is pressed.
 */
package com.bradafen.wallet.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.PaymentSelectAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.SDMQueryOrderRequest;
import com.bradafen.wallet.response.entity.CompanyQueryRsp;
import com.bradafen.wallet.response.entity.PaymentQueryListRsp;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.LogUtils2;

import java.math.BigDecimal;
import java.util.List;

/***
 * 生活服务-----水电煤详情
 */

public class FKLiftServiceFastListActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.selectzhangdan_rela)
    private RelativeLayout selectZhangdanLayout;
    @ViewInject(R.id.huoqujine_linear)
    private LinearLayout getMoneyLayout;
    @ViewInject(R.id.sdm_nextbtn)
    private Button nextButton;
    @ViewInject(R.id.sdm_shurulinear)
    private LinearLayout inputLayout;
    @ViewInject(R.id.sdm_jflist_inputmoney)
    private EditText inputMoney;

    /**
     * Set only in the flag 2 branch of initIntent; buildQueryRequest, onClick and showCompanyError
     * all read it.
     */
    private CompanyQueryRsp companyQuery;
    private PaymentSelectAdapter adapter;
    /**
     * Holds the bills from the last successful query; onClick indexes it with the adapter's
     * selected position, and both come from the same response.
     */
    private List<PaymentQueryRsp> paymentQueryList;

    // 公司信息
    // 缴费类型
    private String regionType;
    // 缴费公司编号
    private String corpId;
    // 区号
    private String areaNumber;
    //缴费公司的类型
    private String isPreChargeType;
    //四个字段
    private String fieldType1, fieldType2, fieldType3, fieldType4;

    /**
     * Slots are read and written in order S1 to S4: DV and NM slots overwrite this value, and CI
     * slots copy whatever it holds at that moment. For example, if S1 is DV with a default value
     * and S2 is CI, S2 gets that default rather than the intent's period.
     */
    private String date;//表示账期，或者表示默认值，或者表示金额；
    private String chargeValue1, chargeValue2, chargeValue3, chargeValue4;//最终要填充的字段
    private String chargeKeyValue;

    //NM字段的设置类型
    private String chargeSetType;

    // 展示公司的信息
    @ViewInject(R.id.success_gongsitv)
    private TextView companyNameText;
    @ViewInject(R.id.success_bianma)
    private TextView userCodeText;
    @ViewInject(R.id.jiaofei_mlist)
    private ListView mListView;
    // 缴费编号或账号
    private String userCode;
    // 标题
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    // intent传递的,功能标识
    private int flags;
    // 缴费的模式，-1表示查询账单，1表示输入金额
    private int payMode;

    /**
     * Shows the progress dialog and posts the JSON through UserHttpTask, and each callback
     * dismisses the dialog. A connection failure or no data shows a toast and closes the screen, a
     * server error switches to the company-error view, and a success is parsed as
     * PaymentQueryListRsp.
     */
    private void queryOrders(String request) {
        baseShowDialog();
        UserHttpTask task = new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setConnectDesc(String desc) {
                FKLiftServiceFastListActivity.this.baseDissmissDialog();
                FKLiftServiceFastListActivity.this.showToast(desc);
                FKLiftServiceFastListActivity.this.mfinish();
            }

            @Override
            public void setErrorData(String errorCode, String errorDesc) {
                LogUtils2.e("error", errorCode + errorDesc);
                FKLiftServiceFastListActivity.this.baseDissmissDialog();
                FKLiftServiceFastListActivity.this.showCompanyError();
            }

            @Override
            public void setNoData(String message) {
                FKLiftServiceFastListActivity.this.baseDissmissDialog();
                FKLiftServiceFastListActivity.this.showToast(message);
                FKLiftServiceFastListActivity.this.mfinish();
            }

            @Override
            public void setOKData(String result) {
                FKLiftServiceFastListActivity.this.baseDissmissDialog();
                Gson gson = new Gson();
                LogUtils2.e("error", "查询帐单的结果： " + result);
                PaymentQueryListRsp data = gson.fromJson(result,
                        PaymentQueryListRsp.class);
                // Only the code "0000000" is handled; with any other code the dialog is dismissed
                // and the views stay as they were.
                if (data != null && data.getRespCode().equals("0000000")) {
                    paymentQueryList = data.getPaymentQueryRsp();
                    // A non-null list, even an empty one, reveals the list, header and next
                    // button; only a null list falls back to the company-error view.
                    if (paymentQueryList != null) {
                        getMoneyLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        selectZhangdanLayout.setVisibility(View.VISIBLE);
                        adapter = new PaymentSelectAdapter(FKLiftServiceFastListActivity.this, paymentQueryList);
                        mListView.setAdapter(adapter);
                    } else {
                        FKLiftServiceFastListActivity.this.showCompanyError();
                    }
                }
            }
        });
        task.execute(new String[]{request});
    }

    /**
     * Picks the title from regionType: "WC" and "EC" each have their own string, and any other
     * value gets the third. Only flag 2 is handled, so with any other flag nothing else is set up
     * and payMode stays 0.
     */
    private void initIntent() {
        flags = this.getIntent().getIntExtra("flag", 0);
        regionType = this.getIntent().getStringExtra("qufensdm");
        areaNumber = this.getIntent().getStringExtra("quhao");
        if (regionType.equals("WC")) {
            tvTitle.setText(R.string.sdm_sfjiaofei);
        } else if (regionType.equals("EC")) {
            tvTitle.setText(R.string.sdm_dfjiaofei);
        } else {
            tvTitle.setText(R.string.sdm_trqjiaofei);
        }
        switch (flags) {
            case 2:// 从公司列表选择的公司
                LogUtils2.e("error", " 选择缴费公司过来 " + areaNumber);
                CompanyQueryRsp rsp = (CompanyQueryRsp) this.getIntent()
                        .getSerializableExtra("querybean");
                companyQuery = rsp;
                fieldType1 = companyQuery.getS1().getChargeFieldType();
                fieldType2 = companyQuery.getS2().getChargeFieldType();
                fieldType3 = companyQuery.getS3().getChargeFieldType();
                fieldType4 = companyQuery.getS4().getChargeFieldType();
                userCode = this.getIntent().getStringExtra("bianma");
                // With isneed 1 the period string is kept as is, with 2 the amount is converted
                // below, and with any other value date stays null.
                int index = this.getIntent().getIntExtra("isneed", 0);
                //isneed需要用户选择账期或者输入金额；
                switch (index) {
                    case 1:
                        date = this.getIntent().getStringExtra("zhangqi");
                        break;
                    case 2:
                        String jineStr = this.getIntent().getStringExtra("jine");
                        LogUtils2.e("error", jineStr + "   ~~~");
                        // Converts the amount passed in yuan into integer cents, so "12.50"
                        // becomes 1250. The decimal part beyond cents is truncated by
                        // intValue, not rounded.
                        int tempJine = new BigDecimal(jineStr.trim()).movePointRight(2).intValue();
                        date = tempJine + "";
                        break;
                    default:
                        break;
                }
                // Only for other types does the code fall through to amount entry.
                // buildQueryRequest is then never called, so chargeValue1 to chargeValue4 stay
                // null and the item built in onClick carries null S fields.
                if (companyQuery.getIsPreChargeType().equals("QP")) {
                    payMode = -1;
                    buildQueryRequest();
                    // The return skips the amount-input layout below. In this mode the list views
                    // appear only after a successful query.
                    return;
                }
                payMode = 1;
                inputLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void buildQueryRequest() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        SDMQueryOrderRequest request = new SDMQueryOrderRequest(getDeviceId_2(),
                "PaymentQuerySign.Req");
        // If companyQuery is null, the request goes out with only the device id and the message
        // type.
        if (companyQuery != null) {
            request.setCorpId(companyQuery.getCorpId());
            request.setProvince(areaNumber);
            request.setChargeKey(userCode);
            request.setChargeType(regionType);
            // Each slot is handled the same way. DV sends the company's default value and also
            // copies it into date. CI sends the current date. NM sends "1" when userCode is longer
            // than 10 characters and "2" otherwise, so an 11-character code gives "1", and it
            // records that slot's charge set type. Any other type leaves the slot unset and its
            // chargeValue null.
            if (fieldType1.equals("DV")) {
                chargeValue1 = companyQuery.getS1().getDefaultValue();
                date = chargeValue1;
                request.setS1(chargeValue1);
            } else if (fieldType1.equals("CI")) {
                request.setS1(date);
                chargeValue1 = date;
            } else if (fieldType1.equals("NM")) {
                if (userCode.length() > 10) {//判断用户编码来确定；
                    date = "1";
                } else date = "2";
                chargeValue1 = date;
                chargeSetType = companyQuery.getS1().getChargeSetType();
                request.setS1(chargeValue1);
            }
            if (fieldType2.equals("DV")) {
                chargeValue2 = companyQuery.getS2().getDefaultValue();
                date = chargeValue2;
                request.setS2(chargeValue2);
            } else if (fieldType2.equals("CI")) {
                request.setS2(date);
                chargeValue2 = date;
            } else if (fieldType2.equals("NM")) {
                if (userCode.length() > 10) {//判断用户编码来确定；
                    date = "1";
                } else date = "2";
                chargeValue2 = date;
                // When several slots are NM, the last of them decides chargeSetType.
                chargeSetType = companyQuery.getS2().getChargeSetType();
                request.setS2(chargeValue2);
            }
            if (fieldType3.equals("DV")) {
                chargeValue3 = companyQuery.getS3().getDefaultValue();
                date = chargeValue3;
                request.setS3(chargeValue3);
            } else if (fieldType3.equals("CI")) {
                request.setS3(date);
                chargeValue3 = date;
            } else if (fieldType3.equals("NM")) {
                if (userCode.length() > 10) {//判断用户编码来确定；
                    date = "1";
                } else date = "2";
                chargeValue3 = date;
                chargeSetType = companyQuery.getS3().getChargeSetType();
                request.setS3(chargeValue3);
            }
            if (fieldType4.equals("DV")) {
                chargeValue4 = companyQuery.getS4().getDefaultValue();
                date = chargeValue4;
                request.setS4(chargeValue4);
            } else if (fieldType4.equals("CI")) {
                request.setS4(date);
                chargeValue4 = date;
            } else if (fieldType4.equals("NM")) {
                if (userCode.length() > 10) {//判断用户编码来确定；
                    date = "1";
                } else date = "2";
                chargeValue4 = date;
                chargeSetType = companyQuery.getS4().getChargeSetType();
                request.setS4(chargeValue4);
            }
        }
        queryOrders(gson.toJson(request));
        LogUtils2.e("error", "选择完公司后查询订单的请求： " + gson.toJson(request));

    }

    @Override
    @OnClick({R.id.btn_return, R.id.sdm_nextbtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.sdm_nextbtn:
                //输入金额缴费
                if (payMode == 1) {
                    if (!TextUtils.isEmpty(inputMoney.getText())) {
                        if (Integer.parseInt(inputMoney.getText().toString()) > 0) {
                            PaymentQueryRsp item = new PaymentQueryRsp();
                            // For any flag but 1, the company id, pre-charge type and charge key
                            // are copied from companyQuery; with flag 1 they keep whatever values
                            // the fields already hold.
                            if (flags != 1) {
                                showToast("dp查询公司");
                                if (companyQuery != null) {
                                    corpId = companyQuery.getCorpId();
                                    isPreChargeType = companyQuery.getIsPreChargeType();
                                    chargeKeyValue = userCode;
                                }
                            }
                            item.setS1(chargeValue1);
                            item.setS2(chargeValue2);
                            item.setS3(chargeValue3);
                            item.setS4(chargeValue4);
                            item.setIsPreChargeType(isPreChargeType);
                            item.setCorpId(corpId);
                            item.setChargeKey(chargeKeyValue);
                            int moneyInt = (Integer.parseInt(inputMoney.getText().toString())) * 100;
                            item.setPayAmount(new BigDecimal(moneyInt));
                            Bundle bd = new Bundle();
                            bd.putString("qufensdm", regionType);
                            bd.putString("quhao", areaNumber);
                            bd.putSerializable("item", item);
                            openActivity(FKLifeServiceFastPaymentActivity.class, bd);
                        } else {
                            showToast("请输入>0的缴费金额！");
                        }
                    } else {
                        showToast("请输入金额！");
                    }
                    return;
                }
                //选择账单缴费
                int position = adapter.getSelectedPosition();
                if (position == -1) {
                    showToast("请选择账单");
                } else {
                    PaymentQueryRsp item = paymentQueryList.get(position);
                    if (flags != 1) {
                        if (companyQuery != null) {
                            corpId = companyQuery.getCorpId();
                            isPreChargeType = companyQuery.getIsPreChargeType();
                            chargeKeyValue = userCode;
                        }
                    }
                    // date holds the value left by the last slot filled in buildQueryRequest. When
                    // it equals "000000", each DV slot takes the selected bill's charge start date
                    // instead of the company default.
                    if (fieldType1.equals("DV") && date.equals("000000")) {
                        chargeValue1 = item.getChargeStartDate();
                    }
                    if (fieldType2.equals("DV") && date.equals("000000")) {
                        chargeValue2 = item.getChargeStartDate();
                    }
                    if (fieldType3.equals("DV") && date.equals("000000")) {
                        chargeValue3 = item.getChargeStartDate();
                    }
                    if (fieldType4.equals("DV") && date.equals("000000")) {
                        chargeValue4 = item.getChargeStartDate();
                    }
                    // For this area, the bill's start date goes into S1 when chargeSetType is "AM"
                    // and into S3 when it is "NM", and the other slots get their chargeValues.
                    // When chargeSetType is null or another value, the item's S fields stay as the
                    // server returned them. Every other area gets all four chargeValues.
                    if (areaNumber.equals("021")) {//区号021按设置类型填充字段
                        if (chargeSetType != null) {
                            if (chargeSetType.equals("AM")) {
                                item.setS1(item.getChargeStartDate());
                                item.setS2(chargeValue2);
                                item.setS3(chargeValue3);
                                item.setS4(chargeValue4);
                            } else if (chargeSetType.equals("NM")) {
                                item.setS1(chargeValue1);
                                item.setS2(chargeValue2);
                                item.setS3(item.getChargeStartDate());
                                item.setS4(chargeValue4);
                            } else {
                                LogUtils2.e("error", "错错错");
                            }
                        }
                    } else {
                        item.setS1(chargeValue1);
                        item.setS2(chargeValue2);
                        item.setS3(chargeValue3);
                        item.setS4(chargeValue4);
                    }
                    // item is the list element itself, so these setters also change the data
                    // behind the adapter before the item is passed on.
                    item.setIsPreChargeType(isPreChargeType);
                    item.setCorpId(corpId);
                    item.setChargeKey(chargeKeyValue);
                    Bundle bd = new Bundle();
                    bd.putString("qufensdm", regionType);
                    bd.putString("quhao", areaNumber);
                    bd.putSerializable("item", item);
                    openActivity(FKLifeServiceFastPaymentActivity.class, bd);
                    LogUtils2.e("error", "success- s1--s4值   " + chargeValue1+"   ```  "+
                            chargeValue2+"   ```"+chargeValue3+"   ```  "+chargeValue4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: content view first, then injection, then initIntent, because initIntent
     * sets text and visibility on the injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_shuidianmei_jiaofelist);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        initIntent();
    }

    /**
     * Back closes the screen through mfinish, like the return button, and consumes the event;
     * other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mfinish();
                isKeyDown = true;
                break;

            default:
                isKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return isKeyDown;
    }

    /**
     * Hides the list, header and next button and shows the company block with its name and user
     * code. companyQuery is set only for flag 2, which is also the only path that sends a query.
     */
    private void showCompanyError() {
        nextButton.setVisibility(View.GONE);
        getMoneyLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        selectZhangdanLayout.setVisibility(View.GONE);
        companyNameText.setText(companyQuery.getCorpName());
        userCodeText.setText("用户编码： " + userCode);
    }
}
