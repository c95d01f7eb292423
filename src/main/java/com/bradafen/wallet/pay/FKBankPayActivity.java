/*
 * Collects a bank-card payment from the user (phone, SMS code, CVN2, expiry and a PassGuard
 * password) and sends it as one of four JSON requests through BaseRequest. onCreate reads the
 * intent extras into fields, shows or hides the SMS, CVN2 and expiry inputs from the bound card's
 * flags, and starts a background fetch of the device fingerprint. The confirm click checks the
 * visible inputs, then routes on flags and fromSource to quick pay, line card purchase, bank pay
 * or balance recharge. Quick-pay results and the SMS countdown reach the UI through the shared
 * Handler, keyed by Message.arg1, while the other requests navigate straight from their callbacks.
 */
package com.bradafen.wallet.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.LineBuyCardResultActivity;
import com.bradafen.wallet.cardmenu.PayHelper;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.request.entity.BalanceReCharge;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.FukaBuyRequest;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.QuickPayInfos;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.LineBuyCardResultResponse;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.BackKeyUtils;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.yufunfc_uim.view.activity.RechargeSuccessActivity;

import cn.device.fingerprint.sdk.DeviceFingerprint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 银行卡支付界面
 */
public class FKBankPayActivity extends BaseActivity implements View.OnClickListener {

	/**---------------------------------------- 界面控件 -----------------------------------------------*/
	/** 是否需要验证码布局*/
	@ViewInject(R.id.yzm_layout)
	private RelativeLayout yzmLayout;
	/** 是否需要验证码布局(手机号) */
	@ViewInject(R.id.pay_yzm_layout)
	private LinearLayout payYzmLayout;
	/** 用户输入CVN2文本框*/
	@ViewInject(R.id.addbank_setcvn22)
	private EditText cvn2Edit;
	/** 用户输入手机号码文本框*/
	@ViewInject(R.id.pay_bank_phoneedit)
	private EditText phoneEdit;
	/** 用户输入卡片有效期文本框*/
	@ViewInject(R.id.addbank_setyouxiao2)
	private EditText expiredEdit;
	/** 用户输入验证码*/
	@ViewInject(R.id.topup1_et)
	private EditText smsCodeEdit;
	/**  用户输入支付密码*/
	@ViewInject(R.id.topup_step_pwd_et)
	private PassGuardEdit passwordEdit;
	/**  重新获取验证码*/
	@ViewInject(R.id.tv_send_topups_yzm)
	private TextView sendSmsText;
	/**---------------------------------------- 界面相关 -----------------------------------------------*/
	/**
	 * 购卡参数
	 */
	private BuyCardParam buyCardParam;
	/**
	 * 绑定的银行卡
	 */
	private PanBankBindItem bankBindItem;
	/**
	 * 此flags=999是支付，flags=8是余额充值
	 */
	private int flags;
	/**
	 * 购卡参数中的标记
	 */
	private int buyFlags;
	/**
	 * 当前手机号
	 */
	private String phone;
	/**
	 * Set only when fromSource is "LinePurchaseSelectCardActivity", from the "number" extra, and
	 * passed on unchanged to LineBuyCardResultActivity after a successful card purchase.
	 */
	private String number;
	/**
	 * 每张卡的购买金额
	 */
	private String buyBalance;
	/**
	 * 应付总金额
	 */
	private String totalBalance;
	/**
	 * 来源标记
	 */
	private String fromTag;
	/**
	 * 从哪个界面进入
	 */
	private String fromSource;
	/**
	 * 当前订单金额
	 */
	private String orderAmount;
	/**
	 * 验证码
	 */
	private String smsCode;
	/**
	 * 快捷支付请求bean
	 */
	private QuickPayRequest quickPayRequest;
	/**
	 * 支付请求bean
	 */
	private PayRequest payRequest;

	/**
	 * 快捷支付返回对象
	 */
	private PayAllResponse payAllResponse;
	/**
	 * 要购买的卡号集合
	 */
	private ArrayList<String> cardNos;
	/**
	 * 是否是个人还是企业
	 */
	private int isPerson;
	/**
	 * 福卡购买请求(存放cvn2、有效期)
	 */
	private FukaBuyRequest fukaBuyRequest;
	/**
	 * 安全码
	 */
	private String cvn2;
	/**
	 * 有效期
	 */
	private String expired;
	/**
	 * 提示信息
	 */
	private String noticeMessage;
	/**
	 * 设备指纹
	 */
	private volatile String diveceFinger;
	/** 头部布局标题*/
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;

	@Override
	@OnClick({R.id.btn_return, R.id.find_pwd_tv, R.id.f_topup_step_sure_btn,
			R.id.tv_send_topups_yzm })
	public void onClick(View view) {
		// Handles the four views bound by @OnClick; any other id falls through the switch and does
		// nothing.
		switch (view.getId()) {
		case R.id.btn_return:
			mfinish();
			break;
		case R.id.find_pwd_tv:
			Bundle bundle_pwd = new Bundle();
			bundle_pwd.putString("payment", "2");
			openActivity(FKResetPayPwdActivity.class, bundle_pwd);
			break;
		case R.id.tv_send_topups_yzm:
			phone = phoneEdit.getText().toString();
			// The phone is checked only when the phone row is shown, which updateFieldVisibility
			// does when the bound card needs SMS; a hidden row lets the request go out with
			// whatever text the field holds.
			if ((payYzmLayout.getVisibility() == View.VISIBLE)
					&& (!toastUtils.isPhoneValid(phone))) {
				return;
			}

			if (isNetworkConnected(this)) {
				requestSendSms();
			} else {
				showToast("当前无网络连接");
			}
			break;
		// The checks run in order (phone, SMS code, password, CVN2), and the first failing one
		// returns before any request is sent.
		case R.id.f_topup_step_sure_btn:
			phone = phoneEdit.getText().toString();
			smsCode = smsCodeEdit.getText().toString();

			if ((payYzmLayout.getVisibility() == View.VISIBLE)
					&& toastUtils.isPhoneValid(phone) == false) {
				return;
			}

			if ((yzmLayout.getVisibility() == View.VISIBLE)
					&& toastUtils.isSmsCodeValid(smsCode) == false) {
				return;
			}

			// 判断支付密码是否输入
			if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				showToast("请输入支付密码");
				return;
			}

			if ((cvn2Edit.getVisibility() == View.VISIBLE)
					&& !toastUtils.isCvn2Valid(cvn2Edit.getText().toString())) {
				return;
			}

			if (isNetworkConnected(this)) {
				// Routing example: flags 999 with fromSource "EC" goes to requestBankPay, while
				// flags 8 always goes to recharge whatever fromSource is. Any other flags value,
				// or an unlisted source under 999, sends nothing.
				if (flags == 999) {
					if (fromSource.equals("etcBuycard")
							|| fromSource.equals("siao_pay")
							|| fromSource.equals("buycard")) {
						// 快捷支付
						requestQuickPay();
					} else if (fromSource.equals("LinePurchaseSelectCardActivity")) {
						// 购卡
						requestLineBuyCard();
					} else if (fromSource.equals("PC") || fromSource.equals("EC") || fromSource.equals("WC")
							|| fromSource.equals("GC")) {
						// 银行卡支付
						requestBankPay();

					}
				} else if (flags == 8) {
					// 余额充值
					requestBalanceRecharge();
				}

			} else {
				showToast("当前无网络连接");
			}
			break;
		}
	}

	/** 发送验证码*/
	private void requestSendSms() {
		// 发送验证码逻辑
		PayHelper.sendQuickPaySms(this, bankBindItem, phone, buyCardParam.getMerchantOrderAmt(),
				new PayHelper.CountdownListener() {
					@Override
					public void onTick(int secondsLeft) {
						// Each countdown tick becomes a message with arg1 0, which the handler
						// treats as a countdown update, and arg2 holding the seconds left.
						Message message = new Message();
						message.arg1 = 0;
						message.arg2 = secondsLeft;
						handler.sendMessage(message);
					}
				});
	}

	
	/**
	 * 余额充值发送请求
	 */
	private void requestBalanceRecharge() {
		// The amount comes from buyCardParam, so this path relies on the "buyCardParam" extra
		// having been supplied.
		BalanceReCharge recharge = PayHelper.buildBalanceRecharge(this, bankBindItem, buyCardParam.getMerchantOrderAmt());
		recharge.setPhone(phone);
		// The password sent is the PassGuard output from getOutput0, not the plain text that the
		// empty check in onClick reads.
		recharge.setPayPassword(passwordEdit.getOutput0());
		recharge.setDeviceFinger(deviceFinger());
		String json = gson.toJson(recharge);
		LogUtils2.e("error", "余额充值请求");

		this.BaseRequest(json, new ActivityResultView(this) {
			@Override
			public void setOKData(String result) {
				super.setOKData(result);
				LogUtils2.e("error", "余额充值响应" + result);
				// Returns to the main screen with 8, the same value that selects this recharge
				// path in onClick.
				PayHelper.returnToMainTab(FKBankPayActivity.this, 8);
			}
		});
	}

	/**
	 * 快捷支付
	 * 发送快捷支付请求
	 */
	private void requestQuickPay() {
		List<QuickPayInfos> infosList = new ArrayList<>();
		// orderAmount is the buyCardParam amount unless an "etcMoney" extra replaced it in
		// readIntentExtras.
		QuickPayInfos infos = PayHelper.buildQuickPayInfos(this.bankBindItem, this.flags, this.orderAmount);
		// phone and smsCode hold the text that onClick read from the fields just before routing
		// here.
		if(this.phone != null) {
			infos.setPhone(this.phone);
		}

		if(this.smsCode != null) {
			infos.setSmsCode(this.smsCode);
		}

		// fillCardInfo records the CVN2 and expiry into fukaBuyRequest; the quick-pay request
		// itself carries the infos list, fingerprint and password set below.
		this.fillCardInfo();
		infosList.add(infos);
		this.quickPayRequest.setInfos(infosList);
		this.quickPayRequest.setDeviceFinger(this.diveceFinger);
		this.quickPayRequest.setPaypwd(this.passwordEdit.getOutput0());
		String json = this.gson.toJson(this.quickPayRequest);
		LogUtils2.i("TAG", "requestQuickPay");
		this.BaseRequest(json, new ActivityResultView(this) {
			@Override
			public void setOKData(String result) {
                super.setOKData(result);
                LogUtils2.i("TAG", "requestQuickPay-setOKData" + result);
                ResponseBaseEntity response = FKBankPayActivity.this.gson.fromJson(result, ResponseBaseEntity.class);
                // Only the code "0000000" posts a message. Any other response code leaves the
                // screen as it is and posts nothing to the handler.
                if(response.getRespCode().equals("0000000")) {
                    // A payAllResponse with tag 5 is shown as a card-purchase result (handler case
                    // 5); every other success goes to handler case 1 with the raw response in obj.
                    if(FKBankPayActivity.this.payAllResponse != null && FKBankPayActivity.this.payAllResponse.getTags() == 5) {
                        Message message = Message.obtain();
                        message.arg1 = 5;
                        message.obj = result;
                        FKBankPayActivity.this.handler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.arg1 = 1;
                        message.obj = result;
                        FKBankPayActivity.this.handler.sendMessage(message);
                    }
                }

            }
		});
	}

	/**
	 * 银行卡支付
	 */
	private void requestBankPay() {
		// payRequest starts as the "pcPayBean" or "sdmPayBean" extra and is completed with the
		// bound card's details before the fingerprint and password are added.
		payRequest = PayHelper.fillPayRequest(this, payRequest, bankBindItem);
		payRequest.setDeviceFinger(deviceFinger());
		payRequest.setPayPassword(passwordEdit.getOutput0());
		this.fillCardInfo();
		String optDetail = gson.toJson(payRequest);
		LogUtils2.e("error", "sdm银行卡支付请求");
		this.BaseRequest(optDetail, new ActivityResultView(this) {
			@Override
			public void setNoData(String respCode) {
				super.setNoData(respCode);
				noticeMessage = "订单已提交,请等待消息通知";
				PayHelper.showConfirmDialog(FKBankPayActivity.this, noticeMessage);
			}

			@Override
			public void setOKData(String respDesc) {
				super.setOKData(respDesc);
				// The success page gets the raw response as "okstr" and the payment source as
				// "qufen", the same keys that handler case 1 uses.
				Bundle bank = new Bundle();
				bank.putString("okstr", respDesc);
				bank.putString("qufen", fromSource);
				openActivity(FKPaySuccessActivity.class, bank);
			}
		});
	}
	
	/**
	 * 购买卡片
	 */
	private void requestLineBuyCard() {
		FukaBuyRequest fkbyrequest = PayHelper.buildFukaBuyRequest(this, bankBindItem);
		fkbyrequest.setPayPassword(passwordEdit.getOutput0());
		fkbyrequest.setDeviceFinger(deviceFinger());
		fkbyrequest.setPayAmount(totalBalance);
		HashMap<String, String> cardnumber = new HashMap<>();

		// Spaces are stripped from each card number and every card is mapped to the same per-card
		// amount, so "6200 0001" and "62000001" collapse into one map entry. The total charged is
		// set separately from totalBalance.
		for(String card : cardNos){
			String cardNo = card.replace(" ", "");
			cardnumber.put(cardNo, buyBalance);
		}
		
		fkbyrequest.setCardNo2Cost(cardnumber);
		String buycard = gson.toJson(fkbyrequest);
		this.BaseRequest(buycard, new ActivityResultView(this) {
			@Override
			public void setOKData(String optDetail) {
				super.setOKData(optDetail);
				LineBuyCardResultResponse resp = gson.fromJson(optDetail, LineBuyCardResultResponse.class);
				// On "0000000" the result screen opens and this screen finishes. Any other code
				// only shows the server's description, leaving the user on this screen to retry.
				if(resp.getRespCode().equals("0000000")) {
					Bundle resultBundle = new Bundle();
					resultBundle.putSerializable("lineBuyCardResultResponse", resp);
					resultBundle.putString("number", number);
					resultBundle.putString("buyBlance", buyBalance);
					resultBundle.putString("totleBlance", totalBalance);
					openActivity(LineBuyCardResultActivity.class, resultBundle);
					mfinish();
				} else {
					showToast(resp.getRespDesc());
				}

			}
			
		});
	}
	
	/**
	 * 填充银行卡信息
	 */
	private void fillCardInfo() {
		// An invalid CVN2 returns before the expiry check, so the expiry is not recorded either.
		// An invalid expiry is just left unset.
		if(this.cvn2Edit.getVisibility() == View.VISIBLE) {
			this.cvn2 = this.cvn2Edit.getText().toString();
			if(!this.toastUtils.isCvn2Valid(this.cvn2)) {
				return;
			}

			this.fukaBuyRequest.setCvn2(this.cvn2);
		}

		if(this.expiredEdit.getVisibility() == View.VISIBLE) {
			this.expired = this.expiredEdit.getText().toString();
			if(this.toastUtils.isExpiredValid(this.expired)) {
				this.fukaBuyRequest.setExpired(this.expired);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_topup_step_layout);// 银行卡支付
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		// Created before updateFieldVisibility and fillCardInfo run, since both write into it.
		this.fukaBuyRequest = new FukaBuyRequest(this.getDeviceId_2(), "FukaBuySign.Req");
		
		// The device fingerprint is fetched off the main thread. Each request reads diveceFinger
		// at the moment it is sent, and generates it if this thread has not finished.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FKBankPayActivity.this.diveceFinger = DeviceFingerprint.getDeviceFinger(
						FKBankPayActivity.this, "", "");
			}
		}).start();
		
		// Must run before updateFieldVisibility, which reads bankBindItem, and before any request,
		// which reads the fields filled here.
		this.readIntentExtras();
		
		this.tvTitle.setText("银行卡支付");
		this.updateFieldVisibility();
		this.setPassGuardKeyBoard(this.passwordEdit, 20, true);
		this.resigerInvalidTimeHander(this.passwordEdit);
		
		
	}

	
	/**
	 * 设置是否需要验证码需要cvn2有效期
	 */
	private void updateFieldVisibility() {
		// With no bound card, the three inputs keep the visibility the layout gives them.
		if (bankBindItem != null) {
			// Only the exact string "1" shows an input; any other value hides it.
			if (bankBindItem.getNeedSms().equals("1")) {
				yzmLayout.setVisibility(View.VISIBLE);
				payYzmLayout.setVisibility(View.VISIBLE);
			} else {
				yzmLayout.setVisibility(View.GONE);
				payYzmLayout.setVisibility(View.GONE);
				// When no SMS is needed, the fixed code "000000" is stored in fukaBuyRequest in
				// place of a user-entered one.
				fukaBuyRequest.setSmsCode("000000");
			}

			if (bankBindItem.getNeedCVN2().equals("1")) {
				// 显示
				cvn2Edit.setVisibility(View.VISIBLE);
			} else {
				// 隐藏
				cvn2Edit.setVisibility(View.GONE);
			}

			if (bankBindItem.getNeedExpired().equals("1")) {
				// 显示
				expiredEdit.setVisibility(View.VISIBLE);
			} else {
				// 隐藏
				expiredEdit.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 读取上个界面的数据
	 */
	private void readIntentExtras() {
		if (getIntent().hasExtra("buyCardParam")) {
			buyCardParam = (BuyCardParam) getIntent().getSerializableExtra(
					"buyCardParam");
			// Flags and amount are copied only when meaningful: a zero or negative flag, or an
			// empty amount, leaves the field at its default.
			if (buyCardParam.getFlags() > 0) {
				buyFlags = buyCardParam.getFlags();
			}
			if (!TextUtils.isEmpty(buyCardParam.getMerchantOrderAmt())) {
				orderAmount = buyCardParam.getMerchantOrderAmt();
			}
			if (buyCardParam.getFromTag() != null) {
				fromTag = buyCardParam.getFromTag();
			}
			isPerson = buyCardParam.getIsPerson(); // 是否是个人
			if (buyCardParam.getBankBindItem() != null) {
				bankBindItem = buyCardParam.getBankBindItem();
			}
		}
		if (getIntent().hasExtra("flags")) {
			flags = getIntent().getIntExtra("flags", 0);
		}

		if (getIntent().hasExtra("quickPayRequest")) {
			// 接受快捷支付数据
			quickPayRequest = (QuickPayRequest) getIntent()
					.getSerializableExtra("quickPayRequest");
		}

		if (getIntent().hasExtra("allResponse")) {
			payAllResponse = (PayAllResponse) getIntent().getSerializableExtra(
					"allResponse");
		}
		// Read after buyCardParam, so an "etcMoney" extra overrides the merchant order amount for
		// quick pay.
		if (getIntent().hasExtra("etcMoney")) {
			orderAmount = getIntent().getStringExtra("etcMoney");
		}

		if (getIntent().hasExtra("pcPayBean")) {
			// pc支付数据
			payRequest = (PayRequest) getIntent().getSerializableExtra(
					"pcPayBean");
		}
		// Read after "pcPayBean", so if both extras are present the sdm bean is the one kept.
		if (getIntent().hasExtra("sdmPayBean")) {
			// sdm支付数据
			payRequest = (PayRequest) getIntent().getSerializableExtra(
					"sdmPayBean");
		}
		if (getIntent().hasExtra("qufens")) {
			// 支付来源
			fromSource = getIntent().getStringExtra("qufens");
			// The per-card amount, total and card list are read only for the line-purchase source,
			// which is the only path that uses them.
			if (fromSource.equals("LinePurchaseSelectCardActivity")) {
				number = getIntent().getStringExtra("number");
				buyBalance = getIntent().getStringExtra("buyBlance");
				totalBalance = getIntent().getStringExtra("totleBlance");
				cardNos = getIntent().getStringArrayListExtra("cards");
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen through mfinish and consumes the event; other keys go
		// to the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.mfinish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭加载框
			baseDissmissDialog();

			switch (msg.arg1) {

			// 验证码倒计时
			case 0:
				// Zero seconds re-enables the resend text as "重新获取"; any other value disables it
				// and shows the seconds left.
				if (msg.arg2 == 0) {
					sendSmsText.setClickable(true);
					sendSmsText.setText("重新获取");
					sendSmsText.setTextColor(getResources().getColor(
							com.bradafen.etcsdk.R.color.f_textview1_color));
				} else {
					sendSmsText.setClickable(false);
					sendSmsText.setText("剩余" + msg.arg2 + "秒");
					sendSmsText.setTextColor(getResources().getColor(
							com.bradafen.etcsdk.R.color.default_ev_password_color));
				}
				break;

			
			// 快捷支付
			case 1:
				String respDesc = (String) msg.obj; // 请求返回信息
				Bundle bankCarPayBundle = new Bundle();
				// Without a payAllResponse extra, the raw quick-pay response goes straight to the
				// generic success page.
				if (payAllResponse == null) {
					bankCarPayBundle.putString("okstr", respDesc);
					bankCarPayBundle.putString("qufen", fromSource);
					openActivity(FKPaySuccessActivity.class, bankCarPayBundle);
				} else if (payAllResponse.getTags() == 3
						|| payAllResponse.getTags() == 4) {

					// Tags 3 and 4 clear the activity stack and close this screen without opening
					// a result page.
					ActivityStack.finishAll();
					bankCarPayBundle.putInt("tags", payAllResponse.getTags());
					mfinish();
				} else {
					// The response is completed with the current time, the quick-pay order number
					// and the bank name, then serialized as "okstr" for the next screen.
					payAllResponse.setOrderTime(DateUtils.getStringDate());
					payAllResponse.setOrderNo(quickPayRequest.getOrderNo()); // 设置订单
					payAllResponse.setType(bankBindItem.getBankName()); // 设置银行名称
					bankCarPayBundle.putString("okstr",
							gson.toJson(payAllResponse));
					// Tag 0 clears the stack, reopens the main screen on index 2, and opens the
					// recharge success page on top of it.
					if (payAllResponse.getTags() == 0) {
						// 回到首页(index 2)并打开充值成功页
						ActivityStack.finishAll();
						Bundle finishCodeBundle = new Bundle();
						finishCodeBundle.putInt("index", 2);
						openActivity(FKMainActivity.class, finishCodeBundle);
						openActivity(RechargeSuccessActivity.class, bankCarPayBundle);
					} else {
						if (fromSource != null) {
							bankCarPayBundle.putString("qufen", fromSource);
						}
						openActivity(FKPaySuccessActivity.class,
								bankCarPayBundle);
					}
				}

				break;

			// Sent by requestQuickPay for tag-5 responses; the result screen is shown with an
			// empty message.
			case 5:
				BackKeyUtils.showBuyCardResult("", buyCardParam.getIsPerson(),
						FKBankPayActivity.this, buyCardParam);
				break;

			case 6:
				// An empty or null obj is replaced by an empty string before the purchase result
				// is shown.
				String string = (String) msg.obj; // 请求返回信息
				if (!TextUtils.isEmpty(string)) {
					BackKeyUtils.showBuyCardResult(string, buyCardParam.getIsPerson(),
							FKBankPayActivity.this, buyCardParam);
				} else {
					BackKeyUtils.showBuyCardResult("", buyCardParam.getIsPerson(),
							FKBankPayActivity.this, buyCardParam);
				}
				break;

			}
		}
	};
	

	/** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
	private String deviceFinger() {
		// Reads the volatile field once; if the background thread has not stored a value yet, a
		// fingerprint is generated synchronously on the calling thread.
		return diveceFinger != null ? diveceFinger : DeviceFingerprint.getDeviceFinger(this, "", "");
	}
}
