/*
 * Collects an enterprise registration: company name, address, phone, business-license image and
 * expiry, plus the agent's name, ID number, ID-card images and ID expiry. Tapping an image sets
 * index and a picking flag and opens one shared photo sheet. The camera or gallery result comes
 * back through onActivityResult and showAndUploadImage, which posts the file to the upload URL.
 * The slot's callback then stores the returned URL in registerRequest and sets its uploaded flag.
 * Leaving the company-name field triggers a company lookup that fills the form. Submit runs field
 * checks, then the license→front→back validation chain, then a registration-status check, then the
 * registration request, which ends at either a review-message screen or the pre-order screen.
 */
package com.bradafen.purchase.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.base.FCErrorDialogActivity;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.BitmapUtils;
import com.bradafen.baselib.util.DateUtils;
import com.bradafen.baselib.util.IdCardValidator;
import com.bradafen.baselib.util.ImageSaver;
import com.bradafen.baselib.util.InputUtils;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.CustomDialogs;
import com.bradafen.baselib.view.ProcessImageView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.DatePicker;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.util.UriUtils;
import com.bradafen.purchase.entity.req.EnterpriseIsRegisterRequest;
import com.bradafen.purchase.entity.req.EnterpriseQiYeCunLiangRequest;
import com.bradafen.wallet.request.entity.EnterpriseRegisterRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.purchase.entity.rsp.EnterpriseIsRegisterBean;
import com.bradafen.wallet.response.entity.EnterpriseQiYeCunLiangBean;
import com.bradafen.purchase.entity.rsp.EnterpriseRegisterBean;
import com.bradafen.purchase.entity.rsp.MessageInfo;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click, photo-sheet item and dismiss listener; most work is done by shared fields
 * that async callbacks update and onClick later reads.
 */
public class EnterpriseRegisterActivity extends PubBaseActivity implements View.OnClickListener, OnItemClickListener, OnDismissListener {

	// 视图
	private ImageView returnButton;
	/**
	 * Each upload's onLoading disables this button, and that upload's success or failure enables
	 * it again, so submit cannot start while a file is still sending.
	 */
	private Button submitButton;
	private EditText companyNameEdit;
	private EditText agentNameEdit;
	private EditText agentIdEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private ImageView licenseImage;
	private ImageView zzGuideButton;
	private ImageView idBackImage;
	private ImageView idFrontImage;
	private ImageView personsGuideButton;
	/**
	 * The three progress overlays sit on top of the three images and are driven through handler
	 * messages with what 0, 1 and 2.
	 */
	private ProcessImageView licenseProgress;
	private ProcessImageView idFrontProgress;
	private ProcessImageView idBackProgress;
	private TextView tvTitle;
	private TextView auditStatusText;
	private TextView licenseTimeText, certTimeText;
	/**
	 * One action sheet serves all three image slots; index decides which slot the picked photo
	 * belongs to.
	 */
	private AlertView photoSheetDialog;
	private DatePicker licenseDatePicker;// 营业执照
	private RadioButton licenseDateRadio, licenseLongTermRadio, agentDateRadio, agentLongTermRadio;
	private RadioGroup licenseDateGroup, agentTimeGroup;
	private CustomDialogs confirmDialog;
	private DatePicker agentDatePicker;// 代理人
	/**
	 * Order matters: onItemClick treats position 0 as the camera and position 1 as the gallery.
	 */
	private String[] photoItems = new String[]{"拍照", "从相册中选择"};
	/**
	 * Arrives in the preToOrderBean extra; goToPreOrder fills it and forwards it to the next
	 * screen.
	 */
	private PreToOrderBean preOrderBean;
	/**
	 * Collects uploaded image URLs as each upload succeeds; submitEnterpriseRegister fills in the
	 * remaining fields just before sending.
	 */
	private EnterpriseRegisterRequest registerRequest;

	/**
	 * Result of the company lookup; fillCompanyInfo, validateBusinessLicense and
	 * submitEnterpriseRegister read from it.
	 */
	private EnterpriseQiYeCunLiangBean companyInfoBean;
	/**
	 * Earlier registration data from the companyName extra, used as a fallback for the ID images,
	 * agent expiry, name and ID number.
	 */
	private EnterpriseIsRegisterBean isRegisterBean;
	/**
	 * Latest registration response, forwarded to the pre-order screen.
	 */
	private EnterpriseRegisterBean registerBean;
	// 工具类
	private IdCardValidator idCardChecker;
	/**
	 * Static reference to the live activity, set in onCreate.
	 */
	public static EnterpriseRegisterActivity instance = null;
	// 回调参数
	private String idNo;
	/**
	 * Read from isRegisterBean in initView; the value "1" makes submit open the review screen
	 * instead of sending anything.
	 */
	private String status;// 审核状态，2表示审核通过，1表示正在审核，3表示审核未通过
	/**
	 * Set by checkUserRegistered; replaced by the registration response's userId when that
	 * response has status "2".
	 */
	private String userId;
	/**
	 * "0" when the long-term radio is chosen, otherwise a date from the picker or from
	 * isRegisterBean; submit requires it to be non-empty.
	 */
	private String agentExpiry;
	/**
	 * Same scheme as agentExpiry for the business license; validateBusinessLicense requires it to
	 * be non-empty.
	 */
	private String licenseExpiry;
	private String name;
	private String companyName;
	/**
	 * Slot for the next photo result: 1 license, 2 ID front, 3 ID back; any other value makes
	 * showAndUploadImage do nothing.
	 */
	private int index;
	/**
	 * Becomes true only after queryMemberInfo succeeds; fillExistingInfo checks it to decide
	 * whether to fill the agent's name and ID from isRegisterBean.
	 */
	private boolean memberInfoLoaded = false;
	// 标志位，提交时验证所有图片是否都上传成功

	private boolean licensePicking, licenseUploaded;
	/**
	 * For each slot, picking means a new image was chosen this session and uploaded means the
	 * server returned its URL. Validation demands upload success only when picking is set.
	 * Otherwise it accepts a URL from earlier data.
	 */
	private boolean idFrontPicking, idFrontUploaded;// 身份证正面
	private boolean idBackPicking, idBackUploaded;// 身份证反面
	private boolean showExpiryAsText;

	// 处理进度条
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the activity, the
		// main thread, so progress views are updated on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what picks the overlay (0 license, 1 front, 2 back) and arg1 carries the percentage.
			switch (msg.what) {
			case 0:
				licenseProgress.setVisibility(View.VISIBLE);// 显示圆形进度条
				licenseProgress.setProgress(msg.arg1);
				AppLogger.info("TAG", msg.arg1 + "+++++++++++++++++++++++++++++++++++++++++++");
				break;
			case 1:
				idFrontProgress.setVisibility(View.VISIBLE);
				idFrontProgress.setProgress(msg.arg1);// 圆形进度条更新进度
				AppLogger.info("TAG", msg.arg1 + "+++++++++++++++++++++++++++++++++++++++++++");
				break;
			case 2:
				idBackProgress.setVisibility(View.VISIBLE);
				idBackProgress.setProgress(msg.arg1);// 圆形进度条更新进度
				AppLogger.info("TAG", msg.arg1 + "+++++++++++++++++++++++++++++++++++++++++++");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Upload callback for the business-license slot; the two ID-card callbacks below follow the
	 * same pattern for their own overlay and field.
	 */
	@SuppressWarnings("rawtypes")
	private RequestCallBack<String> licenseUploadCallback = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			AppLogger.info("TAG", "onFailure---->" + arg0.getExceptionCode() + ":" + arg1);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			licenseProgress.setVisibility(View.GONE);
			showToast("上传失败,请重新上传!");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Runs on every progress tick, so the button stays disabled until success or failure
			// enables it again.
			submitButton.setClickable(false);// 正在上传时,提交按钮不可用
			submitButton.setEnabled(false);
			if (isUploading) {
				Message msg = handler.obtainMessage();
				// Percent from bytes, e.g. current 512 of total 2048 gives 0.25 × 100 = 25.
				msg.arg1 = (int) ((double) current / (double) total * 100);
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// An isUploading of false means the sending phase is over, so the overlay is
				// hidden.
				licenseProgress.setVisibility(View.GONE);// 上传完成,隐藏进度条
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			AppLogger.info("TAG", "" + arg0.result);
			// The server reply is parsed as MessageInfo; its url becomes the license image in
			// registerRequest, and licenseUploaded lets validateBusinessLicense pass for a newly
			// picked image.
			MessageInfo messageInfo = gson.fromJson(arg0.result, MessageInfo.class);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			registerRequest.setBusinessLicenseImg(messageInfo.getUrl());
			licenseUploaded = true;
		}

	};
	@SuppressWarnings("rawtypes")
	private RequestCallBack<String> idFrontUploadCallback = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			AppLogger.info("TAG", "onFailure---->" + arg0.getExceptionCode() + ":" + arg1);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			showToast("上传失败,请重新上传!");
			idFrontProgress.setVisibility(View.GONE);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			submitButton.setClickable(false);// 正在上传时,提交按钮不可用
			submitButton.setEnabled(false);
			if (isUploading) {
				Message msg = handler.obtainMessage();
				msg.arg1 = (int) ((double) current / (double) total * 100);
				// Message what 1 routes the percentage to the ID-front overlay.
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				// 上传完成,隐藏进度条
				idFrontProgress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			AppLogger.info("TAG", "" + arg0.toString());
			MessageInfo messageInfo = gson.fromJson(arg0.result, MessageInfo.class);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			// Stores the ID-front URL and marks the slot uploaded, which validateIdFront checks
			// when idFrontPicking is set.
			registerRequest.setUserIDCardFront(messageInfo.getUrl());
			idFrontUploaded = true;

		}

	};
	@SuppressWarnings("rawtypes")
	private RequestCallBack<String> idBackUploadCallback = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			AppLogger.info("TAG", "onFailure---->" + arg0.getExceptionCode() + ":" + arg1);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			idBackProgress.setVisibility(View.GONE);
			showToast("上传失败,请重新上传!");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			submitButton.setClickable(false);// 提交按钮不可用
			submitButton.setEnabled(false);
			if (isUploading) {
				Message msg = handler.obtainMessage();
				msg.arg1 = (int) ((double) current / (double) total * 100);
				// Message what 2 routes the percentage to the ID-back overlay.
				msg.what = 2;
				handler.sendMessage(msg);
			} else {
				// 上传完成,隐藏进度条
				idBackProgress.setVisibility(View.GONE);
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			AppLogger.info("TAG", "" + arg0.toString());
			MessageInfo messageInfo = gson.fromJson(arg0.result, MessageInfo.class);
			submitButton.setClickable(true);// 提交按钮可用
			submitButton.setEnabled(true);
			// Stores the ID-back URL and marks the slot uploaded for validateIdBack.
			registerRequest.setUserIDCardBack(messageInfo.getUrl());
			idBackUploaded = true;
		}

	};
	/**
	 * Member authentication data from queryMemberInfo, read by fillAuthInfo.
	 */
	UserManagerPayStatusRsp payStatusRsp;

	/**
	 * Sends the company lookup in the background with a loading dialog; each callback path
	 * dismisses the dialog.
	 */
	private void queryEnterpriseCount(String request) {
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(EnterpriseRegisterActivity.this) {

			@Override
			public void setOKData(String str) {
				baseDissmissDialog();
				AppLogger.info(str);
				companyInfoBean = gson.fromJson(str, EnterpriseQiYeCunLiangBean.class);
				AppLogger.error("error", "企业存量查询结果" + companyInfoBean.toString());
				// The form is filled only when respCode matches "0000000"; other codes leave the
				// fields as they are.
				if (companyInfoBean.getRespCode().equals("0000000")) {
					fillCompanyInfo();
				}
			}

			@Override
			public void setErrorData(String code, String msg) {
				AppLogger.error("error", "errorStr  " + code + msg);
				baseDissmissDialog();
			}

			@Override
			public void setNoData(String str) {
				AppLogger.error("error", "noStr  " + str);
				baseDissmissDialog();
				showToast("企业存量获取失败," + str);
				// After no-data or connection failures, the company-name field is made editable
				// again so the user can type or correct the name.
				setCompanyNameEditable(true);
			}

			@Override
			public void setConnectDesc(String conDesc) {
				AppLogger.error("error", "conDesc  " + conDesc);
				baseDissmissDialog();
				showToast(conDesc);
				setCompanyNameEditable(true);
			}

		}).execute(request);
	}

	/**
	 * Handles the registration-status reply that comes before the actual registration.
	 */
	private void checkUserRegistered(String request) {
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(EnterpriseRegisterActivity.this) {

			@Override
			public void setOKData(String str) {
				AppLogger.error("error", "用户是否注册并授权返回结果" + str);
				baseDissmissDialog();
				EnterpriseIsRegisterBean registerBean = gson.fromJson(str, EnterpriseIsRegisterBean.class);
				if (registerBean.getRespCode().equals("0000000")) {
					userId = registerBean.getUserId();
					// Local status shadows the field; a missing or empty status becomes 0 and
					// takes the default branch, which submits at once.
					int status = 0;
					if (registerBean.getStatus() != null && !registerBean.getStatus().equals("")) {
						status = Integer.parseInt(registerBean.getStatus());
					}
					switch (status) {
					case 2:
						// The company name from the intent extra is preferred; the server's name
						// is used only when that is null.
						String message = "您的账户已是【" + (companyName != null ? companyName : registerBean.getCompanyName())
								+ "】福卡代理人, 此操作将覆盖原代理公司信息, 确定继续吗? ";
						// Status 2 asks for confirmation first, because the submission replaces
						// the existing agent company; only the dialog's confirm callback submits.
						confirmDialog = new CustomDialogs(EnterpriseRegisterActivity.this, message, 2, 2);
						confirmDialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {

							@Override
							public void setForgetClick(View v) {
							}

							@Override
							public void onDialogClick(String str) {
								confirmDialog.dismiss();
								submitEnterpriseRegister();
							}
						});
						confirmDialog.show();
						break;
					default:
						submitEnterpriseRegister();
						break;
					}
				}
			}
		}).execute(request);
	}

	/**
	 * Sends the registration and branches on the returned status; statuses other than "1" and "2",
	 * or a non-matching respCode, leave the screen unchanged.
	 */
	private void submitRegister(String request) {
		baseShowDialog();

		new AsyncRequestTask(new ActivityResultCallback(EnterpriseRegisterActivity.this) {

			@Override
			public void setOKData(String str) {
				AppLogger.error("error", "企业注册返回结果" + str);
				baseDissmissDialog();
				registerBean = gson.fromJson(str, EnterpriseRegisterBean.class);
				if (registerBean.getRespCode().equals("0000000")) {
					String status = registerBean.getStatus();
					if (status != null) {
						if (status.equals("1")) {
							// The shared PurchaseConfig fields carry a fixed code and the message
							// text to FCErrorDialogActivity, which is started next.
							PurchaseConfig.sessionToken = "0009999";
							PurchaseConfig.userId = "我们将在一个工作日内对您的资料进行审核。通过后，即可购买";
							Intent intent = new Intent(EnterpriseRegisterActivity.this, FCErrorDialogActivity.class);
							startActivity(intent);
						} else if (status.equals("2")) {
							// Status "2" goes straight to ordering, using the userId from this
							// response.
							userId = registerBean.getUserId();
							goToPreOrder();
						}
					}

				}
			}
		}).execute(request);
	}

	/**
	 * Applies the stored audit status to the screen. For "3", the button text changes to a
	 * resubmit label and the rejection message is shown. For "1", the review screen opens at once.
	 * Any other value shows the fill-in prompt. Every branch sets showExpiryAsText to false.
	 */
	private void applyAuditStatus(String status2) {
		if (status2 != null) {
			if (status2.equals("3")) {
				showExpiryAsText = false;
				submitButton.setText("重新提交");
				auditStatusText.setText("您的资料未通过审核，请修改后重新提交");
			} else if (status2.equals("1")) {
				showExpiryAsText = false;
				auditStatusText.setText("您的资料正在审核中");
				PurchaseConfig.sessionToken = "0009994";
				PurchaseConfig.userId = "您的资料正在审核中";
				startActivity(new Intent(EnterpriseRegisterActivity.this, FCErrorDialogActivity.class));
			} else {
				// 未注册
				showExpiryAsText = false;
				auditStatusText.setText("请填写您的个人资料");
			}
		} else {
			showExpiryAsText = false;
		}
	}

	// 显示图片，上传
	private Bitmap resolveBitmap(Bitmap bm, String path) {
		// A camera result brings its own bitmap; a gallery result passes null, so the image is
		// loaded scaled from the file path.
		Bitmap output = bm;
		if (bm == null && path != null) {
			output = BitmapUtils.loadScaledBitmap(path);
		}
		return output;
	}

	/**
	 * index, set when an image was tapped, picks both the ImageView that shows the preview and the
	 * callback that will record the uploaded URL.
	 */
	private void showAndUploadImage(Bitmap bitmap, String path) {
		switch (index) {
			case 1:
				licenseImage.setImageBitmap(bitmap);
				uploadImage(path, licenseUploadCallback);
				break;
			case 2:
				idFrontImage.setImageBitmap(bitmap);
				uploadImage(path, idFrontUploadCallback);
				break;
			case 3:
				idBackImage.setImageBitmap(bitmap);
				uploadImage(path, idBackUploadCallback);
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("rawtypes")
	private void uploadImage(String path, RequestCallBack<String> uploadCallback) {
		// 上传图片
		RequestParams params = new RequestParams();
		if (path != null) {
			// The form part name is the path with every slash removed, e.g. "/sdcard/a.jpg"
			// becomes "sdcarda.jpg".
			params.addBodyParameter(path.replace("/", ""), new File(path));
		}
		// Sends asynchronously; the progress and result arrive through the given callback.
		postParams(params, PurchaseConfig.uploadUrl, uploadCallback);
	}

	/**
	 * Turns keyboard focusability of the company-name field on or off. Address and phone lose
	 * focus so only the company field can hold it.
	 */
	private void setCompanyNameEditable(boolean status) {
		companyNameEdit.setFocusable(status);
		companyNameEdit.setFocusableInTouchMode(status);
		// 获得焦点
		if (status) {
			companyNameEdit.requestFocus();
		} else {
			companyNameEdit.clearFocus();
		}
		addressEdit.clearFocus();
		phoneEdit.clearFocus();
	}

	/**
	 * Last link of the image checks. A newly picked back image must have uploaded. Otherwise a URL
	 * already in registerRequest or in isRegisterBean is enough. Each failure shows a toast and
	 * returns false.
	 */
	private boolean validateIdBack() {
		boolean valid = false;
		if (idBackPicking) {
			if (!idBackUploaded) {
				showToast("身份证反面上传失败,请重新上传");

			} else {
				valid = true;
			}
		} else {
			if (registerRequest.getUserIDCardBack() == null && (isRegisterBean == null || isRegisterBean.getUserIDCardBack() == null)) {
				showToast("请选择身份证反面");
			} else {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * Same rule for the front image; validateIdBack is called only after the front passes, so at
	 * most one toast appears per submit.
	 */
	private boolean validateIdFront() {
		boolean valid = false;
		if (idFrontPicking) {
			if (!idFrontUploaded) {
				showToast("身份证正面上传失败,请重新上传");
			} else {
				valid = validateIdBack();
			}
		} else {
			if (registerRequest.getUserIDCardFront() == null && (isRegisterBean == null || isRegisterBean.getUserIDCardFront() == null)) {
				showToast("请选择身份证正面");
			} else {
				valid = validateIdBack();
			}
		}
		return valid;
	}

	/**
	 * First link of the image checks. It also requires licenseExpiry, and when nothing new was
	 * picked it falls back to companyInfoBean's license image. The front and back checks are
	 * reached only through this method.
	 */
	private boolean validateBusinessLicense() {
		boolean valid = false;
		if (licensePicking) {
			if (!licenseUploaded) {
				showToast("营业执照上传失败,请重新上传");
				
			} else if (TextUtils.isEmpty(licenseExpiry)) {
				showToast("请选择营业执照有效期");
			} else {
				valid = validateIdFront();
			}
		} else {
			if (registerRequest.getBusinessLicenseImg() == null && companyInfoBean.getBusinessLicenseImg() == null) {
				showToast("请选择营业执照");
			} else if (TextUtils.isEmpty(licenseExpiry)) {
				showToast("请选择营业执照有效期");
			} else {
				valid = validateIdFront();
			}
		}
		return valid;

	}

	/**
	 * Runs after initView; everything it creates is used only on later clicks or results.
	 */
	private void initIntent() {
		if (getIntent().hasExtra("preToOrderBean")) {
			preOrderBean = (PreToOrderBean) getIntent().getExtras().getSerializable("preToOrderBean");
		}
		// Creates the request object with the device id and the "RegistCompany.Req" name. The
		// upload callbacks and submitEnterpriseRegister fill it.
		registerRequest = new EnterpriseRegisterRequest(getDeviceIdValue(), "RegistCompany.Req");
		// The activity is passed as both the item-click and the dismiss listener of the sheet.
		photoSheetDialog = new AlertView("图片选择", null, "取消", null, photoItems, this, AlertView.Style.ActionSheet,
				this);
		idCardChecker = new IdCardValidator();
	}

	/**
	 * 初始化视图对象
	 */
	private void initView() {
		// Besides finding views, this method binds listeners and reads earlier registration data.
		// It can start network requests, and it ends by filling the form from that data.
		agentDatePicker = new com.bradafen.purchase.util.DatePicker(this);
		licenseDatePicker = new com.bradafen.purchase.util.DatePicker(this);
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
		auditStatusText = (TextView) findViewById(ResourceUtils.getViewId(this, "company_shenhe_tv"));
		returnButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
		licenseTimeText = (TextView) findViewById(ResourceUtils.getViewId(this, "cpy_businessLicense_time"));
		licenseDateGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "cpy_rg"));
		licenseDateRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_1"));
		licenseLongTermRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_2"));
		certTimeText = (TextView) findViewById(ResourceUtils.getViewId(this, "dailiren_cert_time_tv"));
		agentTimeGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "dailiren_time_group"));
		// The agent radios are searched inside their group rather than the whole layout.
		agentDateRadio = (RadioButton) agentTimeGroup.findViewById(ResourceUtils.getViewId(this, "dailiren_choose_time"));
		agentLongTermRadio = (RadioButton) agentTimeGroup.findViewById(ResourceUtils.getViewId(this, "dailiren_changqi_time"));
		companyNameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "qiyezc_nameET"));
		agentNameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_nameET"));
		agentIdEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_idno_ET"));
		addressEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "qiyezc_dizhiET"));
		phoneEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "qiyezc_phoneET"));
		licenseImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_image1"));
		idFrontImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_image"));
		idBackImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_image"));
		zzGuideButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_zz"));
		personsGuideButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_persons"));
		licenseProgress = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_processimageview"));
		idFrontProgress = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_processimageview"));
		idBackProgress = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_processimageview"));
		submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "qiyezc_queding"));
		// 代理人有效期选择
		agentDateRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the date radio opens the picker every time, even when it is already
				// checked.
				agentDatePicker.init();
			}

		});
		licenseDateRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				licenseDatePicker.init();
			}

		});
		agentTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the long-term choice sets a value ("0"); choosing the date radio leaves
				// agentExpiry as it was until a date is picked.
				if (checkedId != agentDateRadio.getId()) {
					if (checkedId == agentLongTermRadio.getId()) {
						agentExpiry = "0";
					}
				}
			}
		});
		licenseDateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same rule for the license: long-term sets "0", a date waits for the picker.
				if (checkedId != licenseDateRadio.getId()) {
					if (checkedId == licenseLongTermRadio.getId()) {
						licenseExpiry = "0";
					}
				}
			}
		});
		agentDatePicker.setOnDateSelectListener(new com.bradafen.purchase.util.DatePicker.OnDateSelectListener() {

			@Override
			public void onDateSelected(String date) {
				// The picked date is stored and also shown as the radio's label.
				agentExpiry = date;
				agentDateRadio.setText(agentExpiry);
			}
		});
		licenseDatePicker.setOnDateSelectListener(new com.bradafen.purchase.util.DatePicker.OnDateSelectListener() {

			@Override
			public void onDateSelected(String date) {
				// The picked date is stored and shown on the license date radio.
				licenseExpiry = date;
				licenseDateRadio.setText(licenseExpiry);
			}
		});

		returnButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		licenseImage.setOnClickListener(this);
		idBackImage.setOnClickListener(this);
		idFrontImage.setOnClickListener(this);
		zzGuideButton.setOnClickListener(this);
		personsGuideButton.setOnClickListener(this);
		// The extra named companyName carries a whole EnterpriseIsRegisterBean, not just a name.
		if (getIntent().hasExtra("companyName")) {
			// 是否注册并授权的返回值
			isRegisterBean = (EnterpriseIsRegisterBean) getIntent().getExtras().getSerializable("companyName");
			if (isRegisterBean != null) {
				if (isRegisterBean.getCompanyName() != null && !isRegisterBean.getCompanyName().equals("")) {
					companyName = isRegisterBean.getCompanyName();
				}
				// 审核状态
				if (isRegisterBean.getStatus() != null && !isRegisterBean.getStatus().equals("")) {
					status = isRegisterBean.getStatus();
					applyAuditStatus(status);
					// For status "3", the stored company name is put back in the field and the
					// company lookup runs right away to refill the company part.
					if (status.equals("3")) {
						companyNameEdit.setText(companyName);
						queryCompanyInfo();
					}
				}
			}
		}

		// Runs last so isRegisterBean and the audit-status settings above are already in place.
		fillExistingInfo();
	}

	// 提交返回值，跳转到购买页面
	private void goToPreOrder() {
		// Relies on preOrderBean having arrived in the preToOrderBean extra. It attaches a login
		// response built from userId, the entered address and the wallet address as mobile, and
		// sets the reg and showCompany flags before forwarding.
		CompanyUsersLoginResp loginResp = new CompanyUsersLoginResp();
		loginResp.setUserId(userId);
		loginResp.setAddress(addressEdit.getText().toString());
		loginResp.setMobile(PurchaseConfig.walletAddress);
		preOrderBean.setCompanyUsersLoginResp(loginResp);
		preOrderBean.setResponce(registerBean);
		Intent intent = new Intent(this, EnterprisePreOrderTwoActivity.class);
		preOrderBean.setReg(true);
		preOrderBean.setShowCompany(false);
		intent.putExtra("preToOrderBean", preOrderBean);
		startActivity(intent);
	}

	private void hideKeyboard() {
		// Does nothing when no view has focus, since there is no window token to hide the keyboard
		// from.
		if (this.getCurrentFocus() != null) {
			InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Asks whether the wallet's user is already registered, with type "2"; the reply drives
	 * checkUserRegistered.
	 */
	private void requestRegistrationStatus() {
		EnterpriseIsRegisterRequest regRequest = new EnterpriseIsRegisterRequest(getDeviceIdValue(), "GetCompanyUserInfo.Req");
		regRequest.setMobile(PurchaseConfig.walletAddress);
		regRequest.setType("2");
		checkUserRegistered(gson.toJson(regRequest));
		AppLogger.error("error", "查看用户是否注册并授权" + gson.toJson(regRequest));
	}

	/**
	 * Loads the member's authentication data. The reply arrives after fillExistingInfo has already
	 * checked memberInfoLoaded, so values from isRegisterBean are shown first and non-null auth
	 * values then replace them.
	 */
	private void queryMemberInfo() {
		RequestBaseEntity memberRequest = new RequestBaseEntity(getDeviceIdValue(), "QueryMemUserInfo.Req");
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(EnterpriseRegisterActivity.this) {

			@Override
			public void setOKData(String str) {
				AppLogger.info("TAG", "queryMemberUserInfo--->" + str);
				baseDissmissDialog();
				payStatusRsp = gson.fromJson(str, UserManagerPayStatusRsp.class);
				if (payStatusRsp != null && payStatusRsp.getRespCode().equals("0000000")) {
					memberInfoLoaded = true;
					fillAuthInfo();
				}
			}
		}).execute(gson.toJson(memberRequest));

	}

	private void openCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Starts the camera with request code 1 only if some app can handle it; otherwise nothing
		// opens and the picking flag stays set.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, 1);
		}
	}

	/**
	 * Fills the rest of registerRequest and sends it. The license number, scope and capital come
	 * from the company lookup, and name and idNo were captured in onClick. Image URLs from this
	 * session's uploads are kept. A slot that has no upload falls back to earlier data.
	 */
	private void submitEnterpriseRegister() {
		registerRequest.setCompanyName(companyNameEdit.getText().toString());
		registerRequest.setCardUserId(userId);
		registerRequest.setCompanyAddress(addressEdit.getText().toString());
		registerRequest.setMobile(PurchaseConfig.walletAddress);
		registerRequest.setPhone(phoneEdit.getText().toString());
		registerRequest.setBusinessLicenseNo(companyInfoBean.getBusinessLicenseNo());
		registerRequest.setExpiryDate(agentExpiry);
		registerRequest.setBusinessLicense(licenseExpiry);
		if (companyInfoBean.getBusinessScope() != null) {
			registerRequest.setBusinessScope(companyInfoBean.getBusinessScope());
		}
		if (companyInfoBean.getRegisteredCapital() != null) {
			registerRequest.setRegisteredCapital(companyInfoBean.getRegisteredCapital());
		}
		// The agent name entered on the form is sent as the legal person.
		registerRequest.setLegalPerson(name);
		registerRequest.setUserIdCardNo(idNo);
		// 营业执照
		if (!licenseUploaded) {
			if (companyInfoBean.getBusinessLicenseImg() != null) {
				registerRequest.setBusinessLicenseImg(companyInfoBean.getBusinessLicenseImg());
			}
		}
		if (isRegisterBean != null && isRegisterBean.getUserIDCardType() != null) {
			registerRequest.setUserIDCardType(isRegisterBean.getUserIDCardType());
		}
		// 身份证正面
		if (!idFrontUploaded) {

			if (isRegisterBean != null && isRegisterBean.getUserIDCardFront() != null) {
				registerRequest.setUserIDCardFront(isRegisterBean.getUserIDCardFront());
			}
		}
		// 身份证反面
		if (!idBackUploaded) {
			if (isRegisterBean != null && isRegisterBean.getUserIDCardBack() != null) {
				registerRequest.setUserIDCardBack(isRegisterBean.getUserIDCardBack());
			}
		}
		// The JSON is built once for sending and again for the log line.
		submitRegister(gson.toJson(registerRequest));
		AppLogger.error("error", "企业注册请求" + gson.toJson(registerRequest));
	}

	// 有审核状态
	// 	<成员信息已存在（实名认证），则使用成员信息填充。如果没有，则使用isRegisterBean中的值，
	// 		isRegisterBean中为null的数据使用hint提示用户输入
	// 成员信息不存在
	// 		<<有代理人信息，但没有提交成功，使用isRegisterBean的值，为null时使用hint提示
	//      <<没有代理人信息
	private void fillExistingInfo() {
		// PurchaseConfig.userName is parsed as a number; values of 2 or more (e.g. "2") start the
		// member query, smaller ones (e.g. "1") do not.
		if (PurchaseConfig.userName != null && (Integer.parseInt(PurchaseConfig.userName)) >= 2) {
			// 已实名认证（包括未通过审核的），填充认证信息
			queryMemberInfo();
		}
		// With no earlier registration data, the images, expiry and name fields keep their layout
		// defaults.
		if (isRegisterBean != null) {
			// 以前填过，不管是否过审都需要显示
			if (isRegisterBean.getUserIDCardBack() != null && !isRegisterBean.getUserIDCardBack().equals("")) {
				// A stored URL is loaded remotely with the placeholder shown meanwhile; without
				// one the placeholder is shown directly and the progress overlay is hidden.
				Glide.with(this).load(isRegisterBean.getUserIDCardBack()).placeholder(R.drawable.shenfenz_fan).into(
						idBackImage);
			} else {
				idBackProgress.setVisibility(View.GONE);
				idBackProgress.setImageResource(R.drawable.shenfenz_fan);
				idBackImage.setVisibility(View.VISIBLE);
				idBackImage.setImageResource(R.drawable.shenfenz_fan);
			}
			if (isRegisterBean.getUserIDCardFront() != null && !isRegisterBean.getUserIDCardFront().equals("")) {
				Glide.with(this).load(isRegisterBean.getUserIDCardFront()).placeholder(R.drawable.shenfenz_zheng).into(
						idFrontImage);
			} else {
				idFrontProgress.setVisibility(View.GONE);
				idFrontProgress.setImageResource(R.drawable.shenfenz_zheng);
				idFrontImage.setVisibility(View.VISIBLE);
				idFrontImage.setImageResource(R.drawable.shenfenz_zheng);
			}
			if (isRegisterBean.getExpiryDate() != null && !isRegisterBean.getExpiryDate().equals("")) {
				agentExpiry = isRegisterBean.getExpiryDate();
				if (showExpiryAsText) {
					// Stored values "0" and "1" both show as long-term; any other value is parsed
					// and reformatted by DateUtils before being shown on the date radio.
					if (agentExpiry.equals("0") || agentExpiry.equals("1")) {
						agentLongTermRadio.setChecked(true);
						agentLongTermRadio.setText("长期有效");
					} else {
						agentDateRadio.setChecked(true);
						agentDateRadio.setText(agentExpiry);
					}

				} else {
					certTimeText.setVisibility(View.GONE);
					agentTimeGroup.setVisibility(View.VISIBLE);
					if (agentExpiry.equals("0") || agentExpiry.equals("1")) {
						agentLongTermRadio.setChecked(true);
						agentLongTermRadio.setText("长期有效");
					} else {
						agentDateRadio.setChecked(true);
						String dateStr = DateUtils.formatDate(DateUtils.parseDate(agentExpiry));
						agentDateRadio.setText(dateStr);
					}
				}
			} else {
				// 如果没有在isRegisterBean中读到有效期，则说明以前状态留下的已经没有了，即默认显示它是可改的
				certTimeText.setVisibility(View.GONE);
				agentTimeGroup.setVisibility(View.VISIBLE);
			}
			// isRegisterBean fills name and ID only when member data has not loaded; empty or
			// missing values clear the fields so the hint shows.
			if (memberInfoLoaded == false)// 如果没有成员信息，则用上次留在后台的值填充之
			{
				if (isRegisterBean.getRealName() != null && !isRegisterBean.getRealName().equals("")) {
					agentNameEdit.setText(isRegisterBean.getRealName());
				} else {
					agentNameEdit.setText("");
				}
				if (isRegisterBean.getIdentityNo() != null && !isRegisterBean.getIdentityNo().equals("")) {
					agentIdEdit.setText(isRegisterBean.getIdentityNo());
				} else {
					agentIdEdit.setText("");
				}
			}
		}
	}

	// 失去焦点时查询填充信息

	private void bindCompanyNameFocus() {
		// Runs the company lookup each time the field loses focus with non-empty text, so moving
		// away from the field repeatedly repeats the query.
		companyNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!companyNameEdit.hasFocus() && companyNameEdit.getText().toString() != null && !companyNameEdit.getText().toString().equals("")) {
					queryCompanyInfo();
				}
			}
		});
	}

	private void queryCompanyInfo() {
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		Gson gsonParser = builder.create();
		EnterpriseQiYeCunLiangRequest request = new EnterpriseQiYeCunLiangRequest(getDeviceIdValue(), "GetExactCompanyInfo.Req");
		request.setCompanyName(companyNameEdit.getText().toString());
		request.setMobile(PurchaseConfig.walletAddress);
		queryEnterpriseCount(gsonParser.toJson(request));
		AppLogger.error("error", "企业存量查询 请求" + gsonParser.toJson(request));
	}

	// 有审核状态
	// 	<用上次过审的值填充
	// 没有审核状态
	// 	<<以前录过，并且过了审，则填充值，并且不可修改
	// 	<<以前没有录过，则等待用户录入
	private void fillCompanyInfo() {
		// A null result shows a retry toast and leaves the form untouched.
		if (companyInfoBean == null) {
			showToast("企业信息获取失败,请稍后重试");
			return;
		}
		if (companyInfoBean.getPhone() != null) {
			phoneEdit.setText(companyInfoBean.getPhone());
		} else {
			phoneEdit.setText("");
		}
		if (companyInfoBean.getAddress() != null) {
			addressEdit.setText(companyInfoBean.getAddress());
		} else {
			addressEdit.setText("");
		}
		// The license image is loaded only when the value contains "http"; any other value shows
		// the upload placeholder.
		if (companyInfoBean.getBusinessLicenseImg() != null && companyInfoBean.getBusinessLicenseImg().contains("http") && !companyInfoBean.getBusinessLicenseImg().equals("")) {
			Glide.with(this).load(companyInfoBean.getBusinessLicenseImg()).placeholder(R.drawable.shangchuan_icon).into(
					licenseImage);
		} else {
			licenseProgress.setVisibility(View.GONE);
			licenseProgress.setImageResource(R.drawable.shangchuan_icon);
			licenseImage.setVisibility(View.VISIBLE);
			licenseImage.setImageResource(R.drawable.shangchuan_icon);
		}
		// The license expiry follows the same rule as the agent expiry: "0" or "1" means
		// long-term, anything else is reformatted as a date.
		if (companyInfoBean.getBusinessLicense() != null && !companyInfoBean.getBusinessLicense().equals("")) {
			licenseExpiry = companyInfoBean.getBusinessLicense();
			if (showExpiryAsText) {
				if (licenseExpiry.equals("0") || licenseExpiry.equals("1")) {
					licenseLongTermRadio.setChecked(true);
					licenseLongTermRadio.setText("长期有效");
				} else {
					licenseDateRadio.setChecked(true);
					licenseDateRadio.setText(licenseExpiry);
				}
			} else {
				licenseTimeText.setVisibility(View.GONE);
				licenseDateGroup.setVisibility(View.VISIBLE);
				if (licenseExpiry.equals("0") || licenseExpiry.equals("1")) {
					licenseLongTermRadio.setChecked(true);
					licenseLongTermRadio.setText("长期有效");
				} else {
					licenseDateRadio.setChecked(true);
					String dateStr = DateUtils.formatDate(DateUtils.parseDate(licenseExpiry));
					licenseDateRadio.setText(dateStr);
				}
			}
		} else {
			// 如果没有在本地读到有效期，则说明以前状态留下的已经没有了，即默认显示它是可改的
			licenseTimeText.setVisibility(View.GONE);
			licenseDateGroup.setVisibility(View.VISIBLE);
		}
	}

	private void fillAuthInfo() {
		// Only non-null values overwrite what fillExistingInfo put in the fields.
		if (payStatusRsp.getAuthName() != null) {
			agentNameEdit.setText(payStatusRsp.getAuthName());
		}
		if (payStatusRsp.getIdNo() != null) {
			agentIdEdit.setText(payStatusRsp.getIdNo());
		}
	}

	/**
	 * Http请求和回调
	 *
	 * @param params
	 * @param url
	 * @param callBack
	 */
	@SuppressWarnings("rawtypes")
	public void postParams(RequestParams params, String url, RequestCallBack<String> callBack) {
		// A new HttpUtils is made for each request; send posts the parameters and reports progress
		// and the result to the callback.
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}

	/*** 照相和相册的dialog监听事件 */
	@Override
	public void onItemClick(Object o, int position) {
		// Position -1 clears all three picking flags; 0 opens the camera (request 1) and 1 opens
		// the gallery (request 2), matching the order of photoItems.
		switch (position) {
		case -1:
			licensePicking = false;
			idFrontPicking = false;
			idBackPicking = false;
			break;
		case 0:
			// 拍照
			openCamera();
			break;
		case 1:
			// 从相册选择
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	/*** 照相和相册弹出 */
	@Override
	public void onDismiss(Object o) {
		// Puts the sheet's bottom margin back to 0 each time it closes.
		photoSheetDialog.setMarginBottom(0);
	}

	/*** 拍照和相册回调函数 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// bitmap stays null for the gallery path, which makes resolveBitmap load the image from
		// the file instead.
		Bitmap bitmap = null;
		String picturePath = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The camera thumbnail is saved under a name built from the current time with a
				// .jpg suffix, so each photo gets a time-based file name.
				String path = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				// 获取拍照的照片
				if (intent != null && intent.getExtras() != null)
					bitmap = (Bitmap) intent.getExtras().get("data");
				if (bitmap == null) {
					// No photo came back: handled like a cancel, since saveBitmap needs a bitmap.
					licensePicking = false;
					idFrontPicking = false;
					idBackPicking = false;
					break;
				}
				// The saved file's path is what gets uploaded; the in-memory bitmap is only used
				// for the preview.
				picturePath = ImageSaver.saveBitmap(bitmap, path);
				Bitmap output = resolveBitmap(bitmap, picturePath);
				showAndUploadImage(output, picturePath);
				break;
			case 2:
				String path2 = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				// 获取相册的照片
				picturePath = UriUtils.getPath(EnterpriseRegisterActivity.this, intent.getData());
				// bitmap is still null here, so the preview is loaded from the resolved gallery
				// path.
				Bitmap output2 = resolveBitmap(bitmap, picturePath);
				showAndUploadImage(output2, picturePath);
				break;
			}
		} else {
			// A cancelled or failed pick clears every picking flag, so validation falls back to
			// earlier URLs rather than requiring a new upload.
			licensePicking = false;
			idFrontPicking = false;
			idBackPicking = false;
			AppLogger.info("resultCode" + resultCode);
		}
	}

	/*** 点击事件 */
	@Override
	public void onClick(View v) {
		// Views are matched by their R.id constants here, while initView finds them by name
		// through ResourceUtils.
		int vid = v.getId();
		if (vid == R.id.more_info_persons) {
			Intent intentPersons = new Intent(this, PurProtocolActivity.class);
			intentPersons.putExtra("title", "身份证引导");
			intentPersons.putExtra("url", PurchaseConfig.identityCardUrl);
			startActivity(intentPersons);
		} else if (vid == R.id.more_info_zz) {
			Intent intentZz = new Intent(this, PurProtocolActivity.class);
			intentZz.putExtra("title", "企业认证引导");
			intentZz.putExtra("url", PurchaseConfig.businessLicenseUrl);
			startActivity(intentZz);
		} else if (vid == R.id.btn_return) {
			mfinish();
		} else if (vid == R.id.qiyezc_queding) {
			// Checks run in order and the first failure shows its toast and returns, so the user
			// sees one message per tap.
			if (TextUtils.isEmpty(companyNameEdit.getText())) {
				showToast("请输入公司名称");
				return;
			}
			if (TextUtils.isEmpty(addressEdit.getText())) {
				showToast("请输入注册地址");
				return;
			}
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				showToast("请输入办公电话");
				return;
			}
			
			String address = addressEdit.getText().toString();
			// The length is counted by InputUtils.getCharLength and must fall within 4 to 200
			// inclusive.
			int addLen = InputUtils.getCharLength(address);
			if (addLen < 4 || addLen > 200) {
				showToast("通讯地址长度为4-200字符");
				return;
			}
			// 如果验证通过，则上传代理人信息，提交无误后跳转到购买界面
			if (validateBusinessLicense()) {
				// Agent name and ID are read only after the image checks pass, and are kept in
				// fields for submitEnterpriseRegister.
				name = agentNameEdit.getText().toString();
				if (TextUtils.isEmpty(name)) {
					showToast("请输入代理人姓名");
					return;
				} else {
					idNo = agentIdEdit.getText().toString();
					if (TextUtils.isEmpty(idNo)) {
						showToast("请输入代理人身份证号码");
						return;
					} else if (!idCardChecker.validate(idNo)) {
						showToast("身份证信息有误");
						return;
					} else if (TextUtils.isEmpty(agentExpiry)) {
						showToast("请选择身份证有效期");
						return;
					} else {
						// A stored status of "1" opens the review screen instead of submitting
						// anything.
						if (status != null && status != null && status.equals("1")) {
							PurchaseConfig.sessionToken = "0009994";
							PurchaseConfig.userId = "您的资料正在审核中";
							startActivity(new Intent(EnterpriseRegisterActivity.this, FCErrorDialogActivity.class));
							return;
						}
						// The registration-status check comes before the registration itself, so
						// the overwrite confirmation can appear first.
						requestRegistrationStatus();
					}
				}
			}
		} else if (vid == R.id.gongsi_image1) {
			// Each image tap hides the keyboard, records the slot in index, marks it as picking
			// and opens the shared sheet.
			hideKeyboard();
			// 营业执照
			licensePicking = true;
			index = 1;
			photoSheetDialog.show();
		} else if (vid == R.id.idPhoneup_image) {
			hideKeyboard();
			// 身份证正面
			index = 2;
			idFrontPicking = true;
			photoSheetDialog.show();
		} else if (vid == R.id.idPhonedown_image) {
			hideKeyboard();
			// 身份证反面
			idBackPicking = true;
			index = 3;
			photoSheetDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name through ResourceUtils.
		setContentView(ResourceUtils.getLayoutId(this, "activity_enterprise_register"));
		// Holds the most recently created instance; onDestroy clears it.
		instance = this;
		// initView runs before initIntent; the requests it may start do not use registerRequest or
		// the photo sheet.
		initView();
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("企业注册");
		initIntent();
		// 设置EditText过滤器
		InputUtils.setInputFilter(addressEdit);
		// The same input filter is applied to the address, company-name and phone fields.
		InputUtils.setInputFilter(companyNameEdit);
		InputUtils.setInputFilter(phoneEdit);

		// Bound last, so focus changes made while the form is filled above do not trigger a
		// lookup.
		bindCompanyNameFocus();// 企业名称失去焦点查询企业信息
	}

	@Override
	protected void onDestroy() {
		// The static field is cleared only if it still points to this activity, so a newer
		// instance stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the photo sheet open, the first back press only closes the sheet; otherwise the
		// activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (photoSheetDialog != null && photoSheetDialog.isShowing()) {
				photoSheetDialog.dismiss();
				return false;
			} else {
				finish();
			}
		}
		return true;

	}
}
