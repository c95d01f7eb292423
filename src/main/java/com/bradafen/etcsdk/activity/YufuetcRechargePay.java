/*
 * Runs the ETC card recharge screen, where the user picks or types an amount in whole hundreds of
 * yuan and the app creates an order for it. initViews9 gathers the card, plate, balance, member
 * and device details from the launching intent and the "sptest" preferences, then wires the amount
 * grid, text watcher and pay button. The amount field is mirrored into amountView, and a valid
 * amount sends createOrder to the createOrder.do endpoint. On success the order details go back to
 * the host through CallBackUtils as one "|"-joined string, and the app then exits.
 */
package com.bradafen.etcsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.util.CallBackUtils;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.CarGridAdapter;
import com.bradafen.etcsdk.bean.PayDistInfo;
import com.bradafen.etcsdk.response.EtcCreateOrderResponse;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YufuetcRechargePay extends BaseActivity implements AdapterView.OnItemClickListener
{
    private TextView cardNoView;
    private TextView plateView;
    private TextView balanceView;
    private TextView amountView;
    private EditText amountEdit;
    private Button payButton;
    private GridView cardGrid;
    private CarGridAdapter adapter;
    /**
     * Holds the grid position last tapped; onItemClick uses it to look up the matching entry of
     * getAmountOptions.
     */
    private int selectedIndex;
    private String selectedAmount;

    private ImageView returnButton;
    private TextView rightTitle;
    private TextView serviceTitle;
    private TextView rechargeTitle;
    String phone;

    String memberId;

    String etcCardNo;
    String cardBalance;
    String vehiclePlateNo;
    /**
     * Holds the edit text after every change, then the amount in fen once createOrder has run,
     * which is the value put into the callback string.
     */
    String amount;

    String selectedDevAddr;

    /**
     * Backs the phone, member id and device address whenever the intent does not supply them.
     */
    SharedPreferences prefs;

    private void initViews9()
    {
        // The phone comes from the intent, or from preferences when the extra is missing; the
        // member id always comes from preferences.
        prefs = getSharedPreferences("sptest", Context.MODE_PRIVATE);
        phone = getIntent().getStringExtra("phone");
        if(phone == null){
            phone = prefs.getString("phone","");
        }
        memberId = prefs.getString("mechantUserid","");
        etcCardNo=getIntent().getStringExtra("etcCardNo");
        cardBalance=getIntent().getStringExtra("cardBalance");
        vehiclePlateNo=getIntent().getStringExtra("vehiclePlateNo");

        selectedDevAddr=getIntent().getStringExtra("mSelectedDevAddr");

        // The device address falls back to preferences on both null and empty, so it is never null
        // after this point.
        if(selectedDevAddr == null || "".equals(selectedDevAddr)){
            selectedDevAddr = prefs.getString("mSelectedDevAddr","");
        }
        cardNoView = (TextView) findViewById(R.id.cardno);
        plateView = (TextView) findViewById(R.id.chepaino);

        balanceView = (TextView) findViewById(R.id.yueno);
        amountView=(TextView) findViewById(R.id.tv1);

        amountEdit=(EditText) findViewById(R.id.et);
        // The watcher is only added later by addAmountWatcher, so this first setText does not
        // reach amountView and the next line copies it by hand.
        amountEdit.setText("100.00");
        amountView.setText(amountEdit.getText());

        payButton = (Button) findViewById(R.id.Btn);
        returnButton = (ImageView) findViewById(R.id.etc_btn_return);
        rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);

        serviceTitle = (TextView) findViewById(R.id.etcservice_title);
        rechargeTitle = (TextView) findViewById(R.id.recharge_title);

        rightTitle.setVisibility(View.GONE);
        serviceTitle.setVisibility(View.GONE);
        rechargeTitle.setVisibility(View.VISIBLE);


        cardNoView.setText(etcCardNo);
        plateView.setText(vehiclePlateNo);
        balanceView.setText(ETCSDKUtils.fenToYuan(cardBalance));

        cardGrid = (GridView) findViewById(R.id.cargrid);
        cardGrid.setOnItemClickListener(this);
        // The grid shows the same list that onItemClick indexes, and the first option (100) is
        // preselected to match the default "100.00".
        adapter = new CarGridAdapter(getAmountOptions(), this);
        cardGrid.setAdapter(adapter);
        adapter.setSelected(0);
        // A transparent selector hides the grid's own press highlight; the adapter's selected
        // state is what marks the chosen amount.
        cardGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        addAmountWatcher();
        setSubmitListener();

    }

    private void setSubmitListener()
    {
        payButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Validation reads the text as a yuan value. "100.00" passes; "100.5" fails;
                // "0.00" fails.
                String amountStr = amountEdit.getText().toString();
                // Stays zero when the text is empty, so the else branch never runs for empty
                // input.
                BigDecimal amt=BigDecimal.ZERO;
                if(TextUtils.isEmpty(amountStr)){
                    showToast("输入必须为100或100的整数倍并且不能为0");
                }else{
                    try{
                        amt=new BigDecimal(amountStr);
                    }catch(NumberFormatException e){
                        // A lone "." is not a number and is treated as 0, which fails.
                        amt = BigDecimal.ZERO;
                    }

                    // The amount must divide exactly by 100 and must not be zero: "300.00" leaves
                    // remainder 0.00 and passes, while "150" leaves 50 and fails.
                    if((amt.remainder(new BigDecimal(100)).signum() == 0) && (amt.signum() != 0)){
                        createOrder();
                    }else{
                        // A rejected amount is cleared, and through the watcher this also clears
                        // amountView and amount.
                        amountEdit.getText().clear();
                        showToast("输入必须为100或100的整数倍并且不能为0");
                    }
                }
            }
        });
    }

    /**
     * Yuan amounts for the grid. The list is rebuilt on each call, and its order must match what
     * the adapter was given, since positions are shared.
     */
    private List<String> getAmountOptions()
    {
        List<String> amounts = new ArrayList<String>();
        amounts.add("100");
        amounts.add("300");
        amounts.add("500");
        amounts.add("1000");
        amounts.add("3000");
        amounts.add("5000");
        return amounts;
    }

    public void addAmountWatcher()
    {
        amountEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Keeps amountView equal to the edit text; createOrder reads the amount from
                // amountView, not from the edit field.
                amountView.setText(amountEdit.getText());
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                amount=amountEdit.getText().toString();
            }
        });
    }

    /**
     * Must run after initViews9 has found returnButton. It goes back to EtcHomeMainActivity with
     * the phone and closes this screen.
     */
    public void setReturnListener()
    {
        returnButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(YufuetcRechargePay.this,EtcHomeMainActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                YufuetcRechargePay.this.finish();
            }
        });
    }

    /**
     * Replaced each time createOrder runs; the latest instance receives the reply.
     */
    private BaseActivity.AbstractRequestCallback callback;

    public void createOrder()
    {
        callback = new BaseActivity.AbstractRequestCallback()
        {
            @Override
            public void onSuccess(String content)
            {
                // Both outcomes dismiss the progress dialog that createOrder shows after it sends
                // the request.
                baseDissmissDialog();
                LogUtils.e("error","EtcCreateOrderResponse  "+content.replace("\\", "").replace(" ", ""));
                // Backslashes and spaces are removed from the raw reply before Gson parses it, and
                // the same cleaned text is what gets logged; a null parse result leaves the screen
                // unchanged.
                EtcCreateOrderResponse response = new Gson().fromJson(content.replace("\\", "").replace(" ", ""),
                        new TypeToken<EtcCreateOrderResponse>()
                        {
                        }.getType());
                if(null != response) {
                    if(ConstantsInner.OKResponce.equals(response.getRetCode())){
                        String etcOrderId = response.getEtcOrderId();
                        // When the reply carries no order time, the current date string from
                        // ETCSDKUtils.getStringDate is used.
                        String orderTime = TextUtils.isEmpty(response.getOrderTime()) ? ETCSDKUtils.getStringDate():response.getOrderTime();
                        // Type is fixed at 1 just above, so the check below holds and the order is
                        // handed back to the host.
                        int type=1;
                        if((1+"").equals(type+"")){
                            CallBackUtils callBackUtils = new CallBackUtils();
                            Log.e("TAG","etcCardNo:"+etcCardNo);
                            Log.e("TAG","vehiclePlateNo:"+vehiclePlateNo);
                            Log.e("TAG","cardBalance:"+cardBalance);
                            Log.e("TAG","memberId:"+memberId);
                            Log.e("TAG","mSelectedDevAddr:"+selectedDevAddr);
                            if(selectedDevAddr != null){
                                // Nine fields joined by "|": "1", order id, order time, amount in
                                // fen, card number, plate, balance, member id and device address.
                                // For a 300 yuan order the fourth field is "30000".
                                callBackUtils.getBackInter().callBack("1" + "|" + etcOrderId + "|"+ orderTime + "|"
                                        + amount + "|" + etcCardNo  + "|"
                                        + vehiclePlateNo + "|" + cardBalance + "|" + memberId + "|" + selectedDevAddr,1);
                            }else{
                                selectedDevAddr = prefs.getString("mSelectedDevAddr","");
                                callBackUtils.getBackInter().callBack("1" + "|" + etcOrderId + "|"+ orderTime + "|" +
                                        amount + "|" + etcCardNo  + "|"
                                        + vehiclePlateNo + "|" + cardBalance + "|" + memberId + "|" + selectedDevAddr,1);
                            }
                            // Exits right after the host receives the order string, so nothing on
                            // this screen runs after a successful order.
                            exitApp();
                        }else{
                            PayDistInfo paydist = new PayDistInfo();
                            paydist.setPhone(phone);
                            paydist.setOrderId(etcOrderId);
                            paydist.setOrderType("013");
                            paydist.setOrderTime(orderTime);
                            paydist.setEtcCardNo(etcCardNo);
                            paydist.setCardBalance(cardBalance);
                            paydist.setVehiclePlateNo(vehiclePlateNo);
                            paydist.setAmount(changeF2Yuan(Integer.parseInt(amount)));
                            Intent intent = new Intent(YufuetcRechargePay.this,YufuetcOrderActivity.class);
                            if(selectedDevAddr != null){
                                paydist.setDevAddr(selectedDevAddr);
                            }else{
                                selectedDevAddr = prefs.getString("mSelectedDevAddr","");
                                paydist.setDevAddr(selectedDevAddr);
                            }
                            intent.putExtra("paydist",paydist);
                            startActivity(intent);
                        }
                    }else {
                        showToast(response.getRetMsg());
                    }
                }
            }

            @Override
            public void onError(ResponseBean error)
            {
                baseDissmissDialog();
                showToast(error.getRetMsg());
                LogUtils.e("error", "ResponseBean--->" + error.toString());
            }
        };
        // Starts from the map that BaseActivity.getMap returns and adds the card and user fields
        // to it.
        Map<String, String> map = getMap();
        map.put("phone", phone);
        map.put("etcCardNo", etcCardNo);
        map.put("cardBalance", cardBalance);
        map.put("vehiclePlateNo", vehiclePlateNo);
        // Amount in fen: the yuan value with the decimal point moved two places right
        String amountStr=amountView.getText().toString();
        // "300.00" becomes 30000.00 when the point moves two places right, and toBigInteger turns
        // it into "30000". The text already passed the pay-button check, since amountView mirrors
        // the edit field.
        amountStr=new BigDecimal(amountStr).movePointRight(2).toBigInteger().toString();
        // Stored so the success callback sends the fen value, not the yuan text.
        amount=amountStr;
        map.put("amt", amountStr);
        map.put("notifyUrl", ConstantsInner.EtcAdressNotifyUrl);
        // The parameters are turned into a RequestParameter list by RemoteService.getEncString,
        // then posted to createOrder.do under ConstantsInner.EtcAdress.
        List<RequestParameter> strings = RemoteService.getInstance().getEncString(this, map, "");
        RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress + "createOrder.do", strings, callback);
        baseShowDialog();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_rechargepay);
        // The views must exist before setReturnListener attaches its click handler.
        initViews9();
        setReturnListener();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
        selectedIndex = position;
        selectedAmount = getAmountOptions().get(selectedIndex);
        // Tapping 500 sets "500.00", which the watcher copies to amountView and amount; the cursor
        // goes to position 3, just before ".00".
        amountEdit.setText(selectedAmount + ".00");
        amountEdit.setSelection(selectedAmount.length());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Back goes to EtcHomeMainActivity with the phone, as the return button does, and returns
        // true so the event is consumed; all other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(YufuetcRechargePay.this, EtcHomeMainActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            this.finish();
            flag = true;
        }else{
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }
}
