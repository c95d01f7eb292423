/*
 * Lets the user pick no invoice, an electronic invoice or a paper invoice for an order, fills the
 * form from invoice details the server has stored for the user's mobile number, and hands the
 * updated PreToOrderBean back to the calling activity. onCreate reads the bean and the mobile
 * number from the launching intent, binds the views, starts the load request and checks the radio
 * that matches the bean's check type. Each radio change updates both invoiceType and the bean's
 * check type and shows or hides the detail rows. Submitting either returns at once (no invoice) or
 * validates and saves the form, then returns the saved invoice id.
 */
package com.bradafen.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.view.CustomRadioGroup;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.entity.req.InVoicegetDianzikaRequest;
import com.bradafen.purchase.entity.req.InVoicesaveDianzikaRequest;
import com.bradafen.purchase.entity.req.InvoiceBean;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.response.entity.GetInvoiceType;
import com.bradafen.purchase.entity.rsp.InViocegetDianzikaResponse;
import com.bradafen.purchase.entity.rsp.InViocesaveDianzikaResponse;

import java.util.List;

/**
 * Acts as the click listener for the back, submit and hotline views and as the listener for the
 * invoice-type radio group, so the selection and submit logic share the fields below.
 */
public class FKInDianzikaVioceActivity extends PubBaseActivity implements View.OnClickListener,
CustomRadioGroup.OnCheckedChangeListener{

    private LinearLayout fapiaoHeadLayout;
    private TextView invoiceContentText;
    private LinearLayout fapiaoContentLayout;
    private LinearLayout addressLayout;
    private LinearLayout payDutyLayout;
    private LinearLayout phoneLayout;
    private LinearLayout bankLayout;
    private LinearLayout emailLayout;
    private RelativeLayout remarkLayout;
    private View dividerLine;
    private LinearLayout hotlineLayout;

    private EditText payDutyEdit;
    private EditText phoneEdit;
    private EditText bankEdit;
    private EditText emailEdit;
    private TextView tvTitle;
    private ImageView returnButton;
    private RadioButton noWriteRadio;
    private RadioButton writeRadio;
    private TextView tipText1;
    private TextView tipText3;
    private Button submitButton;
    private RadioButton paperRadio;

    private CustomRadioGroup invoiceTypeGroup;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams  windowParams;
    private EditText invoiceTitleEdit;
    private EditText remarkEdit;

    String mobile;

    InViocegetDianzikaResponse invoiceResponse;
    private InvoiceBean invoiceBean;
    private TextView invoiceTitleText;
    List<GetInvoiceType> dataList;

    /**
     * Selected invoice kind, 1 for none, 2 for electronic and 3 for paper, kept equal to the
     * bean's check type by onCheckedChanged. setDetailsVisible, saveInvoice and submitInvoice all
     * branch on it, so the default of 1 means no invoice until a radio says otherwise.
     */
    private int invoiceType = 1;

    /**
     * Gates the submit button in onClick; when false, submitting only shows a toast.
     */
    private boolean canSubmit = true;
    private PreToOrderBean preToOrderBean;
    /**
     * Set true by the electronic branch and false by the paper branch of onCheckedChanged.
     */
    boolean contentChosen = false;

    /**
     * Resets all three radios to black text, then checks the given one and makes its text white,
     * so only the chosen option stands out whichever was highlighted before.
     */
    private void checkRadio(RadioButton checkRadio){
        noWriteRadio.setTextColor(getResources().getColor(R.color.f_black_color));
        writeRadio.setTextColor(getResources().getColor(R.color.f_black_color));
        paperRadio.setTextColor(getResources().getColor(R.color.f_black_color));

        checkRadio.setChecked(true);
        checkRadio.setTextColor(getResources().getColor(R.color.f_white_color));
    }

    /**
     * With true, shows the title, content, tax number, phone, bank and remark rows plus the tip
     * and hotline views. With false, hides every one of them, including email and address.
     */
    private void setDetailsVisible(boolean visible){
        if(visible){
            fapiaoHeadLayout.setVisibility(View.VISIBLE);
            fapiaoContentLayout.setVisibility(View.VISIBLE);
            payDutyLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            // Electronic invoices (type 2) show the email row and its divider, and other types
            // hide both. This branch overrides the VISIBLE set on emailLayout just above, so the
            // callers set invoiceType first. The address row stays hidden in every case.
            if(invoiceType == 2){
                dividerLine.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }else{
                emailLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            addressLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
            tipText1.setVisibility(View.VISIBLE);
            hotlineLayout.setVisibility(View.VISIBLE);
            tipText3.setVisibility(View.VISIBLE);
        }else{
            fapiaoHeadLayout.setVisibility(View.GONE);
            fapiaoContentLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            payDutyLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            tipText1.setVisibility(View.GONE);
            hotlineLayout.setVisibility(View.GONE);
            tipText3.setVisibility(View.GONE);
        }

    }

    /**
     * The return button and the hardware back key both route here, so both leave the screen the
     * same way.
     */
    private void goBack(){
        mfinish();
    }

    /**
     * Looks views up by resource name through ResourceUtils and must run after setContentView.
     * onClick compares view ids with R.id constants, so the names used here must match those ids
     * for the submit, return and hotline branches to fire.
     */
    private void init(){
        tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this,"tv_title"));
        returnButton = (ImageView) findViewById(ResourceUtils.getViewId(this,"btn_return"));
        fapiaoHeadLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"fapiao_head_layout"));
        fapiaoContentLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"fapiao_content_layout"));
        addressLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"fp_address_layout"));
        payDutyLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"pay_duty_LL"));
        payDutyEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"pay_duty_ET"));
        phoneEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"phone_ET"));
        bankEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"bank_ET"));
        emailEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"email_ET"));
        phoneLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"phone_LL"));
        bankLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"bank_LL"));
        emailLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"email_LL"));
        dividerLine = (View) findViewById(ResourceUtils.getViewId(this,"line8"));
        remarkLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this,"remark_layout"));
        invoiceTypeGroup = (CustomRadioGroup) findViewById(ResourceUtils.getViewId(this,"write_fapiao_radioGroup"));
        noWriteRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,"no_write_fapiao"));
        writeRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,"write_fapiao"));
        paperRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,"paper_fapiao"));
        invoiceTitleEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"et_invoice2"));
        invoiceTitleText = (TextView) findViewById(ResourceUtils.getViewId(this,"et_invoice1"));
        invoiceContentText = (TextView) findViewById(ResourceUtils.getViewId(this,"choose_check"));
        remarkEdit = (EditText) findViewById(ResourceUtils.getViewId(this,"invoice_beizhu"));
        tipText1 = (TextView) findViewById(ResourceUtils.getViewId(this,"tishi1"));
        hotlineLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,"tishi2"));
        tipText3 = (TextView) findViewById(ResourceUtils.getViewId(this,"tishi3"));
        submitButton = (Button) findViewById(ResourceUtils.getViewId(this,"write_fapiao_btn"));

        invoiceTitleEdit.setVisibility(View.VISIBLE);

        invoiceTypeGroup.setOnCheckedChangeListener(this);

        returnButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);

    }

    /**
     * Sends a queryInvoice.Req carrying the device id and the mobile number. On response code
     * "0000000" it copies each stored value into its field; any other code leaves the form as it
     * is.
     */
    private void loadInvoice(){
        InVoicegetDianzikaRequest getDianzikaRequest = new InVoicegetDianzikaRequest(getDeviceIdForRequest(), "queryInvoice.Req");
        getDianzikaRequest.setMobile(mobile);
        // The request runs asynchronously, so the reply can land after onCreate has already set
        // the radios and after the user has started typing, and it overwrites those fields.
        BaseRequest(gson.toJson(getDianzikaRequest),new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                baseDissmissDialog();
                invoiceResponse = gson.fromJson(json,InViocegetDianzikaResponse.class);
                if(invoiceResponse.getRespCode().equals("0000000")) {
                    invoiceTitleEdit.setText(invoiceResponse.getInvoiceTitle());
                    invoiceContentText.setText(invoiceResponse.getInvoiceContent());
                    payDutyEdit.setText(invoiceResponse.getInvoiceNumber());
                    // phoneEdit is filled from the stored invoice address, and saveInvoice writes
                    // it back through setInvoiceAddress, so the value makes the round trip through
                    // the same field.
                    phoneEdit.setText(invoiceResponse.getInvoiceAddress());
                    bankEdit.setText(invoiceResponse.getInvoiceOpenBank());
                    emailEdit.setText(invoiceResponse.getInvoiceEmail());
                    remarkEdit.setText(invoiceResponse.getInvoiceRemark());
                }
            }
        });

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, without sending any
     * request. Title and content are required; tax number, phone/address, bank and remark are sent
     * only when non-blank. All values are trimmed first.
     */
    private void saveInvoice(){
        InVoicesaveDianzikaRequest saveRequest = new InVoicesaveDianzikaRequest(getDeviceIdForRequest(), "saveInvoice.Req");
        saveRequest.setMobile(mobile);
        if(!TextUtils.isEmpty(invoiceTitleEdit.getText().toString().trim())){
            saveRequest.setInvoiceTitle(invoiceTitleEdit.getText().toString().trim());
        }else{
            showToast("发票抬头不能为空");
            return;
        }
        if(!TextUtils.isEmpty(invoiceContentText.getText().toString().trim())){
            saveRequest.setInvoiceContent(invoiceContentText.getText().toString().trim());
        }else{
            showToast("发票内容不能为空");
            return;
        }
        if(!TextUtils.isEmpty(payDutyEdit.getText().toString().trim())){
            saveRequest.setInvoiceNumber(payDutyEdit.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
            saveRequest.setInvoiceAddress(phoneEdit.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(bankEdit.getText().toString().trim())){
            saveRequest.setInvoiceOpenBank(bankEdit.getText().toString().trim());
        }
        // A non-blank email must pass isEmailValid. A blank email is allowed only when invoiceType
        // is not 2. For example, paper (3) with an empty email goes on to the request, while
        // electronic (2) with an empty email stops here.
        if(!TextUtils.isEmpty(emailEdit.getText().toString().trim())){
            if(toastUtils.isEmailValid(emailEdit.getText().toString().trim())){
                saveRequest.setInvoiceEmail(emailEdit.getText().toString().trim());
            }else{
                showToast("请输入正确的电子邮箱地址");
                return;
            }
        }else{
            if(invoiceType == 2){
                showToast("电子邮箱不能为空");
                return;
            }
        }
        if(!TextUtils.isEmpty(remarkEdit.getText().toString().trim())){
            saveRequest.setInvoiceRemark(remarkEdit.getText().toString().trim());
        }

        // Sends saveInvoice.Req. On "0000000" it puts a new InvoiceBean holding only the returned
        // id into preToOrderBean together with invoiceType, returns RESULT_OK and finishes. Any
        // other code shows a retry toast and keeps the screen open so the user can resubmit.
        BaseRequest(gson.toJson(saveRequest),new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                baseDissmissDialog();
                InViocesaveDianzikaResponse saveResponse = gson.fromJson(json,InViocesaveDianzikaResponse.class);
                if(saveResponse.getRespCode().equals("0000000")){
                    Intent intent = new Intent();
                    InvoiceBean bean = new InvoiceBean();
                    bean.setInvoiceId(saveResponse.getId());
                    preToOrderBean.setInvoiceBean(bean);
                    preToOrderBean.setCheckTyoe(invoiceType);
                    intent.putExtra("preToOrderBean",preToOrderBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    showToast("保存发票信息失败，请重试");
                }
            }
        });
    }

    /**
     * For type 1, returns the bean with check type 1 without contacting the server. Otherwise it
     * dispatches on the bean's check type: both 2 and 3 go through saveInvoice, and any other
     * value does nothing.
     */
    private void submitInvoice(){
        if(invoiceType == 1){ //不开发票
            preToOrderBean.setCheckTyoe(invoiceType);
            Intent intent = new Intent();
            intent.putExtra("preToOrderBean",preToOrderBean);
            setResult(RESULT_OK,intent);
            finish();
        }else{  //开发票
            if(preToOrderBean.getCheckTyoe()== 2){//开电子发票
                saveInvoice();
            }else if(preToOrderBean.getCheckTyoe()== 3){//开纸质发票
                saveInvoice();
            }
        }
    }

    @Override
    public void onCheckedChanged(CustomRadioGroup group2, int checkedId) {
        // No-invoice branch. It resets canSubmit and hides the detail rows. The hidden branch of
        // setDetailsVisible does not read invoiceType, so assigning it afterwards is fine here.
        if(checkedId == noWriteRadio.getId()){
            preToOrderBean.setCheckTyoe(1);
            //点击不开发票时将虚拟键盘隐藏
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            canSubmit = true;
            checkRadio(noWriteRadio);
            setDetailsVisible(false);
            invoiceType = 1;
        }else if(checkedId == writeRadio.getId()){
            // Electronic branch. The content view loses its drawables and is disabled, then gets a
            // fixed text, which replaces any content that loadInvoice filled in.
            invoiceContentText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            preToOrderBean.setCheckTyoe(2);
            invoiceContentText.setClickable(false);
            invoiceContentText.setEnabled(false);
            contentChosen = true;
            // This fixed content also satisfies the required-content check in saveInvoice.
            invoiceContentText.setText("预付卡销售和充值");
            //点击开电子发票时将虚拟键盘隐藏
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            checkRadio(writeRadio);
            // Assigned before setDetailsVisible(true), which reads it to decide the email row.
            invoiceType = 2;
            setDetailsVisible(true);
        }else if(checkedId == paperRadio.getId()){
            // Paper branch. Besides clearing the local invoiceBean, it applies the same fixed,
            // non-editable content text as the electronic branch.
            invoiceBean = null;
            invoiceContentText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            preToOrderBean.setCheckTyoe(3);
            contentChosen = false;
            invoiceContentText.setClickable(false);
            invoiceContentText.setEnabled(false);
            invoiceContentText.setText("预付卡销售和充值");
            //点击开纸质发票时将虚拟键盘隐藏
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            checkRadio(paperRadio);
            // Set before the rows are shown so the email row and its divider end up hidden for
            // paper.
            invoiceType = 3;
            setDetailsVisible(true);
        }
    }

    /**
     * Dispatches on the clicked view's id: submit, return, content chooser and hotline.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Submit goes through submitInvoice only while canSubmit holds.
        if (viewId == R.id.write_fapiao_btn) { //提交发票
            if(canSubmit){
                submitInvoice();
            }else{
                showToast("发票内容获取失败请稍后再试");
            }
        } else if (viewId == R.id.btn_return) {
            goBack();
        } else if (viewId == R.id.choose_check) {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The content chooser needs a non-empty dataList; with a null or empty list it shows a
            // toast and never opens the popup.
            if(dataList == null || dataList.size() == 0){
                showToast("获取发票内容失败,请重试");
                return;
            }
            if(!popupWindow.isShowing()){
                // Dims the activity window to half opacity through the attributes captured in
                // onCreate, then shows the popup anchored at the bottom; it does nothing if the
                // popup is already showing.
                windowParams.alpha = 0.5f;
                getWindow().setAttributes(windowParams);
                popupWindow.showAtLocation(invoiceContentText,Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.tishi2) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is involved and the user places the call.
            Uri uri = Uri.parse("tel:400-555-0100");
            startActivity(new Intent(Intent.ACTION_DIAL,uri));
        }
    }



    /**
     * The order matters: the layout must be set before init binds views, and windowParams must be
     * captured before the chooser can dim the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this,"f_wallet_fill_invoice_layout"));

        init();

        tvTitle.setVisibility(View.VISIBLE);
        windowParams = getWindow().getAttributes();
        invoiceTypeGroup.setOnCheckedChangeListener(this);
        tvTitle.setText("发票类型");

        // preToOrderBean is read only when the extra is present, but the lines below and every
        // radio handler dereference it, so callers must supply it.
        if(getIntent().hasExtra("preToOrderBean")){
            preToOrderBean = (PreToOrderBean) getIntent().getSerializableExtra("preToOrderBean");
        }

        // The mobile number is sent with both the query and the save requests.
        mobile = getIntent().getStringExtra("mobile");

        // Started before the radios are set; the reply arrives later through the callback.
        loadInvoice();

        // Restores the previous choice from the bean. Types 2 and 3 set invoiceType before
        // setDetailsVisible. Type 1 and any unknown value leave invoiceType at its default of 1
        // and show the no-invoice state.
        if(preToOrderBean.getCheckTyoe() == 1){//不开发票
            checkRadio(noWriteRadio);
            setDetailsVisible(false);
        }else if(preToOrderBean.getCheckTyoe() == 2){//开电子发票
            invoiceType = 2;
            checkRadio(writeRadio);
            setDetailsVisible(true);
        }else if(preToOrderBean.getCheckTyoe() == 3){
            invoiceType = 3;
            checkRadio(paperRadio);
            setDetailsVisible(true);
        }
        else{
            checkRadio(noWriteRadio);
            setDetailsVisible(false);
        }
    }

    /**
     * Consumes the back key by returning true after goBack, so the default back handling does not
     * also run; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
