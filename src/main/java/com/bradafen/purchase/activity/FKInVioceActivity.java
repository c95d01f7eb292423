/*
 * Collects the buyer's invoice choice (none, electronic or paper) and the invoice details, then
 * returns them to the calling screen inside a PreToOrderBean result. onCreate binds the views and
 * reads the extras, then either hides every field or calls restoreInvoiceState to refill them from
 * the bean's saved remark. Radio changes go through onCheckedChanged, which sets invoiceType and
 * toggles the fields with setFieldsVisible. submitInvoice packs the details into one
 * "##"-separated remark string, and restoreInvoiceState depends on the field positions when it
 * splits that string again. Invoice types are fetched by loadInvoiceTypes into dataList and
 * offered in a bottom popup; a failed fetch clears invoiceDataLoaded, which blocks submitting, the
 * return button and the back key.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.CustomRadioGroup;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.InvoiceTypeAdapter;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.purchase.entity.req.InvoiceBean;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.response.entity.GetInvoiceType;
import com.bradafen.wallet.response.entity.GetInvoiceTypeResponse;

import java.util.List;

/**
 * Serves as its own listener for clicks and radio changes; init registers it on the back, choose,
 * submit and hotline views and on the radio group.
 */
public class FKInVioceActivity extends PubBaseActivity implements View.OnClickListener,
                                                                  CustomRadioGroup.OnCheckedChangeListener{
	
	
	//UI 参数
	private LinearLayout addressLayout, bankLayout, emailLayout, phoneLayout;
	private LinearLayout payDutyLayout, invoiceHeadLayout, invoiceContentLayout, tips2Layout;
	private EditText payDutyEdit, phoneEdit, bankEdit, emailEdit, invoiceContentEdit, remarkEdit;
	private Button writeInvoiceButton;
	private RelativeLayout remarkLayout;
	private TextView companyNameText, chooseCheckText;
	private ImageView backButton;
	private View emailDivider;
	private RadioButton noInvoiceRadio, writeInvoiceRadio, paperInvoiceRadio;
	private CustomRadioGroup invoiceRadioGroup;
	private TextView tvTitle,tipText1, tipText3;
	
	private PopupWindow invoiceTypePopup;
	private WindowManager.LayoutParams windowLayoutParams;
	/**
	 * The entry last picked in the type popup; picking it also puts its name into chooseCheckText.
	 */
	GetInvoiceType selectedInvoiceType;
	// 发票获取内容接口返回类
	GetInvoiceTypeResponse invoiceTypeResponse;
	// 发票类型集合
	List<GetInvoiceType> dataList;
	/**
	 * Created by showInvoiceTypePopup. dataList is only filled by the success callback, which also
	 * builds the popup when the list is non-empty, so this adapter exists whenever dataList is
	 * non-empty.
	 */
	InvoiceTypeAdapter invoiceTypeAdapter;
	//要处理的数据
	//发票类型  1 不开发票  2 电子发票  3纸质发票
	private int invoiceType=1;
	private InvoiceBean invoiceBean;
	/**
	 * Invoice title typed by the user; copied into the order bean at submit time only when
	 * non-empty.
	 */
	private String checkContent;
	
	/**
	 * A default instance, so onCreate can call isBuyCard() even when no buyCardParam extra was
	 * passed.
	 */
	BuyCardParam buyCardParam = new BuyCardParam();
	/**
	 * The order bean received through the intent and sent back as the result; submitInvoice and
	 * restoreInvoiceState read and change it in place.
	 */
	private PreToOrderBean preToOrderBean;
	//拉取发票列表的接口返回失败或者没有数据时为false，此时不允许提交
	private boolean invoiceDataLoaded=true;
	/**
	 * 选择电子发票时为true
	 * */
	boolean isPrepaidCard=false;

	/**
	 * 选中指定的单选按钮并设置各按钮的文字颜色
	 */
	private void checkRadio(RadioButton rb){
		// Resets all three labels to black before whitening the chosen one, so the previous
		// selection does not stay highlighted.
		noInvoiceRadio.setTextColor(getResources().getColor(R.color.f_black_color));
		writeInvoiceRadio.setTextColor(getResources().getColor(R.color.f_black_color));
		paperInvoiceRadio.setTextColor(getResources().getColor(R.color.f_black_color));
		rb.setChecked(true);
		rb.setTextColor(getResources().getColor(R.color.f_white_color));
	
	}

	/**
	 * 当选择输入发票类型时，把可选的view设置为相同的状态
	 */
	private void setFieldsVisible(boolean getVisible){
		if (getVisible){
			invoiceHeadLayout.setVisibility(View.VISIBLE);
			invoiceContentLayout.setVisibility(View.VISIBLE);
			payDutyLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
			bankLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
			// The email row belongs only to electronic invoices, so callers must set invoiceType
			// before calling with true.
			if(invoiceType==2){
				emailDivider.setVisibility(View.VISIBLE);
				emailLayout.setVisibility(View.VISIBLE);
			}else{
				emailLayout.setVisibility(View.GONE);
				emailDivider.setVisibility(View.GONE);
			}
			addressLayout.setVisibility(View.GONE);
			
			// Fills the title row according to whether the order is personal or company.
			updateInvoiceContent();
			remarkLayout.setVisibility(View.VISIBLE);
			tipText1.setVisibility(View.VISIBLE);
			tips2Layout.setVisibility(View.VISIBLE);
			tipText3.setVisibility(View.VISIBLE);
		}else{
			invoiceHeadLayout.setVisibility(View.GONE);
			invoiceContentLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			payDutyLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			bankLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
			tipText1.setVisibility(View.GONE);
			tips2Layout.setVisibility(View.GONE);
			tipText3.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Resolves views by resource name through ResourceUtils and then registers listeners. It must
	 * run right after setContentView, because every other method uses these fields.
	 */
	private void init(){
		
		tvTitle= (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
		backButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
		invoiceHeadLayout =(LinearLayout)findViewById( ResourceUtils.getViewId(this, "fapiao_head_layout"));
		invoiceContentLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "fapiao_content_layout"));
		addressLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "fp_address_layout"));
		payDutyLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "pay_duty_LL"));
		payDutyEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "pay_duty_ET"));
		phoneEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "phone_ET"));
		bankEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "bank_ET"));
		emailEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "email_ET"));
		phoneLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "phone_LL"));
		bankLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "bank_LL"));
		emailLayout = (LinearLayout)findViewById( ResourceUtils.getViewId(this, "email_LL"));
		emailDivider=(View)findViewById( ResourceUtils.getViewId(this, "line8"));
		remarkLayout = (RelativeLayout)findViewById( ResourceUtils.getViewId(this, "remark_layout"));
		invoiceRadioGroup = (CustomRadioGroup)findViewById( ResourceUtils.getViewId(this, "write_fapiao_radioGroup"));
		noInvoiceRadio = (RadioButton)findViewById( ResourceUtils.getViewId(this, "no_write_fapiao"));
		writeInvoiceRadio = (RadioButton)findViewById( ResourceUtils.getViewId(this, "write_fapiao"));
		paperInvoiceRadio = (RadioButton)findViewById( ResourceUtils.getViewId(this, "paper_fapiao"));
		invoiceContentEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "et_invoice2"));
		companyNameText = (TextView)findViewById( ResourceUtils.getViewId(this, "et_invoice1"));
		chooseCheckText = (TextView)findViewById( ResourceUtils.getViewId(this, "choose_check"));
		remarkEdit = (EditText)findViewById( ResourceUtils.getViewId(this, "invoice_beizhu"));
		tipText1=(TextView) findViewById( ResourceUtils.getViewId(this, "tishi1"));
		tips2Layout=(LinearLayout) findViewById( ResourceUtils.getViewId(this, "tishi2"));
		tipText3=(TextView) findViewById( ResourceUtils.getViewId(this, "tishi3"));
		writeInvoiceButton = (Button) findViewById( ResourceUtils.getViewId(this, "write_fapiao_btn"));

		invoiceRadioGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		chooseCheckText.setOnClickListener(this);
		writeInvoiceButton.setOnClickListener(this);
		tips2Layout.setOnClickListener(this);
	}
	
	/**
	 * 把发票信息作为结果返回并关闭页面
	 * */
	private void submitInvoice(){
		// Returns early, without finishing, when a required field is missing, so the user can
		// correct it.
		Intent intent=new Intent();
		String msg = "";

		switch (invoiceType){
			// No invoice: needCheck is cleared and msg stays empty, so the bean's earlier remark
			// is not overwritten below.
			case 1:
				if (preToOrderBean != null){
					preToOrderBean.setNeedCheck(false);
					preToOrderBean.setCheckTyoe(1);
				}
				break;
			case 2:
			case 3:
				if (preToOrderBean != null){
					preToOrderBean.setNeedCheck(true);
				}

				String invoice2 = invoiceContentEdit.getText().toString();
				// The title is checked only when its edit is shown, which happens for personal
				// orders. Company orders show companyNameText instead, so field 0 stays empty.
				if (invoiceContentEdit.getVisibility() == View.VISIBLE){
					if (TextUtils.isEmpty(invoice2)){
						showToast("请输入发票抬头");
						return;
					}else{
						checkContent = invoice2;
						msg += checkContent;
					}
				}

				if(isPrepaidCard){
					invoiceBean=new InvoiceBean("0","预付卡销售和充值");
				}else{
					if(selectedInvoiceType!=null){
						invoiceBean=new InvoiceBean("0","预付卡销售和充值");
					}else{
						invoiceBean=new InvoiceBean("0","预付卡销售和充值");
						if(invoiceBean==null){
							showToast( "请选择发票内容");
							selectedInvoiceType=null;
							return;
						}
					}
				}

				if (invoiceBean != null  && preToOrderBean != null){
					preToOrderBean.setInvoiceBean(invoiceBean);
				}
				// Field 1 is the invoice name. It is read back through preToOrderBean, so the bean
				// must be present on this path.
				msg += "##" + preToOrderBean.getInvoiceBean().getInvoiceName();
				String payDuty = payDutyEdit.getText().toString();
				// Field 2 is the tax number, or ":" when it is blank. The ":" placeholder matters
				// because String.split drops trailing empty strings, while restoreInvoiceState
				// reads fixed indexes.
				if (payDutyEdit.getVisibility() == View.VISIBLE){
					if (TextUtils.isEmpty(payDuty)){
						msg += "##" +":";
					}else{
						msg += "##" +payDuty;
					}
				}

				// Field 3 is the type label, and the bean's type code is set to match invoiceType.
				if(invoiceType==3){
					msg += "##" + "纸质发票";
					preToOrderBean.setCheckTyoe(3);
				}else if(invoiceType==2){
					msg += "##" + "电子发票";
					preToOrderBean.setCheckTyoe(2);
				}

				// Field 4 is the phone, or ":" when it is blank.
				String phone = phoneEdit.getText().toString();
				if (!TextUtils.isEmpty(phone)){
					msg += "##" + phone;
				}else{
					msg += "##" + ":";
				}

				// Field 5 is the bank details, or ":" when they are blank.
				String bank = bankEdit.getText().toString();
				if (!TextUtils.isEmpty(bank)){
					msg += "##" + bank;
				}else{
					msg += "##" + ":";
				}

				String email = emailEdit.getText().toString();
				// Field 6 is present only when the email row is visible, that is for electronic
				// invoices. The email is required and must pass toastUtils.isEmail.
				if (emailLayout.getVisibility() == View.VISIBLE){
					if (TextUtils.isEmpty(email)){
						showToast("请输入电子邮箱地址");
						return;
					}else if (!toastUtils.isEmail(email)){
						showToast("请输入正确的电子邮箱地址");
						return;
					}else{
						msg += "##" + email;
					}
				}

				// The remark is the last field: index 7 for electronic invoices and index 6 for
				// paper ones.
				String remark = remarkEdit.getText().toString();
				if (!TextUtils.isEmpty(remark)){
					msg += "##" + remark;
				}else{
					msg += "##" + ":";
				}
				if (!TextUtils.isEmpty(checkContent) && preToOrderBean != null){
					preToOrderBean.setCheckContent(checkContent);
				}
				break;
		}
		// Only the invoice type is logged; the remark record itself is kept out of the log.
		Log.d("Fkinvioceactiovity", "invoiceType=" + invoiceType);
		// An empty msg, as for "no invoice", leaves the bean's stored remark as it was.
		if (!TextUtils.isEmpty(msg) && preToOrderBean != null){
			preToOrderBean.setRemark(msg);
		}
		// The bean goes back through setResult and finish, so every successful call closes this
		// screen.
		intent.putExtra( "preToOrderBean", preToOrderBean);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 再次进入时拉取发票类型并恢复已填写的发票信息
	 */
	private void restoreInvoiceState() {
		// Requests the invoice types so the popup list can be built, then restores the type and
		// the bean from the order bean.
		loadInvoiceTypes();
		// Restored before setFieldsVisible below, which reads invoiceType to decide on the email
		// row.
		invoiceType = preToOrderBean.getCheckTyoe();
		invoiceBean = preToOrderBean.getInvoiceBean();

		//设置发票类型内容显示
		switch (preToOrderBean.getIsPerson()) {
			case 1:
				chooseCheckText.setText(invoiceBean.getInvoiceName());
				break;
			case 2:
				chooseCheckText.setText(invoiceBean.getInvoiceName());
				invoiceContentEdit.setText(preToOrderBean.getCheckContent());
				break;
		}

		String remain = preToOrderBean.getRemark();
		// Example: "T##预付卡销售和充值##:##电子发票##P##:##E##:" splits into eight entries, indexes 0 to 7. A
		// company record starts with "##", which yields an empty index 0 and keeps the later
		// positions the same. Index 3, the type label, is not read back.
		String[] remarks = remain.split("##");
		//设置各个输入框内容
		if (preToOrderBean.getCheckTyoe() == 2){//电子发票
			chooseCheckText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			isPrepaidCard=true;
			chooseCheckText.setClickable(false);
			chooseCheckText.setEnabled(false);
			checkRadio(writeInvoiceRadio);
			setFieldsVisible(true);
			emailDivider.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
			if (!remarks[2].equals(":")){
				payDutyEdit.setText(remarks[2]);
			}
			if (!remarks[4].equals(":")){
				phoneEdit.setText(remarks[4]);
			}
			if (!remarks[5].equals(":")){
				bankEdit.setText(remarks[5]);
			}
			if (!remarks[6].equals(":")){
				emailEdit.setText(remarks[6]);
			}
			if (!remarks[7].equals(":")){
				remarkEdit.setText(remarks[7]);
			}
		}else{//纸质发票
			// Any restored type other than 2 is handled as paper: same fields, no email row.
			isPrepaidCard=false;
			chooseCheckText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			chooseCheckText.setClickable(false);
			chooseCheckText.setEnabled(false);
			checkRadio(paperInvoiceRadio);
			setFieldsVisible(true);
			if (!remarks[2].equals(":")){
				payDutyEdit.setText(remarks[2]);
			}
			if (!remarks[4].equals(":")){
				phoneEdit.setText(remarks[4]);
			}
			if (!remarks[5].equals(":")){
				bankEdit.setText(remarks[5]);
			}

			// 纸质发票没有邮箱，备注紧跟在银行信息之后
			if (remarks.length > 6){
				if (!remarks[6].equals(":")){
					remarkEdit.setText(remarks[6]);
				}
			}
			emailLayout.setVisibility(View.GONE);
			emailDivider.setVisibility(View.GONE);
		}

	}

	 /**
	 * 当选择对应发票类型时，把相应的发票抬头设置好
	 */
	private void updateInvoiceContent() {
		if (preToOrderBean != null){
			// isPerson 1 shows the company name read-only. isPerson 2 shows an editable title,
			// prefilled from saved content or with "个人" when nothing was saved.
			switch (preToOrderBean.getIsPerson()) {
				case 1:
					invoiceContentEdit.setVisibility(View.GONE);
					companyNameText.setVisibility(View.VISIBLE);
					if (preToOrderBean.getCompanyUsersLoginResp() != null
							&& !TextUtils.isEmpty(preToOrderBean.getCompanyUsersLoginResp()
									.getCompanyName())) {
						companyNameText.setText(preToOrderBean.getCompanyUsersLoginResp()
								.getCompanyName());
					}
					break;
				case 2:
					if (preToOrderBean.getCheckContent()!=null){
						invoiceContentEdit.setText(preToOrderBean.getCheckContent());
					}else{
						invoiceContentEdit.setText("个人");
					}
					invoiceContentEdit.setVisibility(View.VISIBLE);
					companyNameText.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * 拉取发票列表的接口
	 */
	private void loadInvoiceTypes() {
		RequestBaseEntity entity = new RequestBaseEntity(
				getClientDeviceId(), "GetInvoiceTypeBusiness.Req");

		// 如果有数据那么直接使用
		if (dataList == null || dataList.size() == 0){
			BaseRequest(gson.toJson(entity), new ActivityResultCallback(
					this) {
				@Override
				public void setConnectDesc(String desc) {
					baseDissmissDialog();
					// Every failure path clears invoiceDataLoaded. Submit, return and back then
					// only toast, until a later success or choosing "no invoice" sets it again.
					invoiceDataLoaded=false;
				}

				@Override
				public void setErrorData(String data, String desc) {
					baseDissmissDialog();
					invoiceDataLoaded=false;
					AppLogger.info("TAG", data);
				}

				@Override
				public void setNoData(String desc) {
					baseDissmissDialog();
					invoiceDataLoaded=false;
				}

				@Override
				public void setOKData(String result) {
					AppLogger.info("TAG", result);
					baseDissmissDialog();
					invoiceDataLoaded=true;
					// 返回内容
					invoiceTypeResponse = gson.fromJson(result,
							GetInvoiceTypeResponse.class);
					// Only the success code fills dataList. An empty list leaves the popup
					// unbuilt, so tapping choose_check then reports failure.
					if (invoiceTypeResponse.getRespCode().equals("0000000")) {
						dataList = invoiceTypeResponse.getData();
						if (dataList.size() != 0) {
							showInvoiceTypePopup(dataList);
						}
					}
				}
			});
		} else {
			invoiceTypeAdapter.setData(dataList);
			invoiceTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 隐藏发票类型列表
	 */
	private void dismissInvoiceTypePopup() {
		// Undoes the 0.5 dimming that onClick applies before showing the popup, by setting the
		// window alpha back to 1.
		invoiceTypePopup.dismiss();
		windowLayoutParams.alpha = 1.0F;
		getWindow().setAttributes(windowLayoutParams);
	}

	/**
	 * 显示发票类型
	 */
	private void showInvoiceTypePopup(final List<GetInvoiceType> dataList) {
		// Builds and wires the popup without showing it; onClick shows it at the bottom when
		// choose_check is tapped.
		View view = View.inflate(this, R.layout.menu_layout, null);
		// Full width and 800 pixels high.
		invoiceTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 800);
		// 换成弹出动作为底部弹出 styles中配置
		invoiceTypePopup.setAnimationStyle(R.style.AnimBottom);
		invoiceTypePopup.update();
		invoiceTypePopup.setTouchable(true);
		invoiceTypePopup.setFocusable(true);
		view.setFocusableInTouchMode(true);

		ListView listView = (ListView) view.findViewById(R.id.pop_listview);
		invoiceTypeAdapter = new InvoiceTypeAdapter(dataList, this);
		listView.setAdapter(invoiceTypeAdapter);

		// 每个item点击
		invoiceTypeAdapter
				.setInvoiceTypeSelectListener(new InvoiceTypeAdapter.InvoiceTypeSelectListener() {

					@Override
					public void onInvoiceTypeSelected(int postion) {
						// Closes the list first, then records the picked entry and shows its name.
						dismissInvoiceTypePopup();
						selectedInvoiceType = dataList.get(postion);
						chooseCheckText.setText(selectedInvoiceType.getInvoiceName());
					}
				});

		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU
						&& invoiceTypePopup.isShowing()) {
					dismissInvoiceTypePopup();
					return true;
				}
				return false;
			}
		});
		// Also brings the window alpha back when the popup is closed by other means than
		// dismissInvoiceTypePopup.
		invoiceTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					// 在dismiss中恢复透明度
					public void onDismiss() {
						dismissInvoiceTypePopup();
					}
				});
		// Any touch that reaches this listener closes the popup; returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissInvoiceTypePopup();
				return false;
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& invoiceTypePopup.isShowing()) {
					dismissInvoiceTypePopup();
					return true;
				}
				return false;
			}
		});

	}
	
	@Override
    public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
        // Each branch hides the soft keyboard, highlights its radio, sets invoiceType and shows or
        // hides the fields to match.
        if(checkedId == noInvoiceRadio.getId()) {
            if (preToOrderBean != null) preToOrderBean.setCheckTyoe(1);
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Setting this lets the user leave with "no invoice" even after a failed type fetch.
            invoiceDataLoaded=true;
            checkRadio(noInvoiceRadio);
            setFieldsVisible(false);
            this.invoiceType = 1;
        } else if (checkedId == writeInvoiceRadio.getId()) {
            // Electronic invoices use a fixed content name, so the chooser loses its arrow and
            // stops taking clicks.
            chooseCheckText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (preToOrderBean != null) preToOrderBean.setCheckTyoe(2);
            chooseCheckText.setClickable(false);
            chooseCheckText.setEnabled(false);
            isPrepaidCard=true;
            chooseCheckText.setText("预付卡销售和充值");
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            checkRadio(writeInvoiceRadio);
            // Set before setFieldsVisible so that the email row appears.
            this.invoiceType = 2;
            setFieldsVisible(true);
        } else if(checkedId == paperInvoiceRadio.getId()){
            // Cleared here; submitInvoice builds a new bean.
            invoiceBean=null;
            chooseCheckText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (preToOrderBean != null) preToOrderBean.setCheckTyoe(3);
            isPrepaidCard=false;
            chooseCheckText.setClickable(false);
            chooseCheckText.setEnabled(false);
            chooseCheckText.setText("预付卡销售和充值");
            // Fetches the types again if no response has arrived yet.
            if(invoiceTypeResponse == null){
                //如果还没有获取到发票类型则重新拉取
                loadInvoiceTypes();
            }
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            checkRadio(paperInvoiceRadio);
            // Set before setFieldsVisible so that the email row is hidden.
            this.invoiceType = 3;
            setFieldsVisible(true);
        }
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The submit and return buttons behave alike. Both go through submitInvoice, which sends
		// the result and closes the screen unless validation stops it.
		if (id == R.id.write_fapiao_btn) {
			if(invoiceDataLoaded)
				submitInvoice();
			else{
				showToast( "发票内容获取失败请稍后再试");
			}
		} else if (id == R.id.btn_return) {
			if(invoiceDataLoaded)
				submitInvoice();
			else{
				showToast( "发票内容获取失败请稍后再试");
			}
		} else if (id == R.id.choose_check) {
			//隐藏软键盘
			if (getCurrentFocus() != null) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The popup exists whenever dataList is non-empty. The window is dimmed to 0.5 before
			// showing, and dismissInvoiceTypePopup undoes it.
			if (dataList!=null&&dataList.size() != 0){
				if(!invoiceTypePopup.isShowing()){
					windowLayoutParams.alpha=0.5f;
					getWindow().setAttributes(windowLayoutParams);
					invoiceTypePopup.showAtLocation(chooseCheckText,
							Gravity.BOTTOM, 0, 0);
				}
			}else{
				showToast(  "获取发票内容失败,请重试");
			}
		} else if (id == R.id.tishi2) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Uri uri=Uri.parse("tel:400-000-0000");  
			startActivity(new Intent(Intent.ACTION_DIAL,uri));  
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "f_wallet_fill_invoice_layout"));
		init();
		tvTitle.setVisibility(View.VISIBLE);
		// Captured once here; dismissInvoiceTypePopup and the choose_check handler both change
		// this same object to dim and restore the window.
		windowLayoutParams = this.getWindow().getAttributes();
		if (getIntent().hasExtra("buyCardParam"))
		{
			buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
		}

		invoiceRadioGroup.setOnCheckedChangeListener(this);
		//判断是否是购买电子卡

		if (buyCardParam.isBuyCard()){
			tvTitle.setText("购买电子卡");
			setFieldsVisible(false);
		}else{
			tvTitle.setText("发票类型");
			// This path needs a preToOrderBean extra. needCheck is true only after an earlier
			// electronic or paper choice, so that saved state is restored.
			if(getIntent().hasExtra("preToOrderBean"))
				preToOrderBean=(PreToOrderBean) getIntent().
						getSerializableExtra("preToOrderBean");

			if (preToOrderBean.isNeedCheck()){
				//开过发票
				restoreInvoiceState();
			}else{
				//未开过发票
				checkRadio(noInvoiceRadio);
				setFieldsVisible(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It either submits like the return button, or only toasts when
		// the types failed to load, leaving the screen open.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(invoiceDataLoaded)
				submitInvoice();
			else{
				showToast( "发票内容获取失败请稍后再试");
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
