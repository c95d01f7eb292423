/*
 * Shows the user's cards for a pending payment and passes the chosen card on to FKFukaPayActivity.
 * onCreate calls initIntent, which reads the launch intent to set the title and the payAmount the
 * balance is checked against, then requests the card list. The response either fills the list,
 * filtered when the card type is 2, or leads to the empty view. Picking a card checks its balance
 * and starts the pay screen with a bundle built from the channel's extras; coming back with
 * request code 0 reloads the list. Fields set in initIntent are shared by the list, the balance
 * check and the bundle code.
 */
package com.bradafen.wallet.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.CardBalanceAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.FukaList;
import com.bradafen.wallet.entity.FukaListResponce;
import com.bradafen.wallet.request.entity.AllFukaList;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.ListUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, item-click and XListView listener, so buttons, rows and list callbacks
 * all route back into the methods below.
 */
public class FKChooseFukaListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;

    /**
     * Read from the "katype" extra and -1 when absent; the values 1 and 2 choose different
     * empty-list and list behaviour below, and the value is also sent as the request type.
     */
    private int cardType;// 卡的种类

    private PayAllResponse payAllResponse;
    private QuickPayRequest quickPayRequest;
    private String etcMoney;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title) private TextView tvTitle;

    private ArrayList<FuKa> allFukas;// 所有的福卡
    private ArrayList<FuKa> filteredFukas;// 筛选过的福卡
    /**
     * Raw card items from the last successful list response; showFukaList derives allFukas or
     * filteredFukas from it.
     */
    private ArrayList<FuKa> fukas;
    private PaymentQueryRsp paymentQueryRsp;
    private CardBalanceAdapter adapter;
    /**
     * Points to the live screen so other code can reach it; onDestroy clears it only while it
     * still points to this object, so a newer screen's reference survives an older one's
     * destruction.
     */
    public static FKChooseFukaListActivity instance;
    /**
     * Null until a card passes the balance check; the pay button does nothing while it is null.
     */
    private String selectedCardNo;
    @ViewInject(R.id.bottom_real) private RelativeLayout bottomLayout;
    @ViewInject(R.id.card_kongtairela) RelativeLayout kongtaiLayout;
    @ViewInject(R.id.kongtai_tv) private TextView emptyTipText;
    @ViewInject(R.id.paycard_addcard) private LinearLayout addCardLayout;
    private String channelType;// 交易类型
    private String quhaoCode;
    /**
     * Taken from the channel's extras in initIntent and compared with card balances; when it is
     * null the balance check is skipped.
     */
    private String payAmount;// 支付的金额
    private String money;//话费充值金额
    private String phoneNum;

    private String captureMoney;//二维码交易
    private MrchUserDetailDto sessionId;
    private PosRequest posRequest;//pos交易

    @Override
    public void onLoadMore() {

    }

    /**
     * The back key closes through mfinish, the same path as the return button, and consumes the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.cardlist_zhifubtn, R.id.paycard_addcard, R.id.btn_return})
    public void onClick(View v) {
        // The add-card action opens the pay screen with status 0 whatever is selected, while the
        // pay button needs a selected card and uses status 1.
        switch (v.getId()) {
            case R.id.cardlist_zhifubtn:
                if (null != selectedCardNo) {
                    goPayActivity(1);
                }
                break;
            case R.id.paycard_addcard:
                goPayActivity(0);
                break;
            case R.id.btn_return:
                mfinish();// 销毁
                break;
        }
    }


    /**
     * Injection must run before tvTitle is used, and instance is set before initIntent reads the
     * intent and starts the first list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.f_wallet_payment_cardlist);
        ViewUtils.inject(this);
        instance = this;
        listView = (XListView) findViewById(R.id.paycard_list);
        listView.setOnItemClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        initIntent();
        setupListView();
    }


    /**
     * Reloads the list and stops the refresh indicators at once, without waiting for the response.
     */
    @Override
    public void onRefresh() {
        loadFukaList();
        stopListRefresh();
    }

    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Turns off pull-to-refresh and load-more and registers this screen as the list's listener.
     */
    private void setupListView() {
        listView.setPullLoadEnable(false);// 能否加载更多
        listView.setPullRefreshEnable(false);// 下拉刷新
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * For card type 1 an empty list shows the empty tip; any other type opens a confirm dialog
     * whose confirm leads to the pay screen with status 0.
     */
    private void showEmptyView() {
        if (cardType == 1) {
            kongtaiLayout.setVisibility(View.VISIBLE);
            emptyTipText.setText("您没有可用于支付的电子卡,请先购买");
        } else {
            checkPayPermission();
        }
    }

    /**
     * For card type 2 the add-card row is shown and cards are filtered by number; every other type
     * lists all cards. The adapter status is 0 for the filtered list and 1 otherwise.
     */
    private void showFukaList() {
        if (cardType == 2) {
            addCardLayout.setVisibility(View.VISIBLE);
            filteredFukas = new ArrayList<>();
            if (channelType.equals("capture_activity")) {//扫码
                // In the scan channel only cards whose trimmed number is not 12 characters long
                // are kept, so a 16-character number stays and a 12-character one is dropped.
                for (FuKa fuka : fukas) {
                    if (fuka.getCardNo().trim().length() != 12)
                        filteredFukas.add(fuka);
                }
            } else {
                for (FuKa fuKa : fukas) {
                    // Other channels drop cards whose number starts with either four-digit prefix;
                    // each number needs at least four characters or substring throws.
                    if (!((fuKa.getCardNo()).substring(0, 4)).equals("1199") && !((fuKa.getCardNo()).substring(0, 4)).equals("1919")) {
                        filteredFukas.add(fuKa);
                    }
                }

            }
            if (null != filteredFukas) {
                setupAdapter(filteredFukas, 0);
            }
        } else {
            allFukas = fukas;
            setupAdapter(allFukas, 1);
        }
    }


    /**
     * Runs on every return to the screen, including after the pay screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPayStatusInfo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Position 0 belongs to the list's header, so a tap at position 3 maps to index 2; the backing
     * list chosen matches the one given to the adapter for this card type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        listView.setItemChecked(position, true);
        int realPosition = position - 1;// 排除listView的headView
        if (cardType != 2) {
            if (null != allFukas) {
                onFukaSelected(allFukas, realPosition);
            }
        } else {
            if (null != filteredFukas) {
                onFukaSelected(filteredFukas, realPosition);
            }
        }
    }

    /**
     * Request code 0 is the one goPayActivity uses, so coming back from the pay screen hides the
     * bottom bar and fetches the list again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (0 == requestCode) {
            bottomLayout.setVisibility(View.GONE);
            loadFukaList();
        }
    }


    /**
     * list and position must come from the list shown in the adapter; a null balance counts as a
     * failed balance query.
     */
    private void onFukaSelected(ArrayList<FuKa> list, int position) {
        // The card number is stored before any check. A card rejected for low or unknown balance
        // is cleared again, so the pay button cannot open payment with it.
        selectedCardNo = list.get(position).getCardNo();
        if (null != list.get(position).getBalance()) {
            boolean mayPay = true;
            // For a POS request with tranType "1" the balance is not compared and the pay screen
            // opens directly.
            if (null != posRequest && posRequest.getTranType().equals("1")) {//pos退款
                mayPay = true;
            } else if (null != payAmount) {//其他支付
                // Both amounts are divided by the same 100, so the check matches comparing the raw
                // numbers. For example, payAmount "1500" against balance "1200" gives 15.0 < 12.0
                // false, and the card is refused. Without a payAmount from initIntent the check
                // is skipped.
                double paymentAmount = Double.parseDouble(payAmount) / 100.0;
                double lastBalance = Double.parseDouble(list.get(position).getBalance()) / 100.0;
                LogUtils2.e("error", selectedCardNo + "需要支付金额" + paymentAmount + "卡余额" + lastBalance);
                if (lastBalance < paymentAmount) {
                    mayPay = false;
                    selectedCardNo = null;
                    showToast("此卡余额不足,请选择其他卡支付");
                }
            }
            // A card that passes goes straight to the pay screen with status 1, without waiting
            // for the pay button.
            if (mayPay) {
                goPayActivity(1);
            }
        } else {
            selectedCardNo = null;
            showToast("卡余额查询失败,请您稍后再试");
        }
    }

    /**
     * Each load replaces the adapter, then sets the list's height from all its rows.
     */
    private void setupAdapter(ArrayList<FuKa> fukas, int status) {
        adapter = new CardBalanceAdapter(this, fukas, status);
        listView.setAdapter(adapter);
        ListUtils.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * The scan channel sends an AllFukaList with a one-entry filter list; other channels send a
     * plain FukaList. Both carry the logged-in user and cardType as text, for example "2".
     */
    private void loadFukaList() {
        String data = null;
        if(channelType.equals("capture_activity")){
            AllFukaList allFukaList = new AllFukaList();
            allFukaList.setUserId(getLoginUserIds());
            allFukaList.setType(cardType + "");
            List<String> filterCardBin = new ArrayList<>();
            filterCardBin.add("wanke");
            allFukaList.setFilterCardBin(filterCardBin);
            data = gson.toJson(allFukaList);
        }else{
            FukaList fukaList = new FukaList();
            fukaList.setUserId(getLoginUserIds());
            fukaList.setType(cardType + "");
            data = gson.toJson(fukaList);
        }

        LogUtils2.e("error", "福卡列表请求" + data);
        // The response text arrives in setOKData, where the dialog is dismissed before parsing.
        BaseRequest(data, new ActivityResultView(this) {
            @Override
            public void setOKData(String data) {
                LogUtils2.e("error", "福卡列表返回数据" + data);
                baseDissmissDialog();
                FukaListResponce fukaListResponce = gson.fromJson(data, FukaListResponce.class);
                // Only the response code "0000000" counts as success; any other code just shows
                // the response description and leaves the current list as it is.
                if (fukaListResponce.getRespCode().equals("0000000")) {
                    fukas = fukaListResponce.getCardItems();
                    // A null or empty card list goes to the empty view instead of the adapter.
                    if (null == fukas || fukas.size() == 0) {
                        showEmptyView();
                    } else {
                        showFukaList();
                    }
                } else {
                    showToast(fukaListResponce.getRespDesc());
                }
            }
        });
    }

    /**
     * Builds the channel-specific extras for the pay screen under the same keys initIntent read,
     * so the pay screen gets what this screen was given. Channels not matched by name fall to the
     * last branch.
     */
    private Bundle buildPayBundle() {
        Bundle bundle = new Bundle();
        if (channelType.equals("PC")) {// 手机话费
            bundle.putString("phnum", phoneNum);
            bundle.putString("phmoney", money);
        } else if(channelType.equals("capture_activity")){
            if(null != captureMoney){
                bundle.putString("money", captureMoney);
            }
            if(null != sessionId){
                bundle.putSerializable("sessionId",sessionId);
            }
            if(null != posRequest){
                bundle.putSerializable("posRequest", posRequest);
            }
        }else if (channelType.equals("etcBuycard")) {
            bundle.putSerializable("allResponse", payAllResponse);
            bundle.putSerializable("quickPayRequest", quickPayRequest);
            bundle.putString("etcMoney", etcMoney);
        } else if (channelType.equals("siao_pay")) {
            // Only this channel stamps the card type onto the response object before passing it
            // on.
            if (payAllResponse != null) {
                payAllResponse.setType(cardType + "");
            }
            bundle.putSerializable("allResponse", payAllResponse);
            bundle.putSerializable("quickPayRequest", quickPayRequest);
            bundle.putString("etcMoney", etcMoney);
        } else {
            bundle.putString("quhao", quhaoCode);
            bundle.putSerializable("items", paymentQueryRsp);
        }
        return bundle;
    }

    /**
     * Confirming opens the pay screen with status 0; cancelling leaves the screen as it is.
     */
    private void checkPayPermission() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                goPayActivity(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Status 1 pays with selectedCardNo; status 0 is the add-card or no-card path, where the card
     * number may be null.
     */
    private void goPayActivity(int status) {
        Bundle bundle = buildPayBundle();//生成支付需要的数据
        bundle.putString("qufens", channelType);
        bundle.putString("kanum", selectedCardNo);
        bundle.putInt("katype", status);
        Intent intent = new Intent(this, FKFukaPayActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * The launch intent must carry "qufens", since equals is called on it directly; the branch
     * taken sets the title, the fields kept for the bundle and the source of payAmount.
     */
    private void initIntent() {
        channelType = getIntent().getStringExtra("qufens");
        cardType = getIntent().getIntExtra("katype", -1);
        if (channelType.equals("PC")) {// 手机话费充值
            tvTitle.setText(R.string.f_phone_title);
            phoneNum = getIntent().getStringExtra("phnum");
            money = getIntent().getStringExtra("phmoney");
            payAmount = money;
        } else if(channelType.equals("capture_activity")){
            // Each extra is read only when present, so a scan may arrive with any mix of money,
            // session and POS request.
            if(getIntent().hasExtra("money"))captureMoney = getIntent().getExtras().getString("money");
            if(getIntent().hasExtra("sessionId")){
                sessionId = (MrchUserDetailDto) getIntent().getExtras().getSerializable("sessionId");
            }
            if(getIntent().hasExtra("posRequest")){
                posRequest = (PosRequest) getIntent().getExtras().getSerializable("posRequest");
            }
            // When both a POS request and a session are present, the session's title is set later
            // and wins.
            if(null != posRequest){
                if(posRequest.getTranType().equals("1")){
                    tvTitle.setText("POS退款");
                }else{
                    tvTitle.setText("POS付款");
                }
            }
            if(null != sessionId){
                if(sessionId.getMsgExt().equals("1")){
                    tvTitle.setText("扫码付款");
                }else if (sessionId.getMsgExt().equals("2")){
                    tvTitle.setText("扫码支付");
                }
            }
            // payAmount stays null when no money extra came, so the balance check is skipped.
            payAmount = captureMoney;
        } else if (channelType.equals("etcBuycard")) {// etc购买用的
            payAllResponse = (PayAllResponse) getIntent().getSerializableExtra("allResponse");
            // Tags values 0, 1, 3 and 4 choose specific titles; any other value, including 2, gets
            // the last title.
            if (payAllResponse.getTags() == 0) {
                tvTitle.setText("交通卡充值");
            } else if (payAllResponse.getTags() == 1) {
                tvTitle.setText("ETC充值");
            } else if (payAllResponse.getTags() == 3) {
                tvTitle.setText("ETC记账卡");
            } else if (payAllResponse.getTags() == 4) {
                tvTitle.setText("ETC充值还款");
            } else {
                tvTitle.setText("ETC购买");
            }
            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
            etcMoney = getIntent().getStringExtra("etcMoney");
            payAmount = etcMoney;

        } else if (channelType.equals("siao_pay")) {// 扫码支付
            tvTitle.setText("扫码支付");
            payAllResponse = (PayAllResponse) getIntent().getSerializableExtra("allResponse");
            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
            etcMoney = getIntent().getStringExtra("etcMoney");
            payAmount = etcMoney;
        } else {// 其他
            // Any channel not matched above counts as a bill payment; one that is neither "WC" nor
            // "EC" gets the third title.
            if (channelType.equals("WC")) {// 水费
                tvTitle.setText(R.string.sdm_sfjiaofei);
            } else if (channelType.equals("EC")) {// 电费
                tvTitle.setText(R.string.sdm_dfjiaofei);
            } else {// 天然气
                tvTitle.setText(R.string.sdm_trqjiaofei);
            }
            quhaoCode = getIntent().getStringExtra("quhao");
            paymentQueryRsp = (PaymentQueryRsp) getIntent().getSerializableExtra("items");
            // Without the items extra, payAmount stays null and no balance check happens.
            if (null != paymentQueryRsp) {
                payAmount = paymentQueryRsp.getPayAmount().toString();
            }
        }
        // Runs last so the request sees the channel and card type just read.
        loadFukaList();
    }
}
