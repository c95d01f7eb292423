/*
 * Screen for checking a card's balances, reviewing its paged transaction history and picking from
 * cards saved on the device. A balance query runs from queryBalance through requestBalance, and
 * its network callback posts message 0 to the handler. The handler fills the balance fields on the
 * UI, shows the result layouts and saves the number through CardDao. The history button resets
 * paging and calls loadBills, whose callback stores the page in billItems and posts message 1 so
 * the handler appends it; onLoadMore fetches later pages. Focusing the number field shows the
 * saved cards and hides every result, and the launch flag decides where back navigation goes.
 */
package com.bradafen.wallet.card;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.FukaQueryAdapter;
import com.bradafen.wallet.adapter.TransDetailAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.data.CardDao;
import com.bradafen.wallet.entity.CardAmoundDetail;
import com.bradafen.wallet.entity.CardDetailResponce;
import com.bradafen.wallet.entity.CardTransDetailCardDetail;
import com.bradafen.wallet.entity.CardTransDetailCardDetailList;
import com.bradafen.wallet.entity.CardTransDetailCardDetailResponce;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BankCardFormatter;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.utils.NullMenuEditText;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * cardNumber is shared by every step: queryBalance sets it, the handler displays and saves it, and
 * loadBills reads it, so history always uses the last number that passed the balance check.
 */
public class FuKaBalanceQuery extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.blance_LL)
    private View balanceLayout;//余额布局
    @ViewInject(R.id.f_card_balance_list_query)
    private View listQueryView;//查询交易明细布局
    @ViewInject(R.id.f_card_balance_query_RL)
    View queryLayout;//查询布局
    @ViewInject(R.id.blance_LL1)
    private View extraBalanceLayout;

    @ViewInject(R.id.f_card_balance_List_LV)
    private XListView billListView;
    @ViewInject(R.id.f_card_balance_query_view2)
    private TextView cardNumberText;//卡号文本

    @ViewInject(R.id.money_balance_TV)
    private TextView balanceText;//福卡预存余额
    @ViewInject(R.id.name_money_TV)
    private TextView realNameBalanceText;//实名账户余额
    @ViewInject(R.id.jifen_balance_TV)
    private TextView fukaIntegralText;//福卡积分余额
    @ViewInject(R.id.name_jifen_TV)
    private TextView jointIntegralText;//联名卡积分余额

    @ViewInject(R.id.f_card_balance_query_etid)
    NullMenuEditText cardNumberEt;//卡号输入框
    @ViewInject(com.bradafen.purchase.R.id.tv_register)
    private TextView manageText;
    private TransDetailAdapter billListAdapter;
    private CardDao fukaLocalStore;

    private int currentPage = 1;//记录当前请求的页数
    private int pageSize = 10;//一页的条数
    final private int fixedFlag = 1;
    private List<FuKa> fukaList;
    private int flag;
    @ViewInject(R.id.more_card_LV)
    private ListView fukaListView;
    FukaQueryAdapter fukaListAdapter;

    Intent intent;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    String cardNumber = null;//卡号
    CardTransDetailCardDetailResponce billResponse;
    private ArrayList<CardTransDetailCardDetailList> billItems;

    ProgressDialog progressDialog = null;
    Bundle bundle = null;

    /**
     * Leaves the screen according to the launch flag: 3 opens FKFukaMainActivity with isEntity
     * true, 4 just finishes back to the caller, and any other value, including the default -1,
     * opens FKMainActivity with index 2.
     */
    private void goBack() {
        Bundle intent1 = new Bundle();
        if (flag == 3) {
            intent1.putBoolean("isEntity", true);
            openActivity(FKFukaMainActivity.class, intent1);
            mfinish();
        } else if (flag == 4) {
            finish();
        } else {
            intent1.putInt("index", 2);
            openActivity(FKMainActivity.class, intent1);
            mfinish();
        }
    }

    /**
     * Handler created as a field during construction, so it is bound to the main thread's looper
     * and all view changes from the network callbacks happen there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CardDetailResponce responce;
            //取消进度条
            if (progressDialog != null) {
                // Any progress dialog is dismissed before either message is handled, so it cannot
                // stay on screen after a result arrives.
                progressDialog.cancel();
                progressDialog = null;
            }
            switch (msg.what) {
                case 0:
                    responce = (CardDetailResponce) msg.obj;
                    // Each balance is written only when the response carries it; a missing value
                    // leaves the field's earlier text in place.
                    if (responce.getBalance() != null) {
                        balanceText.setText(MoneyUtils.formatAmount(responce.getBalance()));//福卡预存余额
                    }
                    if (responce.getRealNameAmount() != null) {
                        realNameBalanceText.setText(MoneyUtils.formatAmount(responce.getRealNameAmount()));//实名账户余额
                    }
                    if (responce.getFukaCardIntegralAmount() != null) {
                        // The integral amount is formatted by formatAmount, parsed back to a
                        // double, formatted again by formatDecimal and prefixed with a fixed
                        // character.
                        fukaIntegralText.setText("\uffe5" + MoneyUtils.formatDecimal(Double.parseDouble(MoneyUtils.formatAmount(responce.getFukaCardIntegralAmount())))); //福卡积分余额
                    }
                    if (responce.getJointlyCardIntegralAmount() != null) {
                        jointIntegralText.setText("\uffe5" + MoneyUtils.formatDecimal(Double.parseDouble(MoneyUtils.formatAmount(responce.getJointlyCardIntegralAmount()))));//联名卡积分余额
                    }
                    // cardNumber still holds the trimmed field text with its spaces, so it is
                    // shown exactly as entered.
                    cardNumberText.setText(cardNumber);
                    cardNumberText.setVisibility(View.VISIBLE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    // Spaces are stripped before the prefix test, so the extra balance row appears
                    // only when the digits begin with AppConfig.PROPERTY_CARD.
                    if (cardNumber.replace(" ", "").startsWith(AppConfig.PROPERTY_CARD)) {//财产险类卡号
                        extraBalanceLayout.setVisibility(View.VISIBLE);
                    } else {
                        extraBalanceLayout.setVisibility(View.GONE);
                    }
                    // These layouts are hidden again when the number field regains focus, so
                    // results show only after a successful query for the current text.
                    queryLayout.setVisibility(View.VISIBLE);
                    listQueryView.setVisibility(View.VISIBLE);
                    //保存查询到的福卡卡号
                    fukaLocalStore.addCard(cardNumber);
                    // Runs after the number is saved; losing focus triggers the focus listener's
                    // else branch, which hides the saved-card list.
                    cardNumberEt.clearFocus();
                    break;
                case 1:
                    //加载订单明细
                    billListAdapter.addAll(billItems);
                    // addAll appends, so earlier pages stay in the list; a new history query
                    // clears the adapter first in onClick.
                    billListView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.f_wallet_activity_fu_ka_balance_query);
        ViewUtils.inject(this);
        init();
        initIntent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.f_card_balance_query, R.id.f_card_balance_list_query, R.id.btn_return, com.bradafen.purchase.R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_card_balance_query:// 查询卡余额
                queryBalance();
                break;
            case R.id.f_card_balance_list_query:// 查询交易历史
                if (billListAdapter != null) {
                    billListAdapter.clear();
                    // Clearing the list and returning to page 1 makes each press of the history
                    // button start a fresh listing instead of appending to an old one.
                    currentPage = 1;
                }
                /*卡余额的查询结果需要用到交易查询*/
                if (isNetworkConnected(this))
                    loadBills();
                else
                    showToast("当前无网络连接");
                break;

            case R.id.btn_return:
                goBack();
                break;
            case com.bradafen.purchase.R.id.tv_register:
                openActivity(FKEntityCardActivity.class);
                mfinish();
                break;
        }
    }

    /**
     * 初始化标题栏与列表
     */
    private void init() {
        // The 19-character limit counts the spaces the formatter inserts, not just digits.
        cardNumberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});// 最多输入19位
        BankCardFormatter.bankCardNumAddSpace(cardNumberEt);
        fukaLocalStore = new CardDao(FuKaBalanceQuery.this);
        tvTitle.setVisibility(View.VISIBLE);
        manageText.setVisibility(View.VISIBLE);
        tvTitle.setText("福卡余额查询");
        manageText.setText("管理");
        billListAdapter = new TransDetailAdapter(FuKaBalanceQuery.this);
        // Only load-more paging is active; pull to refresh is off and onRefresh just stops the
        // indicator.
        billListView.setPullLoadEnable(true);
        billListView.setPullRefreshEnable(false);
        billListView.setXListViewListener(this);
        billListView.setAdapter(billListAdapter);
        //已保存的福卡列表，点击后填入卡号
        fukaList = fukaLocalStore.getAllCards();
        // Saved cards are loaded now and again on every focus gain, so a number saved by a
        // successful query appears the next time the field is focused.
        fukaListAdapter = new FukaQueryAdapter(this, fukaList);
        fukaListView.setAdapter(fukaListAdapter);

        fukaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                cardNumberEt.clearFocus();
                // Focus is cleared first so the saved-card list hides, then the chosen number is
                // written into the field; no query is started.
                cardNumberEt.setText(fukaList.get(arg2).getCardNo());
            }
        });

        cardNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus starts a new entry: the saved-card list is rebuilt and shown,
                // while balances, history and the page counter are reset.
                if (hasFocus) {
                    fukaList = fukaLocalStore.getAllCards();
                    fukaListAdapter = new FukaQueryAdapter(
                            FuKaBalanceQuery.this, fukaList);
                    fukaListView.setAdapter(fukaListAdapter);
                    fukaListView.setVisibility(View.VISIBLE);
                    balanceLayout.setVisibility(View.GONE);
                    queryLayout.setVisibility(View.GONE);
                    listQueryView.setVisibility(View.GONE);
                    if (billListAdapter != null) {
                        billListAdapter.clear();
                    }
                    billListView.setVisibility(View.GONE);
                    currentPage = 1;
                } else {// 说明失去焦点
                    // Losing focus only hides the saved-card list; result layouts stay as they
                    // were.
                    fukaListView.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initIntent() {
        // A missing extra yields -1, which hides nothing, prefills nothing and sends back
        // navigation to FKMainActivity.
        flag = getIntent().getIntExtra("flag", -1);
        if (flag == 1) {
            manageText.setVisibility(View.GONE);
        } else if (flag == 3) {
            manageText.setVisibility(View.GONE);
        } else if (flag == 4) {
            manageText.setVisibility(View.GONE);
            // Flag 4 prefills the field with the passed number; the user must still press the
            // query button.
            String cardNo = getIntent().getStringExtra("cardNo");
            cardNumberEt.setText(cardNo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack and returns true so the system does not also close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadBills() {
        CardTransDetailCardDetail billRequest = new CardTransDetailCardDetail();
        // Requests always send digits without spaces; for example, "1234 5678 9012 3456" is sent
        // as "1234567890123456".
        billRequest.setCardNumber(cardNumber.replace(" ", ""));//福卡卡号
        billRequest.setCurrentPage("" + currentPage);//页码
        billRequest.setPageSize("" + pageSize);//显示条数
        // Page number and size are sent as strings; the end date is taken from
        // DateUtils.getStringDate and the start date is left empty.
        billRequest.setEndDate(DateUtils.getStringDate());
        billRequest.setStartDate("");
        BaseRequest(gson.toJson(billRequest), new ActivityResultView(FuKaBalanceQuery.this) {

            @Override
            public void setOKData(String responseResult) {
                baseDissmissDialog();
                // The whole response is kept in billResponse because onLoadMore reads its page
                // count to decide whether another page exists.
                billResponse = gson.fromJson(responseResult, CardTransDetailCardDetailResponce.class);
                if (billResponse.getRespCode().equals("0000000")) {//成功
                    billItems = billResponse.getBillItems();
                    // An empty or missing page only shows a toast and posts nothing, so the list
                    // keeps what it already shows.
                    if (billItems == null || billItems.size() == 0) {
                        showToast("没有更多数据");
                    } else {
                        handler.sendEmptyMessage(1);
                    }

                } else {
                    showToast(billResponse.getRespDesc());
                }
            }
        });
    }

    /**
     * Ends both loading indicators and sets the refresh-time label to a fixed text.
     */
    private void stopListLoading() {
        billListView.stopRefresh();
        billListView.stopLoadMore();
        billListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        stopListLoading();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the check; with a page count of 3, a load-more on page 3
        // makes currentPage 4, which exceeds 3, so loading stops without a request.
        currentPage++;
        if (currentPage > billResponse.getPageCount()) {
            billListView.stopLoadMore();
        } else {
            // The indicators are stopped and the footer hidden right after the request is started,
            // without waiting for its response.
            loadBills();
            stopListLoading();
            billListView.hideFooterView();
        }
    }

    /**
     * 点击余额查询按钮时校验卡号并发起请求
     */
    void queryBalance() {
        // The length check below runs on the trimmed text including spaces, so a 16-digit number
        // with three spaces passes as 19 characters.
        cardNumber = cardNumberEt.getText().toString();//得到用户输入的卡号
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("输入的卡号不正确");
        } else {
            cardNumber = cardNumber.trim();
            // Only 19 or 14 characters are accepted; anything else, or an empty field, shows the
            // same invalid-number toast.
            if ((cardNumber.length() == 19 || cardNumber.length() == 14)) {
                if(isNetworkConnected(this)){
                    /*福卡预存余额，实名账户余额, 福卡积分,联名卡积分，等*/
                    requestBalance();
                }else{
                    showToast("当前无网络连接");
                }

            } else {
                showToast("输入的卡号不正确");
            }

        }
    }

    void requestBalance() {
        // A successful response is passed to the handler as message 0 with the response object
        // attached; any other code shows the server's description and changes no views.
        CardAmoundDetail cardAmoundRequest = new CardAmoundDetail(cardNumber.replace(" ", ""));
        BaseRequest(gson.toJson(cardAmoundRequest), new ActivityResultView(FuKaBalanceQuery.this) {
            @Override
            public void setOKData(String responseResult) {
                baseDissmissDialog();
                CardDetailResponce responce = gson.fromJson(responseResult, CardDetailResponce.class);
                if (responce.getRespCode().equals("0000000")) {//成功
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = responce;
                    handler.sendMessage(msg);
                } else {
                    showToast(responce.getRespDesc());
                }
            }
        });
    }


}
