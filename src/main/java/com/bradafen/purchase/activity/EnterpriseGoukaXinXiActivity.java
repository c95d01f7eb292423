/*
 * Collects the card buyer's details before payment, either as an individual (personType 1) or as a
 * company agent (personType 2), and sends them to the registration service. On start it reads the
 * order from the intent and decides from the order amounts whether an ID number and ID photos are
 * required. It then asks the server for existing registration info, which fills the form and sets
 * the status text. Each photo taken or picked is uploaded at once, and its callback stores the
 * returned URL in the pending personal or company request and records success in a per-photo state
 * field. The confirm button checks the fields and upload states, then submits the registration, or
 * goes straight to payment selection when the account is already approved and no new photo was
 * chosen.
 */
package com.bradafen.purchase.activity;

import android.content.Context;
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
import android.view.inputmethod.EditorInfo;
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
import com.bradafen.baselib.base.FCErrorDialogActivity;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.BitmapUtils;
import com.bradafen.baselib.util.DateUtils;
import com.bradafen.baselib.util.ImageSaver;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.view.CustomDialogs;
import com.bradafen.baselib.view.ProcessImageView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.DatePicker;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.util.UriUtils;
import com.bradafen.wallet.request.entity.EnterpriseGeRenRequest;
import com.bradafen.purchase.entity.req.EnterpriseIsRegisterRequest;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.purchase.entity.req.EnterpriseQiYeCunLiangRequest;
import com.bradafen.wallet.request.entity.EnterpriseRegisterRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.purchase.entity.rsp.EnterpriseGeRenBean;
import com.bradafen.purchase.entity.rsp.EnterpriseIsRegisterBean;
import com.bradafen.wallet.response.entity.EnterpriseQiYeCunLiangBean;
import com.bradafen.purchase.entity.rsp.MessageInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 购卡信息 个人完善
 */
public class EnterpriseGoukaXinXiActivity extends PubBaseActivity implements View.OnClickListener, OnItemClickListener, OnDismissListener {

    /**
     * Set to the running activity in initIntent, so it holds whichever instance ran onCreate last;
     * nothing in this class clears it.
     */
    public static EnterpriseGoukaXinXiActivity instance;
    private ImageView btn_return;
    private TextView tvTitle;
    private RadioGroup radioGroup;
    private ImageView imageGuidePerson, imageGuideCompany;
    private EditText dailiren_nameET, dailiren_idno_ET;
    private ImageView idPhoneup_image, idPhonedown_image;
    private ProcessImageView idPhoneup_processimageview, idPhonedown_processimageview;
    private EditText qiyezc_name_ET;
    /**
     * The first and third views are the company-only sections, shown for company registration and
     * hidden by applyPersonalStatus; the second and fourth are shown only when isNeedRealName is
     * true.
     */
    private View qiyezhuce_yingyerela, gerenzhuce_shenfenrela, qiyezc_nameLL, gerenzc_namerela;
    private ImageView gongsi_image;
    private ProcessImageView gongsi_processimageview;
    private RadioGroup cpy_rg;
    private TextView shenhe_tv;
    private Button gerenzc_queding;
    private RadioButton cpy_rb_1, cpy_rb_2;
    /**
     * 1 means personal and 2 means company registration. It picks the submit path in onClick, the
     * type sent by queryUserInfo, the status layout in fillRegisterInfo and which request the ID
     * upload callbacks write their URL into.
     */
    private int personType = 1;
    private PreToOrderBean preToOrderBean;
    private EnterpriseRegisterRequest companyBean;
    private EnterpriseGeRenRequest mGeRenRequest;
    private String isRealNameFlag;
    /**
     * isNeedRealName is worked out from the order in initIntent and decides whether the ID number
     * is required; isRealName locks the name and ID fields in fillRegisterInfo.
     */
    private boolean isNeedRealName, isRealName;
    /**
     * Which image the next picked photo belongs to: 1 business licence, 2 ID front, 3 ID back.
     * onClick sets it before opening the picker and postImage switches on it.
     */
    private int index;
    private AlertView dialog;
    /**
     * Stays null until the registration query succeeds; both submit paths re-run the query and
     * stop when it is still null.
     */
    private EnterpriseIsRegisterBean isRegisterBodyBean;
    /**
     * Filled only by the company-name search, and used as a fallback source for the licence image.
     */
    private EnterpriseQiYeCunLiangBean cunLiangBean;
    /**
     * "0" stands for the long-term option (cpy_rb_2); otherwise it holds the date string chosen in
     * the picker or read back from the company search.
     */
    private String licenseValidity = "0";
    private DatePicker picker;
    /**
     * Upload state per image: 1 after a successful upload, 2 before any upload or after a failure.
     * The photo checks compare against 1, and the submit methods reuse stored URLs when the state
     * is not 1.
     */
    private int frontIdBeanPhoto = 2, backIdBeanPhoto = 2, companyIdBeanPhoto = 2;
    private CustomDialogs dialogs;
    /**
     * Set when the user taps an image to replace it, and cleared on cancel, dismiss or a failed or
     * empty result. While set, that image's upload must have succeeded before submitting.
     */
    boolean isPhoneBack = false, isPhoneFront = false, isCompanyPic = false;
    /**
     * Becomes true after any photo result that reaches upload. For an already approved account it
     * decides between resubmitting and going straight to payment. Nothing in this class sets it
     * back to false.
     */
    boolean isTakePhoto = false;

    /*图片的上传*/
    private RequestCallBack<String> frontIdHandler = new RequestCallBack<String>() {
        @Override
        public void onStart() {

        }

        // Disables the confirm button for the whole upload, so a submit cannot read the request
        // before the URL is stored. Progress goes to the handler with what=1 (ID front overlay).
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            gerenzc_queding.setClickable(false);
            gerenzc_queding.setEnabled(false);

            if (isUploading) {
                Message message = handler.obtainMessage();
                // Percentage from bytes sent, truncated by the int cast: 256000 of 1024000 gives
                // 0.25 * 100 = 25, and 333 of 1000 gives 33.
                message.arg1 = (int) (((double) current / total) * 100);
                message.what = 1;
                gerenzc_queding.setClickable(false);

                handler.sendMessage(message);
            } else {
                // When the callback reports a non-upload phase, the progress overlay is hidden
                // instead of updated.
                idPhoneup_processimageview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            AppLogger.error("error", "传正照片" + responseInfo.result);
            // The URL goes to the personal or the company request depending on personType at the
            // moment the response arrives.
            MessageInfo messageInfo = new Gson().fromJson(responseInfo.result, MessageInfo.class);

            if (personType == 1) {
                mGeRenRequest.setUserCardIdFront(messageInfo.getUrl());
            } else {
                companyBean.setUserIDCardFront(messageInfo.getUrl());//正
            }
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            // State 1 lets frontPhoto2Submit pass, and it stops the submit methods from replacing
            // this URL with the stored one.
            frontIdBeanPhoto = 1;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Back to 2, so while isPhoneFront is set the photo check shows a toast and blocks
            // submission until a new upload succeeds.
            frontIdBeanPhoto = 2;
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            showToast("上传失败,请重新上传!");
            idPhoneup_processimageview.setVisibility(View.GONE);
        }
    };

    /**
     * Same flow as frontIdHandler, for the ID back image: progress message what=2, overlay
     * idPhonedown_processimageview, state in backIdBeanPhoto.
     */
    private RequestCallBack<String> backIdHandler = new RequestCallBack<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            gerenzc_queding.setClickable(false);
            gerenzc_queding.setEnabled(false);

            if (isUploading) {
                Message message = handler.obtainMessage();
                message.arg1 = (int) (((double) current / total) * 100);
                message.what = 2;

                handler.sendMessage(message);
            } else {
                idPhonedown_processimageview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            AppLogger.error("error", "传反照片 " + responseInfo.result.toString());
            MessageInfo messageInfo = new Gson().fromJson(responseInfo.result, MessageInfo.class);
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            if (personType == 1) {
                mGeRenRequest.setUserIdCardBack(messageInfo.getUrl());
            } else {
                companyBean.setUserIDCardBack(messageInfo.getUrl());//反
            }
            // State 1 lets backPhoto2Submit pass and keeps the submit methods from overwriting
            // this URL with the stored one.
            backIdBeanPhoto = 1;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            AppLogger.error("error", "onFailure---->" + error.getExceptionCode() + ":" + msg);
            backIdBeanPhoto = 2;
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            idPhonedown_processimageview.setVisibility(View.GONE);
            showToast("上传失败,请重新上传!");
        }
    };

    /**
     * Business-licence upload, with progress message what=0. Unlike the ID handlers, the URL
     * always goes into companyBean, whatever personType is.
     */
    private RequestCallBack<String> companyHandler = new RequestCallBack<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            gerenzc_queding.setClickable(false);
            gerenzc_queding.setEnabled(false);

            if (isUploading) {
                Message message = handler.obtainMessage();
                message.arg1 = (int) (((double) current / total) * 100);
                message.what = 0;
                handler.sendMessage(message);
            } else {
                gongsi_processimageview.setVisibility(View.GONE);
            }

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            MessageInfo messageInfo = gson.fromJson(responseInfo.result, MessageInfo.class);
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            companyBean.setBusinessLicenseImg(messageInfo.getUrl());// 公司营业执照
            // Marks the licence upload as done, so companyPhoto2Submit passes and
            // submitCompanyRegistration keeps this URL instead of the one from the company search.
            companyIdBeanPhoto = 1;

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            companyIdBeanPhoto = 2;
            gerenzc_queding.setClickable(true);
            gerenzc_queding.setEnabled(true);
            gongsi_processimageview.setVisibility(View.GONE);
            showToast("上传失败,请重新上传!");
        }
    };

    // 更新身份证照片的上传进度
    Handler handler = new Handler() {
        // Created with the no-argument constructor, so it runs on the looper of the thread that
        // builds the activity. Upload callbacks post progress here, and msg.what picks the
        // overlay: 0 licence, 1 ID front, 2 ID back. Each message also makes that overlay visible,
        // and arg1 is the percentage.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    gongsi_processimageview.setVisibility(View.VISIBLE);
                    gongsi_processimageview.setProgress(msg.arg1);
                    break;
                case 1:
                    idPhoneup_processimageview.setVisibility(View.VISIBLE);
                    idPhoneup_processimageview.setProgress(msg.arg1);
                    break;
                case 2:
                    idPhonedown_processimageview.setVisibility(View.VISIBLE);
                    idPhonedown_processimageview.setProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    // 查询企业存量信息
    private void queryCompanyInfo(final String queryStr) {
        // All four overridden callbacks dismiss the progress dialog shown here. A connection
        // message and the no-data text are shown as toasts, while an error result is only logged.
        baseShowDialog();
        new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setConnectDesc(String desc) {
                AppLogger.error("error", "conDesc  " + desc);
                baseDissmissDialog();
                showToast(desc);
            }

            @Override
            public void setErrorData(String errorStr, String errorCode) {
                AppLogger.error("error", "errorStr  " + errorStr + errorCode);
                baseDissmissDialog();
            }

            @Override
            public void setNoData(String noStr) {
                AppLogger.error("error", "noStr  " + noStr);
                baseDissmissDialog();
                showToast("企业存量获取失败," + noStr);

            }

            @Override
            public void setOKData(String jsonStr) {
                baseDissmissDialog();
                AppLogger.info(jsonStr);
                cunLiangBean = gson.fromJson(jsonStr, EnterpriseQiYeCunLiangBean.class);
                AppLogger.error("error", "企业存量查询结果" + cunLiangBean.toString());
                // Only the exact code "0000000" updates the form through showCompanyInfo; any
                // other code leaves it unchanged without a message.
                if (cunLiangBean.getRespCode().equals("0000000")) {
                    showCompanyInfo();
                }

            }
        }).execute(queryStr);
    }

    /**
     * Sent through the inherited BaseRequest, and only the success callback is overridden. On a
     * "0000000" response the parsed bean replaces isRegisterBodyBean and fillRegisterInfo redraws
     * the form.
     */
    private void checkRegisterStatus(String url) {
        BaseRequest(url, new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                super.setOKData(json);
                AppLogger.error("error", "查看用户是否注册并授权" + json);
                isRegisterBodyBean = gson.fromJson(json, EnterpriseIsRegisterBean.class);
                // Gson returns null for empty input, in which case the previous isRegisterBodyBean
                // is kept and the form is not touched.
                if (isRegisterBodyBean == null) {
                    return;
                }
                if (isRegisterBodyBean.getRespCode().equals("0000000")) {
                    fillRegisterInfo();
                }
            }
        });
    }

    /**
     * 提交注册信息
     */
    private void submitRegistration(String data) {
        // Shared by the personal and the company submit, which pass the JSON of mGeRenRequest or
        // companyBean.
        baseShowDialog();
        new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                super.setOKData(json);
                AppLogger.error("error", "个人信息完善结果" + json);
                EnterpriseGeRenBean bodyBean = gson.fromJson(json, EnterpriseGeRenBean.class);
                if (bodyBean != null && bodyBean.getRespCode().equals("0000000")) {
                    if (bodyBean != null) {
                        String bodyBeanStatus = bodyBean.getStatus();
                        if (bodyBeanStatus != null) {
                            // Status "1" sets the two static PurchaseConfig fields and then opens
                            // FCErrorDialogActivity; "2" goes on to payment through goToPay; any
                            // other status does nothing.
                            if (bodyBeanStatus.equals("1")) {
                                PurchaseConfig.sessionToken = "0009993";
                                PurchaseConfig.userId = "我们将在一个工作日内对您的资料进行审核。通过后，即可购买";
                                Intent intent = new Intent(EnterpriseGoukaXinXiActivity.this, FCErrorDialogActivity.class);
                                startActivity(intent);
                            } else if (bodyBeanStatus.equals("2")) {
                                goToPay();
                            }
                        }
                    }
                }
            }
        }).execute(data);

    }

    /**
     * Returns the given bitmap when there is one. Otherwise it loads a scaled copy from the path,
     * and returns null when both are null.
     */
    private Bitmap getBitmap(Bitmap bitmap, String uri) {
        if (bitmap == null && uri != null) {
            return BitmapUtils.loadScaledBitmap(uri);
        }
        return bitmap;
    }

    /**
     * Shows the chosen image in the slot picked by index and starts its upload with the matching
     * callback. An index other than 1 to 3 does nothing.
     */
    private void postImage(Bitmap bitmap, String filePath) {
        switch (index) {
            case 1:
                gongsi_image.setImageBitmap(bitmap);// 上传公司执照
                postForm(filePath, companyHandler);
                break;
            case 2:
                idPhoneup_image.setImageBitmap(bitmap);// 上传身份证正照片
                postForm(filePath, frontIdHandler);
                break;
            case 3:
                idPhonedown_image.setImageBitmap(bitmap);// 上传身份证反照片
                postForm(filePath, backIdHandler);
                break;
        }

    }

    private void postForm(String picPath, RequestCallBack<String> handler) {
        RequestParams params = new RequestParams();
        if (picPath != null) {
            // The form field name is the path with every '/' removed, e.g. "/sdcard/a.jpg" becomes
            // "sdcarda.jpg". A null path sends the request with no file part.
            params.addBodyParameter(picPath.replace("/", ""), new File(picPath));
        }
        postForm(params, PurchaseConfig.uploadUrl, handler);
    }

    /**
     * 获取用户信息 用于判断个人注册完善还是公司是否注册并授权
     *
     * @param type 1 个人 2 公司
     */
    private void queryUserInfo(int type) {
        // Asks for the registration and approval info of the wallet address; type 1 is personal
        // and 2 is company. The answer reaches fillRegisterInfo through checkRegisterStatus.
        EnterpriseIsRegisterRequest bodyBean = new EnterpriseIsRegisterRequest(getDeviceId_2(), "GetCompanyUserInfo.Req");
        bodyBean.setMobile(PurchaseConfig.walletAddress);
        bodyBean.setType("" + type);
        checkRegisterStatus(gson.toJson(bodyBean));
    }

    /**
     * 依次检查已选择的身份证正面、反面和营业执照照片是否上传成功
     */
    private boolean frontPhoto2Submit() {
        // The checks run front, then back, then licence. Only a photo the user chose to replace
        // must have state 1, and the first failure shows its toast and stops the rest. Example:
        // isPhoneFront true with frontIdBeanPhoto 2 gives false without checking the back.
        boolean passed;
        if (isPhoneFront) {
            if (frontIdBeanPhoto != 1) {
                showToast("身份证正面上传失败,请重新上传");
                passed = false;
            } else {
                passed = backPhoto2Submit();
            }
        } else {
            passed = backPhoto2Submit();
        }
        return passed;
    }

    private boolean backPhoto2Submit() {
        boolean passed;
        if (isPhoneBack) {// 如果有反面照片
            if (backIdBeanPhoto != 1) {
                showToast("身份证反面上传失败,请重新上传");
                passed = false;
            } else {
                passed = companyPhoto2Submit();
            }
        } else {
            passed = companyPhoto2Submit();
        }
        return passed;
    }

    /**
     * With no new licence photo chosen this passes, so an untouched image never blocks submission.
     */
    private boolean companyPhoto2Submit() {
        boolean passed = true;
        if (isCompanyPic && companyIdBeanPhoto != 1) {// 如果有公司照片
            showToast("公司营业执照上传失败,请重新上传");
            passed = false;
        }
        return passed;
    }

    /**
     * Called after initView, because the registration query started at its end fills views when it
     * returns.
     */
    private void initIntent() {
        instance = this;
        if (getIntent().hasExtra("preToOrderBean")) {
            preToOrderBean = (PreToOrderBean) getIntent().getSerializableExtra("preToOrderBean");
        }
        // isPerson 2 goes with the default personType 1; the radio listener keeps this same
        // reversed pairing.
        preToOrderBean.setIsPerson(2);
        isRealNameFlag = preToOrderBean.getIsNeedRealName();
        isRealName = preToOrderBean.isRealName();

        mGeRenRequest = new EnterpriseGeRenRequest(getDeviceId_2(), "PersonalRegist.Req");
        companyBean = new EnterpriseRegisterRequest(getDeviceId_2(), "RegistCompany.Req");
        // Any single order line over 1000, or a total over 10000, requires real-name details.
        // Example: lines of 800 and 1200 set the flag because 1200 > 1000, while a total of
        // exactly 10000 does not set it by itself.
        for (EnterprisePreOrderBean bean : preToOrderBean.getOrderList()) {
            if (bean.getOrder_amound() > 1000) {
                isNeedRealName = true;
            }
        }

        if (preToOrderBean.getTotal() > 10000) {
            isNeedRealName = true;
        }

        // Action-sheet picker whose item positions 0 (camera) and 1 (album) and cancel (-1) are
        // handled in onItemClick; dismissal goes to onDismiss.
        dialog = new AlertView("图片选择", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this);
        queryUserInfo(personType);
    }

    private void initView() {
        // Views are looked up by resource name through ResourceUtils rather than by generated ids.
        btn_return = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
        tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
        radioGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "radioGroup1"));
        imageGuidePerson = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_person"));// 身份证引导页
        imageGuideCompany = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_zz"));// 公司认证引导页
        dailiren_nameET = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_nameET"));
        dailiren_idno_ET = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_idno_ET"));
        idPhoneup_image = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_image"));
        idPhonedown_image = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_image"));
        qiyezc_name_ET = (EditText) findViewById(ResourceUtils.getViewId(this, "qiyezc_name_ET"));
        gongsi_image = (ImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_image"));
        gongsi_processimageview = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_processimageview"));
        cpy_rg = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "cpy_rg"));
        cpy_rb_1 = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_1"));
        cpy_rb_2 = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_2"));
        shenhe_tv = (TextView) findViewById(ResourceUtils.getViewId(this, "shenhe_tv"));
        gerenzc_queding = (Button) findViewById(ResourceUtils.getViewId(this, "gerenzc_queding"));

        idPhoneup_processimageview = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_processimageview"));
        idPhonedown_processimageview = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_processimageview"));

        qiyezhuce_yingyerela = findViewById(ResourceUtils.getViewId(this, "qiyezhuce_yingyerela"));
        gerenzhuce_shenfenrela = findViewById(ResourceUtils.getViewId(this, "gerenzhuce_shenfenrela"));
        qiyezc_nameLL = findViewById(ResourceUtils.getViewId(this, "qiyezc_nameLL"));
        gerenzc_namerela = findViewById(ResourceUtils.getViewId(this, "gerenzc_namerela"));

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("购卡信息");
        // The long-term option starts checked, which matches licenseValidity's initial value "0".
        cpy_rb_2.setChecked(true);
        cpy_rb_2.setText("长期有效");
        // 绑定监听

        bindListeners();
    }

    /**
     * Reads isRegisterBodyBean without a null check; every caller is reached only after the submit
     * methods have made sure it is set. The form values are copied into the order bean, which goes
     * to FKPaySelectActivity with the registered and show-company flags set.
     */
    private void goToPay() {
        CompanyUsersLoginResp companyInfoin = new CompanyUsersLoginResp();
        companyInfoin.setUserId(isRegisterBodyBean.getUserId());//用户id
        companyInfoin.setMobile(PurchaseConfig.walletAddress);//手机号
        companyInfoin.setRealName(dailiren_nameET.getText().toString());//真实姓名
        companyInfoin.setIdentityNo(dailiren_idno_ET.getText().toString());//身份证
        companyInfoin.setCompanyName(qiyezc_name_ET.getText().toString().trim());//公司名称
        preToOrderBean.setReg(true);
        preToOrderBean.setShowCompany(true);
        preToOrderBean.setCompanyUsersLoginResp(companyInfoin);// 公司信息
        Intent intent = new Intent(EnterpriseGoukaXinXiActivity.this, FKPaySelectActivity.class);
        intent.putExtra("preToOrderBean", preToOrderBean);
        startActivity(intent);
    }

    /**
     * 提交完善个人信息
     */
    private void submitPersonalRegistration() {

        // For an ID side with no successful new upload, the URL already stored on the server is
        // sent again. A side that was uploaded keeps the URL its callback set.
        if (isRegisterBodyBean != null) {
            if (frontIdBeanPhoto != 1) {// 如果没有上传 (即没有进行选择照片)
                if (isRegisterBodyBean.getUserIDCardFront() != null) {
                    mGeRenRequest.setUserCardIdFront(isRegisterBodyBean.getUserIDCardFront()); // 身份证正面
                }
            }
            if (backIdBeanPhoto != 1) {
                if (isRegisterBodyBean.getUserIDCardBack() != null) {
                    mGeRenRequest.setUserIdCardBack(isRegisterBodyBean.getUserIDCardBack());//身份证反面
                }
            }
        }
        mGeRenRequest.setRealName(dailiren_nameET.getText().toString());//真实姓名
        // isRegisterBodyBean is non-null here, because personalSubmitJudge returns early when it
        // is null.
        mGeRenRequest.setCardUserId(isRegisterBodyBean.getUserId());// 用户id
        mGeRenRequest.setMobile(PurchaseConfig.walletAddress);//手机号
        mGeRenRequest.setIdCardNo(dailiren_idno_ET.getText().toString());//身份证号
        AppLogger.info(gson.toJson(mGeRenRequest));
        submitRegistration(gson.toJson(mGeRenRequest));
    }

    // 绑定监听器
    private void bindListeners() {
        btn_return.setOnClickListener(this);
        imageGuidePerson.setOnClickListener(this);
        imageGuideCompany.setOnClickListener(this);
        idPhonedown_image.setOnClickListener(this);
        idPhoneup_image.setOnClickListener(this);
        gerenzc_queding.setOnClickListener(this);
        gongsi_image.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 选择是否为企业会员注册

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Company choice: personType 2 paired with isPerson 1. The company sections are
                // shown at once, while the personal choice hides them only once the re-query
                // returns and applyPersonalStatus runs.
                if (checkedId == R.id.radioBtn1) {// 企业会员注册
                    personType = 2;
                    preToOrderBean.setIsPerson(1);
                    qiyezhuce_yingyerela.setVisibility(View.VISIBLE);
                    qiyezc_nameLL.setVisibility(View.VISIBLE);
                    queryUserInfo(personType);
                } else if (checkedId == R.id.radioBtn2) {// 个人会员注册
                    personType = 1;
                    preToOrderBean.setIsPerson(2);
                    queryUserInfo(personType);
                }
            }
        });
        qiyezc_name_ET.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 公司名称完成后点击

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts the exact company-name search, after
                // the keyboard is hidden; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    queryCompanyByName();//根据企业名称查询
                    return true;
                }
                return false;
            }
        });
        cpy_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the dated option by itself leaves licenseValidity unchanged; it changes
                // only when a date is picked in the picker opened by the click listener below.
                if (checkedId == cpy_rb_1.getId()) {
                } else if (checkedId == cpy_rb_2.getId()) {
                    licenseValidity = "0";
                }
            }
        });

        cpy_rb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.init();
            }
        });

        // picker must already exist here, which is why onCreate builds it before initView.
        picker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String dateTime) {
                licenseValidity = dateTime;
                cpy_rb_1.setText(licenseValidity);
            }
        });

    }

    /**
     * Name and company name are always required, and the ID number only when isNeedRealName is
     * set. An already approved account with no new photo goes straight to payment. Otherwise the
     * photo checks must pass before confirmCompanyOverride.
     */
    private void companyBeanSubmit() {
        if (isNeedRealName) {
            if (TextUtils.isEmpty(dailiren_nameET.getText())) {
                showToast("请输入购卡人姓名");
                return;
            }
            if (TextUtils.isEmpty(dailiren_idno_ET.getText())) {
                showToast("请输入身份证号");
                return;
            }
            if (TextUtils.isEmpty(qiyezc_name_ET.getText())) {
                showToast("请输入企业名称");
                return;
            }
        } else {//暂时不实名认证
            if (TextUtils.isEmpty(dailiren_nameET.getText())) {
                showToast("请输入购卡人姓名");
                return;
            }
            if (TextUtils.isEmpty(qiyezc_name_ET.getText())) {
                showToast("请输入企业名称");
                return;
            }
        }

        // With no registration info yet, the query is started again and this tap does nothing
        // more; the user must tap again after it returns.
        if (isRegisterBodyBean == null) {
            showToast("用户信息获取失败,请稍后重试");
            queryUserInfo(personType);
            return;
        }
        String bodyBeanstatus = isRegisterBodyBean.getStatus();
        if (bodyBeanstatus != null) {
            // Status "2" is the approved state, as the inline comment says.
            if (bodyBeanstatus.equals("2")) {//通过
                if (isTakePhoto) {
                    confirmCompanyOverride();
                } else {//没有选择新照片
                    goToPay();
                }

            } else {
                if (frontPhoto2Submit()) {
                    confirmCompanyOverride();
                }
            }
        } else {
            if (frontPhoto2Submit()) {
                confirmCompanyOverride();
            }
        }


    }

    /**
     * An approved account ("2") first gets a confirmation naming its current company, since
     * submitting replaces that company link; any other or missing status submits directly.
     */
    private void confirmCompanyOverride() {
        String bodyBeanstatus = isRegisterBodyBean.getStatus();
        if (bodyBeanstatus != null) {
            if (bodyBeanstatus.equals("2")) {
                dialogs = new CustomDialogs(this, "您的账户已是【" +
                        isRegisterBodyBean.getCompanyName() + "】福卡代理人, 此操作将覆盖原代理公司信息, 确定继续吗? ", 2, 2);
                dialogs.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                    @Override
                    public void onDialogClick(String str) {
                        dialogs.dismiss();
                        submitCompanyRegistration();
                    }

                    @Override
                    public void setForgetClick(View view) {

                    }

                });
                dialogs.show();
            } else {
                submitCompanyRegistration();
            }
        } else {
            submitCompanyRegistration();
        }
    }

    /**
     * Personal counterpart of companyBeanSubmit, with the same status branching, but without the
     * company name or an override confirmation.
     */
    private void personalSubmitJudge() {
        if (isNeedRealName) {// 需要实名认证
            if (TextUtils.isEmpty(dailiren_nameET.getText())) {
                showToast("请输入购卡人姓名");
                return;
            }
            if (TextUtils.isEmpty(dailiren_idno_ET.getText())) {
                showToast("请输入身份证号");
                return;
            }
        } else {// 不需要实名认证
            if (TextUtils.isEmpty(dailiren_nameET.getText())) {
                showToast("请输入购卡人姓名");
                return;
            }
        }
        if (isRegisterBodyBean == null) {
            showToast("用户信息获取失败,请稍后重试");
            queryUserInfo(personType);
            return;
        }
        String bodyBeanstatus = isRegisterBodyBean.getStatus();
        if (bodyBeanstatus != null) {

            if (bodyBeanstatus.equals("2")) {//通过
                if (isTakePhoto) {
                    submitPersonalRegistration();
                } else {
                    goToPay();
                }
            } else {
                if (frontPhoto2Submit()) {
                    submitPersonalRegistration();
                }

            }
        } else {
            if (frontPhoto2Submit()) {
                submitPersonalRegistration();
            }
        }


    }

    /**
     * 提交企业信息
     */
    private void submitCompanyRegistration() {
        // The name field is sent as the legal person, and licenseValidity as the licence expiry
        // ("0" for long-term). isRegisterBodyBean was checked for null in companyBeanSubmit before
        // this point.
        companyBean.setCompanyName(qiyezc_name_ET.getText().toString()); // 公司名称
        companyBean.setCardUserId(isRegisterBodyBean.getUserId());// 用户id
        companyBean.setMobile(PurchaseConfig.walletAddress); // 登录手机号
        companyBean.setLegalPerson(dailiren_nameET.getText().toString());
        companyBean.setBusinessLicense(licenseValidity); // 营业执照 到期时间
        companyBean.setUserIdCardNo(dailiren_idno_ET.getText().toString()); // 身份证号码
        if (isRegisterBodyBean != null) {
            if (isRegisterBodyBean.getUserIDCardType() != null) {
                companyBean.setUserIDCardType(isRegisterBodyBean.getUserIDCardType());// 证件类型
            }
        }

        // Images without a successful new upload fall back to stored values: the ID sides to the
        // registration info, and the licence to the company search result if one was run.
        if (frontIdBeanPhoto != 1) {// 如果没有上传 (即没有进行选择照片)
            if (isRegisterBodyBean != null && isRegisterBodyBean.getUserIDCardFront() != null) {
                companyBean.setUserIDCardFront(isRegisterBodyBean.getUserIDCardFront()); // 身份证正面
            }
        }
        if (backIdBeanPhoto != 1) {
            if (isRegisterBodyBean != null && isRegisterBodyBean.getUserIDCardBack() != null) {
                companyBean.setUserIDCardBack(isRegisterBodyBean.getUserIDCardBack());//身份证反面
            }
        }
        if (companyIdBeanPhoto != 1) {
            if (cunLiangBean != null && cunLiangBean.getBusinessLicenseImg() != null) {
                companyBean.setBusinessLicenseImg(cunLiangBean.getBusinessLicenseImg());
            }
        }
        submitRegistration(gson.toJson(companyBean));
    }

    @Override
    public void onClick(View v) {
        // Each image tap records its slot in index and its replace flag before opening the picker;
        // the flag is cleared again if the picker is cancelled.
        int i = v.getId();
        if (i == R.id.btn_return) {
            exit();
        } else if (i == R.id.more_info_person) {
            Intent intent3 = new Intent(EnterpriseGoukaXinXiActivity.this, PurProtocolActivity.class);
            intent3.putExtra("title", "身份证引导");
            intent3.putExtra("url", PurchaseConfig.identityCardUrl); // 个人注册完善引导页
            startActivity(intent3);

        } else if (i == R.id.more_info_zz) {
            Intent intent4 = new Intent(EnterpriseGoukaXinXiActivity.this, PurProtocolActivity.class);
            intent4.putExtra("title", "企业认证引导");
            intent4.putExtra("url", PurchaseConfig.businessLicenseUrl);
            startActivity(intent4);
        } else if (i == R.id.idPhoneup_image) {
            hideKeyboard();
            index = 2;
            isPhoneFront = true;
            dialog.show();
        } else if (i == R.id.idPhonedown_image) {
            hideKeyboard();
            index = 3;
            isPhoneBack = true;
            dialog.show();
        } else if (i == R.id.gongsi_image) {// 企业证照片
            hideKeyboard();
            isCompanyPic = true;
            index = 1;
            dialog.show();
        } else if (i == R.id.gerenzc_queding) {
            if (personType == 1) {//个人完善
                // personType chooses the submit path, and both paths validate before anything is
                // sent.
                personalSubmitJudge();
            } else {
                companyBeanSubmit();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: picker before initView, because bindListeners registers on it, and
        // initView before initIntent, because the query started there fills these views.
        setContentView(ResourceUtils.getLayoutId(this, "activity_enterprise_geren"));
        picker = new DatePicker(this);
        initView();
        initIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first closes an open picker sheet (returning false). Otherwise it calls
            // exit() and consumes the key.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                return false;
            } else {
                exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // PurchaseConfig.userName is read again when the user returns to this screen. It can
        // only switch real-name on, never off.
        if (PurchaseConfig.userName.equals("2")) {
            isRealName = true;
            isRealNameFlag = "2";
        }
    }

    public void postForm(RequestParams params, String url, RequestCallBack<String> handler) {
        // A new HttpUtils is created for every upload; the callback receives progress, success and
        // failure for this one request.
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url, params, handler);
    }

    @Override
    public void onItemClick(Object o, int position) {// 这是点击select选项
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is launched only if some app can handle the intent; otherwise nothing
                // happens and the flags set by onClick stay as they are.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 1);
                }
                break;
            case 1:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
                break;
            case -1://back
                isCompanyPic = false;
                isPhoneBack = false;
                isPhoneFront = false;
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {
        isPhoneBack = false;
        isPhoneFront = false;
        isCompanyPic = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK counts as a cancel: the flags are cleared and only the
        // code is logged.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            String uri;
            CharSequence format;
            switch (requestCode) { // 根据相应请求码分类处理
                case 1:// 拍照
                    // The file name is this timestamp plus ".jpg"; in this pattern "hh" is the
                    // 12-hour hour.
                    format = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                    if (data != null && data.getExtras() != null) {
                        // With no output location given, the camera app returns a small preview
                        // bitmap in the "data" extra, and this is what gets saved and uploaded.
                        Object obj = data.getExtras().get("data");
                        bitmap = (Bitmap) obj;
                    }
                    if (bitmap == null) {
                        // No photo came back: handled like a cancel, since saveBitmap needs a bitmap.
                        isPhoneBack = false;
                        isPhoneFront = false;
                        isCompanyPic = false;
                        break;
                    }
                    isTakePhoto = true;
                    // The saved file path is used both for the upload part and as the fallback
                    // source in getBitmap.
                    uri = ImageSaver.saveBitmap(bitmap, format + ".jpg");
                    bitmap = getBitmap(bitmap, uri);
                    postImage(bitmap, uri);
                    break;
                case 2:// 相册选择
                    isTakePhoto = true;
                    format = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                    // The album result is turned into a file path, and the image is loaded from
                    // that path at a reduced size before upload.
                    uri = UriUtils.getPath(EnterpriseGoukaXinXiActivity.this, data.getData());//获取图片存放路径
                    Bitmap bitmap2 = getBitmap(null, uri);// 读取所选图片
                    postImage(bitmap2, uri);
                    break;
            }
        } else {
            isPhoneBack = false;
            isPhoneFront = false;
            isCompanyPic = false;
            AppLogger.error("resultCode" + resultCode);
        }
    }

    /**
     * 按企业名称查询企业存量信息
     */
    private void queryCompanyByName() {
        GsonBuilder gBuilder = new GsonBuilder();
        gBuilder.disableHtmlEscaping();
        Gson gsonin = gBuilder.create();
        EnterpriseQiYeCunLiangRequest bean = new EnterpriseQiYeCunLiangRequest(getDeviceId_2(), "GetExactCompanyInfo.Req");
        bean.setCompanyName(qiyezc_name_ET.getText().toString());
        bean.setMobile(PurchaseConfig.walletAddress);
        queryCompanyInfo(gsonin.toJson(bean));
    }

    /**
     * 展示查询到的企业存量信息
     */
    private void showCompanyInfo() {
        // cunLiangBean is not null on the normal path from queryCompanyInfo; this guard only
        // covers other callers.
        if (cunLiangBean == null) {
            showToast("企业信息获取失败,请稍后重试");
            return;
        }
        // A licence URL containing "http" is loaded with Glide; otherwise the overlay is hidden
        // and the image is reset to the upload icon.
        if (cunLiangBean.getBusinessLicenseImg() != null && cunLiangBean.getBusinessLicenseImg().contains("http")
                && !cunLiangBean.getBusinessLicenseImg().equals("")) {

            Glide.with(this) // 公司营业执照
                    .load(cunLiangBean.getBusinessLicenseImg()).placeholder(R.drawable.shangchuan_icon).into(gongsi_image);

        } else {

            gongsi_processimageview.setVisibility(View.GONE);
            gongsi_processimageview.setImageResource(R.drawable.shangchuan_icon);
            gongsi_image.setVisibility(View.VISIBLE);
            gongsi_image.setImageResource(R.drawable.shangchuan_icon);

        }

        // Values "0" and "1" select the long-term option. Any other value is parsed as a date and
        // shown on the dated option. Example: "0" checks cpy_rb_2 and keeps licenseValidity "0". A
        // null or empty value keeps the current licenseValidity.
        if (cunLiangBean.getBusinessLicense() != null && !cunLiangBean.getBusinessLicense().equals("")) {
            licenseValidity = cunLiangBean.getBusinessLicense();
            cpy_rg.setVisibility(View.VISIBLE);
            if (!licenseValidity.equals("0") && !licenseValidity.equals("1")) {
                cpy_rb_1.setChecked(true);
                String timeStr = DateUtils.formatDate(DateUtils.parseDate(licenseValidity));
                cpy_rb_1.setText(timeStr);

            } else {
                cpy_rb_2.setChecked(true);
                cpy_rb_2.setText("长期有效");
            }
        } else {
            cpy_rg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Returns when no view has focus, because the window token is taken from the focused view.
        if (getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Runs on every successful registration query. The status layout depends on personType, and
     * the name and ID number come from the order when it carries both, otherwise from the server.
     */
    private void fillRegisterInfo() {
        // 视图数据填充
        if (personType == 1) {
            applyPersonalStatus();
        } else {
            applyCompanyStatus();
        }
        //个人信息或带过来的预预览信息
        if (preToOrderBean.getRealName() != null && preToOrderBean.getRealNameNum() != null) {
            dailiren_nameET.setText(preToOrderBean.getRealName());
            dailiren_idno_ET.setText(preToOrderBean.getRealNameNum());
        } else {
            dailiren_nameET.setText(isRegisterBodyBean.getRealName());
            dailiren_idno_ET.setText(isRegisterBodyBean.getIdentityNo());
        }
        // Places the cursor at the end of the filled text in each field.
        dailiren_nameET.setSelection(dailiren_nameET.getText().toString().length());
        dailiren_idno_ET.setSelection(dailiren_idno_ET.getText().toString().length());
        // Stored ID photos are shown only when their URL is non-empty; otherwise the image views
        // keep what they already show.
        if (isRegisterBodyBean.getUserIDCardBack() != null && !isRegisterBodyBean.getUserIDCardBack().equals("")) {
            Glide.with(this) // 身份证反面
                    .load(isRegisterBodyBean.getUserIDCardBack()).placeholder(R.drawable.shenfenz_fan).into(idPhonedown_image);
        }
        if (isRegisterBodyBean.getUserIDCardFront() != null && !isRegisterBodyBean.getUserIDCardFront().equals("")) {
            Glide.with(this) // 身份证正面
                    .load(isRegisterBodyBean.getUserIDCardFront()).placeholder(R.drawable.shenfenz_zheng).into(idPhoneup_image);
        }
        // When already real-name verified, the name and ID number cannot be edited.
        if (isRealName) {
            dailiren_nameET.setEnabled(false);
            dailiren_idno_ET.setEnabled(false);
        } else {
            dailiren_nameET.setEnabled(true);
            dailiren_idno_ET.setEnabled(true);

        }
    }

    /**
     * The status text shows the review state. Status "1" (in review) also sets the two
     * PurchaseConfig fields and opens FCErrorDialogActivity.
     */
    private void applyCompanyStatus() {
        qiyezhuce_yingyerela.setVisibility(View.VISIBLE);
        qiyezc_nameLL.setVisibility(View.VISIBLE);
        shenhe_tv.setVisibility(View.VISIBLE);
        String status = isRegisterBodyBean.getStatus();
        if (status != null) {
            if (status.equals("3")) {//失败
                gerenzc_queding.setText("重新提交");
                shenhe_tv.setText("您的资料未通过审核，请修改后重新提交");
            } else if (status.equals("1")) {//审核中
                shenhe_tv.setText("您的资料正在审核中");
                PurchaseConfig.sessionToken = "0009994";
                PurchaseConfig.userId = "您的资料正在审核中";
                Intent intent = new Intent(this, FCErrorDialogActivity.class);//审核中
                startActivity(intent);
            } else if (status.equals("2")) {//审核成功
                gerenzc_queding.setText("确定");
                shenhe_tv.setText("请确认您的企业资料");
            } else {
                shenhe_tv.setText("请填写您的企业资料");
            }
        } else {
            // With no status at all the status line is hidden, although its text is still set.
            gerenzc_queding.setText("重新提交");
            shenhe_tv.setVisibility(View.GONE);
            shenhe_tv.setText("请填写您的企业资料");
        }

        // The ID section and the row shown with it are visible only when the order requires
        // real-name details.
        if (isNeedRealName) {
            gerenzhuce_shenfenrela.setVisibility(View.VISIBLE);
            gerenzc_namerela.setVisibility(View.VISIBLE);
        } else {
            gerenzhuce_shenfenrela.setVisibility(View.GONE);
            gerenzc_namerela.setVisibility(View.GONE);
        }
    }

    /**
     * Personal counterpart of applyCompanyStatus: it hides the company sections and uses the
     * personal wording. In-review also sets the PurchaseConfig fields and opens
     * FCErrorDialogActivity.
     */
    private void applyPersonalStatus() {
        qiyezhuce_yingyerela.setVisibility(View.GONE);
        qiyezc_nameLL.setVisibility(View.GONE);
        shenhe_tv.setVisibility(View.VISIBLE);
        String status = isRegisterBodyBean.getStatus();
        if (status != null) {
            if (status.equals("3")) {
                gerenzc_queding.setText("完善个人信息");
                shenhe_tv.setText("您的资料未通过审核，请修改后重新提交");
            } else if (status.equals("2")) {
                gerenzc_queding.setText("确定");
                shenhe_tv.setText("请确认您的个人资料");
            } else if (status.equals("1")) {
                gerenzc_queding.setText("完善个人信息");
                shenhe_tv.setText("您的资料正在审核中");
                PurchaseConfig.sessionToken = "0009993";
                PurchaseConfig.userId = "您的资料正在审核中";
                Intent intent = new Intent(this, FCErrorDialogActivity.class);
                startActivity(intent);
            } else {
                gerenzc_queding.setText("完善个人信息");
                shenhe_tv.setText("请填写您的个人资料");
            }
        } else {
            gerenzc_queding.setText("完善个人信息");
            shenhe_tv.setVisibility(View.GONE);
            shenhe_tv.setText("请填写您的个人资料");
        }
        // Same real-name rule as the company layout.
        if (isNeedRealName) {
            gerenzhuce_shenfenrela.setVisibility(View.VISIBLE);
            gerenzc_namerela.setVisibility(View.VISIBLE);
        } else {
            gerenzhuce_shenfenrela.setVisibility(View.GONE);
            gerenzc_namerela.setVisibility(View.GONE);
        }

    }
}
