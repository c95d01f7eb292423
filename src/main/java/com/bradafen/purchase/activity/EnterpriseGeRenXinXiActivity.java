/*
 * Collects a card buyer's name, ID number, address, ID-card photos and ID expiry, and can also
 * look up a company's stored details by name, then either submits the data for review or forwards
 * it to the payment step. Choosing the personal option asks the server for the user's registration
 * record, and its status decides the button text, which fields are locked and what is prefilled.
 * Photos come from the camera or the gallery and are uploaded at once through xUtils HttpUtils.
 * The URLs that come back are kept in personalRegisterRequest until submit. Network callbacks and
 * click handlers share fields such as status, isRegisterBean, fieldsLocked and the upload states,
 * so later steps read what earlier responses stored.
 */
package com.bradafen.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bradafen.baselib.view.ProcessImageView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.DatePicker;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.util.UriUtils;
import com.bradafen.wallet.request.entity.CommonRequest;
import com.bradafen.wallet.request.entity.EnterpriseGeRenRequest;
import com.bradafen.purchase.entity.req.EnterpriseIsRegisterRequest;
import com.bradafen.purchase.entity.req.EnterpriseQiYeCunLiangRequest;
import com.bradafen.wallet.request.entity.EnterpriseRegisterRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.purchase.entity.rsp.EnterpriseGeRenBean;
import com.bradafen.purchase.entity.rsp.EnterpriseIsRegisterBean;
import com.bradafen.wallet.response.entity.EnterpriseQiYeCunLiangBean;
import com.bradafen.wallet.response.entity.GetAuthRealNameResponse;
import com.bradafen.purchase.entity.rsp.MessageInfo;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that is also its own click, action-sheet item and dismiss listener: onClick dispatches on
 * view ID, onItemClick handles the photo source choice, and onDismiss clears the pending-photo
 * flags.
 */
public class EnterpriseGeRenXinXiActivity extends PubBaseActivity implements View.OnClickListener, OnItemClickListener, OnDismissListener {

    private RadioGroup certTypeGroup;
    /**
     * Set to 1 by the first radio option and to 2 by the second. Several lock rules disable the
     * name and ID fields only when it is 2.
     */
    private int accountType = 1;
    private EditText companyNameEdit;//企业名称
    private Button submitButton;// 底部按钮
    private EditText nameEdit;// 姓名
    /**
     * Collects the personal submission. Upload callbacks write each photo URL as soon as that
     * upload succeeds, and submitPersonalRequest fills the remaining fields just before sending.
     */
    EnterpriseGeRenRequest personalRegisterRequest;
    private TextView certTimeText, reviewText;
    private RadioGroup expiryGroup;
    private RadioButton chooseTimeRadio, longTermRadio, businessDateRadio, businessLongTermRadio;
    private RelativeLayout certLayout;
    private EditText addressEdit, idNoEdit;
    private TextView businessExpiryText;
    private RadioGroup businessExpiryGroup;
    private DatePicker businessDateSelector;
    private ImageView backButton, companyGuideButton;
    private ImageView businessLicenseImage, idFrontImage, idBackImage, personGuideButton;
    private View companyBlock;
    private AlertView photoDialog;
    private ProcessImageView companyProgressView, frontProgressView, backProgressView;
    /**
     * index is 2 while the front photo is being picked and 3 for the back, and onPhotoPicked uses
     * it to choose the image view and callback. Each upload state stays 0 until its upload ends,
     * then becomes 1 on success and 2 on failure.
     */
    private int index, frontUploadState, backUploadState;
    /**
     * Replaced by every parsed registration response, even one whose response code is not
     * "0000000"; it stays null until the first response arrives.
     */
    private EnterpriseIsRegisterBean isRegisterBean;
    private EnterpriseRegisterRequest registerRequest;
    private PreToOrderBean preToOrderBean;// 订单信息
    private EnterpriseQiYeCunLiangBean companyInfoBean;
    /**
     * userId comes from the registration record and is sent as the card user ID and in
     * goToMakeWay. businessLicenseExpiry is "0" for long term, a picker date, or the value loaded
     * from company info.
     */
    private String userId, businessLicenseExpiry;
    public UserManagerPayStatusRsp payStatusRsp;
    /**
     * expiryDate is the ID-card expiry: "0" when long term is picked, a picker date, or the stored
     * value. status is the server's registration status, compared against "1", "2" and "3".
     */
    private String expiryDate, status;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points to this instance.
     */
    public static EnterpriseGeRenXinXiActivity instance;
    /**
     * Parsed from PurchaseConfig.userName. At 2 or more, fillAddressAndImages fills name and ID
     * from the real-name query instead of the registration record.
     */
    private int authLevel;
    private TextView tvTitle;
    /**
     * Becomes true when member info loads while accountType is 1. From then on loadExistingImages
     * leaves the name and ID fields as they are.
     */
    private boolean memberInfoLoaded = false;
    /**
     * True only while status is "2". It makes prefilled fields read-only and shows the ID expiry
     * as plain text.
     */
    private boolean fieldsLocked = false;
    DatePicker idDateSelector;
    private IdCardValidator idCardValidator;

    // ============================================================
    // Initialization
    // ============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_enterprise_geren"));
        // The ID date picker must exist before init, because init registers its date listener on
        // it.
        idDateSelector = new DatePicker(this);
        instance = this;
        // init looks up every view, tvTitle included, so the title lines below rely on it running
        // first.
        init();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("购卡信息");
        // One request object per screen. Every photo upload and the final submit write into this
        // same instance.
        personalRegisterRequest = new EnterpriseGeRenRequest(getDeviceId_2(), "PersonalRegist.Req");
        // Reads the order bean and builds the photo dialog, the ID validator and the company
        // request. The intent must carry "preToOrderBean", because initIntent calls setShowCompany
        // on it right after reading it.
        initIntent();
        InputUtils.addFilter(idNoEdit);
        InputUtils.addFilter(addressEdit);
        InputUtils.addFilter(nameEdit);
        InputUtils.addFilter(companyNameEdit);
        setupNameFocusListener();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance, already stored by its own onCreate, from
        // being cleared when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void init() {
        businessDateSelector = new DatePicker(this);

        companyNameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "qiyezc_nameET"));
        companyGuideButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_zz"));
        businessLicenseImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_image1"));
        companyProgressView = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "gongsi_processimageview"));
        businessExpiryText = (TextView) findViewById(ResourceUtils.getViewId(this, "cpy_businessLicense_time"));
        businessExpiryGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "cpy_rg"));
        businessDateRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_1"));
        businessLongTermRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "cpy_rb_2"));
        companyBlock = findViewById(ResourceUtils.getViewId(this, "qiyezhuce_yingyerela"));
        certTypeGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "radioGroup1"));
        tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
        certTimeText = (TextView) findViewById(ResourceUtils.getViewId(this, "cert_time_tv"));
        reviewText = (TextView) findViewById(ResourceUtils.getViewId(this, "shenhe_tv"));
        expiryGroup = (RadioGroup) findViewById(ResourceUtils.getViewId(this, "time_group"));
        chooseTimeRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "choose_time"));
        longTermRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "changqi_time"));
        backButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
        idNoEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_idno_ET"));
        nameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "dailiren_nameET"));
        addressEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "gerenzc_dizhiET"));
        submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "gerenzc_queding"));
        idFrontImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_image"));
        certLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "cert_layoout"));
        idBackImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_image"));
        frontProgressView = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhoneup_processimageview"));
        backProgressView = (ProcessImageView) findViewById(ResourceUtils.getViewId(this, "idPhonedown_processimageview"));
        personGuideButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "more_info_person"));

        // Only these six views route to onClick. The radio options use their own listeners below.
        submitButton.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        idFrontImage.setOnClickListener(this);
        personGuideButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        companyGuideButton.setOnClickListener(this);//企业认证引导

        // 身份证号只允许输入数字和字母
        idNoEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        //身份证有效期选择
        chooseTimeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on click rather than on check change, so the user can pick
                // again even while this option is already checked.
                idDateSelector.init();
            }
        });

        expiryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == chooseTimeRadio.getId()){

                }else if (checkedId == longTermRadio.getId()){
                    // Long term is recorded as "0" only while the ID expiry block is visible. When
                    // applyExpiryUi has hidden it, expiryDate keeps its previous value.
                    if (certLayout.getVisibility() == View.VISIBLE){
                        expiryDate = "0";
                    }
                }
            }
        });

        idDateSelector.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Same visibility rule as the long-term option. The chosen date also becomes the
                // option's label so the user sees it.
                if (certLayout.getVisibility() == View.VISIBLE){
                    expiryDate = date;
                    chooseTimeRadio.setText(expiryDate);
                }
            }
        });

        certTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioBtn1) {
                    // Company purchase shows the company name and license block, then reloads the
                    // stored ID images. loadExistingImages may also start the member info query.
                    Toast.makeText(EnterpriseGeRenXinXiActivity.this, "企业购卡", Toast.LENGTH_LONG).show();
                    companyBlock.setVisibility(View.VISIBLE);
                    companyNameEdit.setVisibility(View.VISIBLE);
                    accountType = 1;
                    loadExistingImages();
                } else if (checkedId == R.id.radioBtn2) {
                    // Personal purchase hides the company inputs and refreshes authLevel before
                    // loading the registration record.
                    accountType = 2;
                    companyBlock.setVisibility(View.GONE);
                    companyNameEdit.setVisibility(View.GONE);
                    // PurchaseConfig.userName is stored as text. When it is absent, the previous
                    // authLevel is kept.
                    if (PurchaseConfig.userName != null) {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // plain integer: "2" gives 2, but "2a" or "" throws.
                        authLevel = Integer.parseInt(PurchaseConfig.userName);
                    }
                    AppLogger.error("error", "isshiming" + authLevel);
                    if (false && authLevel >= 2) {
                        queryMemberUserInfo();
                    } else {
                        // Starts the chain checkRegistration, applyStatusUi, fillAddressAndImages
                        // that prefills the form from the server record.
                        requestUserInfo();
                    }
                    Toast.makeText(EnterpriseGeRenXinXiActivity.this, "个人购卡", Toast.LENGTH_LONG).show();
                }
            }
        });

        businessDateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the ID date, the picker opens on every click of the date option.
                businessDateSelector.init();
            }
        });

        businessExpiryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == businessDateRadio.getId()){

                }else if (checkedId == businessLongTermRadio.getId()){
                    // "0" marks a long-term license, the same code the company info response uses
                    // for long term.
                    businessLicenseExpiry = "0";
                }
            }
        });
        businessDateSelector.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The picked date is both stored and shown as the option label.
                businessLicenseExpiry = date;
                businessDateRadio.setText(businessLicenseExpiry);
            }
        });

        // At this point isRegisterBean is still null, so this call can only start the member
        // query, and only when the userName text parses to 2 or more.
        loadExistingImages();
    }

    private void initIntent() {
        if (getIntent().hasExtra("preToOrderBean")) {
            preToOrderBean = (PreToOrderBean) getIntent().getSerializableExtra("preToOrderBean");
        }
        preToOrderBean.setShowCompany(false);

        // AlertView reports the two items as positions 0 and 1 and cancel as -1 to onItemClick.
        // This activity also receives the dismiss callback.
        photoDialog = new AlertView("图片选择", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this);
        idCardValidator = new IdCardValidator();
        registerRequest = new EnterpriseRegisterRequest(getDeviceId_2(), "RegistCompany.Req");
    }

    // ============================================================
    // Helper methods
    // ============================================================

    private void goToMakeWay() {
        // Builds the buyer record from the current field values rather than the server record, so
        // on-screen edits are what FKMakeWayActivity receives.
        CompanyUsersLoginResp companyUsersLoginResp = new CompanyUsersLoginResp();
        companyUsersLoginResp.setUserId(userId);
        companyUsersLoginResp.setAddress(addressEdit.getText().toString());
        companyUsersLoginResp.setMobile(PurchaseConfig.walletAddress);
        companyUsersLoginResp.setRealName(nameEdit.getText().toString());
        companyUsersLoginResp.setIdentityNo(idNoEdit.getText().toString());
        preToOrderBean.setReg(true);
        preToOrderBean.setShowCompany(true);
        // When no expiry was picked or loaded, the bean keeps whatever expiry it already carried.
        if (expiryDate != null){
            preToOrderBean.setExpiryDate(expiryDate);
        }// 保存身份证有效期
        preToOrderBean.setCompanyUsersLoginResp(companyUsersLoginResp);
        // setReg and setShowCompany are applied before the bean is put into the intent, so the
        // next screen receives both flags as true.
        Intent tPayOnlineIntent = new Intent(this, FKMakeWayActivity.class);
        tPayOnlineIntent.putExtra("preToOrderBean", preToOrderBean);
        startActivity(tPayOnlineIntent);
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus; the check avoids asking a null view
        // for its window token.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // ============================================================
    // Data Loading
    // ============================================================

    private void requestUserInfo() {
        EnterpriseIsRegisterRequest enterpriseIsRegisterRequest = new EnterpriseIsRegisterRequest(getDeviceId_2(), "GetCompanyUserInfo.Req");
        enterpriseIsRegisterRequest.setMobile(PurchaseConfig.walletAddress);
        // Asks with type "1" for the record tied to the wallet address. The reply is handled by
        // checkRegistration's callback.
        enterpriseIsRegisterRequest.setType("1");
        checkRegistration(gson.toJson(enterpriseIsRegisterRequest));//查看用户是否注册并授权
        AppLogger.error("error", "查看用户是否注册并授权" + gson.toJson(enterpriseIsRegisterRequest));
    }

    private void queryMemberUserInfo() {
        RequestBaseEntity payStatusRequest = new RequestBaseEntity(getDeviceId_2(), "QueryMemUserInfo.Req");
        // The progress dialog shown here is closed in setOKData.
        baseShowDialog();
        String map = gson.toJson(payStatusRequest);
        AppLogger.error("error", "queryMemberUserInfo--->" + map);
        new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                AppLogger.error("error", "queryMemberUserInfo--->" + json);
                baseDissmissDialog();
                payStatusRsp = gson.fromJson(json, UserManagerPayStatusRsp.class);

                // Only the response code "0000000" continues. With accountType 1 the code also
                // sets memberInfoLoaded, so a later loadExistingImages keeps name and ID. Both
                // branches then fetch the registration record.
                if (payStatusRsp != null && payStatusRsp.getRespCode().equals("0000000")) {
                    if (accountType == 1) {
                        memberInfoLoaded = true;
                        requestUserInfo();
                    } else {
                        requestUserInfo();
                    }

                }
            }
        }).execute(map);
    }

    /**
     * Maps status to button text, review message and fieldsLocked. applyExpiryUi and
     * fillAddressAndImages read fieldsLocked, which is why they run after the branch. Example:
     * status "2" sets fieldsLocked to true, so stored name and ID are disabled when accountType is
     * 2.
     */
    private void applyStatusUi() {
        reviewText.setVisibility(View.VISIBLE);
        if (status != null) {
            if (status.equals("3")) {
                submitButton.setText("完善个人信息");
                reviewText.setText("您的资料未通过审核，请修改后重新提交");
                fieldsLocked = false;
            } else if (status.equals("2")) {
                submitButton.setText("下一步");
                reviewText.setText("请确认您的个人资料");
                fieldsLocked = true;
            } else if (status.equals("1")) {
                submitButton.setText("完善个人信息");
                reviewText.setText("您的资料正在审核中");
                fieldsLocked = false;
                // Status "1" sets two shared PurchaseConfig fields and opens FCErrorDialogActivity
                // right away. The form below it stays editable.
                PurchaseConfig.sessionToken = "0009993";
                PurchaseConfig.userId = "您的资料正在审核中";
                Intent errorIntent = new Intent(this, FCErrorDialogActivity.class);
                startActivity(errorIntent);
            } else {
                submitButton.setText("完善个人信息");
                reviewText.setText("请填写您的个人资料");
                fieldsLocked = false;
            }
            // Runs only for a non-null status. A null status hides the whole ID expiry block below
            // instead.
            applyExpiryUi();
        } else {
            submitButton.setText("完善个人信息");
            // With the block hidden, onClick skips the expiry check, and the expiry radio
            // listeners leave expiryDate unchanged.
            certLayout.setVisibility(View.GONE);
            reviewText.setVisibility(View.GONE);
            reviewText.setText("请填写您的个人资料");
            fieldsLocked = false;
        }
        // Runs for both branches, so address and photos are prefilled whenever a record exists,
        // whatever its status.
        fillAddressAndImages();
    }

    /**
     * Chooses one of three layouts from the stored expiry. Missing or empty shows the radio
     * chooser. "1" hides the whole ID expiry block. Any other value goes into expiryDate and is
     * shown read-only when locked or preselected when not.
     */
    private void applyExpiryUi() {
        if (isRegisterBean == null || isRegisterBean.getExpiryDate() == null || isRegisterBean.getExpiryDate().equals("")) {
            certTimeText.setVisibility(View.GONE);
            expiryGroup.setVisibility(View.VISIBLE);
            certLayout.setVisibility(View.VISIBLE);
        } else if (isRegisterBean.getExpiryDate().equals("1")) {
            // With the block hidden, submit needs no expiry, and the value "1" is not copied into
            // expiryDate here.
            certLayout.setVisibility(View.GONE);
        } else {
            certLayout.setVisibility(View.VISIBLE);
            expiryDate = isRegisterBean.getExpiryDate();
            if (fieldsLocked) {
                certTimeText.setClickable(false);
                certTimeText.setVisibility(View.VISIBLE);
                expiryGroup.setVisibility(View.GONE);
                // "0" stands for long term and is shown with the long-term label instead of a
                // date.
                if (!isRegisterBean.getExpiryDate().equals("0")) {
                    certTimeText.setText(isRegisterBean.getExpiryDate());
                } else {
                    certTimeText.setText("长期" + "有效");
                }
            } else {
                certTimeText.setVisibility(View.GONE);
                expiryGroup.setVisibility(View.VISIBLE);
                if (!isRegisterBean.getExpiryDate().equals("0")) {
                    chooseTimeRadio.setText(isRegisterBean.getExpiryDate());
                    chooseTimeRadio.setChecked(true);
                } else {
                    longTermRadio.setChecked(true);
                    longTermRadio.setText("长期" + "有效");
                }
            }
        }
    }

    private void fillAddressAndImages() {
        if (isRegisterBean != null) {
            // At auth level 2 or more, name and ID are filled by queryAuthRealName's response, so
            // this record's name and ID are not used.
            if (authLevel >= 2) {
                queryAuthRealName();
            } else {
                if (isRegisterBean.getRealName() != null && !isRegisterBean.getRealName().equals("")) {
                    nameEdit.setText(isRegisterBean.getRealName());
                    nameEdit.setSelection(isRegisterBean.getRealName().length());
                    // When locked, the field is disabled only for accountType 2. For accountType 1
                    // it keeps whatever enabled state it already had.
                    if (fieldsLocked) {
                        if (accountType == 2) {
                            nameEdit.setEnabled(false);
                        }
                    } else {
                        nameEdit.setEnabled(true);
                    }
                } else {
                    nameEdit.setEnabled(true);
                }

                if (isRegisterBean.getIdentityNo() != null && !isRegisterBean.getIdentityNo().equals("")) {
                    idNoEdit.setText(isRegisterBean.getIdentityNo());
                    if (fieldsLocked) {
                        if (accountType == 2) {
                            idNoEdit.setEnabled(false);
                        }
                    } else {
                        idNoEdit.setEnabled(true);
                    }
                } else {
                    idNoEdit.setEnabled(true);
                }
            }
            // Unlike name and ID, the address is disabled whenever fields are locked, whatever the
            // accountType.
            if (isRegisterBean.getUserAddress() != null && !isRegisterBean.getUserAddress().equals("")) {
                addressEdit.setText(isRegisterBean.getUserAddress());
                if (fieldsLocked) {
                    addressEdit.setEnabled(false);
                    addressEdit.setClickable(false);
                } else {
                    addressEdit.setEnabled(true);
                    addressEdit.setClickable(true);
                }
            } else {
                addressEdit.setEnabled(true);
                addressEdit.setClickable(true);
            }

            if (isRegisterBean.getUserIDCardBack() != null && !isRegisterBean.getUserIDCardBack().equals("")) {
                Glide.with(this)
                        .load(isRegisterBean.getUserIDCardBack())
                        .placeholder(R.drawable.shenfenz_fan)
                        .into(idBackImage);
                // A locked record with a stored photo makes the image unclickable, so no
                // replacement photo can be picked for that side.
                if (fieldsLocked) {
                    idBackImage.setClickable(false);
                } else {
                    idBackImage.setClickable(true);
                }
            } else {
                idBackImage.setClickable(true);
            }

            if (isRegisterBean.getUserIDCardFront() != null && !isRegisterBean.getUserIDCardFront().equals("")) {
                Glide.with(this)
                        .load(isRegisterBean.getUserIDCardFront())
                        .placeholder(R.drawable.shenfenz_zheng)
                        .into(idFrontImage);
                if (fieldsLocked) {
                    idFrontImage.setClickable(false);
                } else {
                    idFrontImage.setClickable(true);
                }
            } else {
                idFrontImage.setClickable(true);
            }
        }
    }

    // ============================================================
    // Validation
    // ============================================================

    boolean backPhotoPending = false;
    boolean frontPhotoPending = false;

    private boolean isBackPhotoValid() {
        if (backPhotoPending) {
            // A pick in progress passes only when its upload reached state 1. State 0 (still
            // uploading or never sent) and state 2 (failed) both fail here.
            if (backUploadState != 1) {
                showToast("身份证反面上传失败,请重新上传");
                return false;
            }
        } else {
            // Without a pending pick, either a stored back URL or one uploaded earlier on this
            // screen is enough.
            if ((isRegisterBean == null || isRegisterBean.getUserIDCardBack() == null) && personalRegisterRequest.getUserIdCardBack() == null) {
                showToast("请选择身份证反面");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the front first and then the back, so the front message shows first; true means both
     * sides pass.
     */
    private boolean isFrontPhotoValid() {
        if (frontPhotoPending) {
            if (frontUploadState != 1) {
                showToast("身份证正面上传失败,请重新上传");
                return false;
            }
        } else {
            if ((isRegisterBean == null || isRegisterBean.getUserIDCardFront() == null) && personalRegisterRequest.getUserCardIdFront() == null) {
                showToast("请选择身份证正面");
                return false;
            }
        }
        return isBackPhotoValid();
    }

    private void submitPersonalRequest() {
        if (isRegisterBean != null) {
            // A side whose upload did not succeed falls back to the stored URL. Example: front
            // uploaded (state 1), back untouched (state 0) sends the new front URL with the stored
            // back URL.
            if (frontUploadState != 1) {
                if (isRegisterBean.getUserIDCardFront() != null) {
                    personalRegisterRequest.setUserCardIdFront(isRegisterBean.getUserIDCardFront());
                }
            }
            if (backUploadState != 1) {
                if (isRegisterBean.getUserIDCardBack() != null) {
                    personalRegisterRequest.setUserIdCardBack(isRegisterBean.getUserIDCardBack());
                }
            }
        }
        // Only a chosen or loaded expiry is sent; otherwise the request keeps any expiry set on it
        // earlier.
        if (expiryDate != null){
            personalRegisterRequest.setExpiryDate(expiryDate);
        }// 保存身份证有效期

        personalRegisterRequest.setRealName(nameEdit.getText().toString());
        personalRegisterRequest.setCardUserId(userId);
        personalRegisterRequest.setAddress(addressEdit.getText().toString());
        personalRegisterRequest.setMobile(PurchaseConfig.walletAddress);
        personalRegisterRequest.setIdCardNo(idNoEdit.getText().toString());
        // The response is handled in submitPersonalInfo, which decides from its status whether to
        // wait for review or move on to payment.
        submitPersonalInfo(gson.toJson(personalRegisterRequest));
        AppLogger.error("error", "个人信息完善请求" + gson.toJson(personalRegisterRequest));
    }

    // ============================================================
    // Photo handling
    // ============================================================

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take the capture intent; then nothing
        // starts and no result arrives. Request code 1 is matched in onActivityResult.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Besides showing stored ID images, this starts the member info query whenever
     * PurchaseConfig.userName is 2 or more. That value must be numeric text, since
     * Integer.parseInt throws otherwise. With no registration record yet, nothing else changes.
     */
    private void loadExistingImages() {
        // The parse happens on every call, so non-numeric userName text throws here too, before
        // any image is touched.
        if (PurchaseConfig.userName != null && Integer.parseInt(PurchaseConfig.userName) >= 2) {
            queryMemberUserInfo();
        }
        if (isRegisterBean != null) {
            if (isRegisterBean.getUserIDCardBack() != null && !isRegisterBean.getUserIDCardBack().equals("")) {
                Glide.with(this)
                        .load(isRegisterBean.getUserIDCardBack())
                        .placeholder(R.drawable.shenfenz_fan)
                        .into(idBackImage);
            } else {
                // With no stored back photo, the progress view is hidden and both views show the
                // placeholder, so the user sees an empty slot to tap.
                backProgressView.setVisibility(View.GONE);
                backProgressView.setImageResource(R.drawable.shenfenz_fan);
                idBackImage.setVisibility(View.VISIBLE);
                idBackImage.setImageResource(R.drawable.shenfenz_fan);
            }

            if (isRegisterBean.getUserIDCardFront() != null && !isRegisterBean.getUserIDCardFront().equals("")) {
                Glide.with(this)
                        .load(isRegisterBean.getUserIDCardFront())
                        .placeholder(R.drawable.shenfenz_zheng)
                        .into(idFrontImage);
            } else {
                frontProgressView.setVisibility(View.GONE);
                frontProgressView.setImageResource(R.drawable.shenfenz_zheng);
                idFrontImage.setVisibility(View.VISIBLE);
                idFrontImage.setImageResource(R.drawable.shenfenz_zheng);
            }

            //身份证有效期
            if (isRegisterBean.getExpiryDate() != null && !isRegisterBean.getExpiryDate().equals("")){
                // Unlike applyExpiryUi, this method treats "1" the same as "0" and shows both with
                // the long-term label.
                expiryDate = isRegisterBean.getExpiryDate();
                if (fieldsLocked){
                    if (expiryDate.equals("0") || expiryDate.equals("1")){
                        longTermRadio.setChecked(true);
                        longTermRadio.setText("长期" + "有效");
                    } else {
                        chooseTimeRadio.setChecked(true);
                        chooseTimeRadio.setText(expiryDate);
                    }
                } else {
                    expiryGroup.setVisibility(View.VISIBLE);
                    if (expiryDate.equals("0") || expiryDate.equals("1")){
                        longTermRadio.setChecked(true);
                        longTermRadio.setText("长期" + "有效");
                    } else {
                        chooseTimeRadio.setChecked(true);
                        // Unlocked dates are parsed and reformatted with DateUtils before display;
                        // locked ones are shown exactly as stored.
                        Date date = DateUtils.parseDate(expiryDate);
                        String dateStr = DateUtils.formatDate(date);
                        chooseTimeRadio.setText(dateStr);
                    }
                }
            } else {
                expiryGroup.setVisibility(View.VISIBLE);
            }


            // Once member info has loaded, name and ID are left as they are; otherwise both are
            // set from the record, and empty values clear the fields.
            if (!memberInfoLoaded) {
                if (isRegisterBean.getRealName() != null && !isRegisterBean.getRealName().equals("")) {
                    nameEdit.setText(isRegisterBean.getRealName());
                } else {
                    nameEdit.setText("");
                }
                if (isRegisterBean.getIdentityNo() != null && !isRegisterBean.getIdentityNo().equals("")) {
                    idNoEdit.setText(isRegisterBean.getIdentityNo());
                } else {
                    idNoEdit.setText("");
                }
            }

        }
    }

    // ============================================================
    // Upload progress handler
    // ============================================================

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    frontProgressView.setVisibility(View.VISIBLE);
                    frontProgressView.setProgress(msg.arg1);
                    break;
                case 2:
                    backProgressView.setVisibility(View.VISIBLE);
                    backProgressView.setProgress(msg.arg1);
                    break;
            }
        }
    };

    // ============================================================
    // Upload callbacks
    // ============================================================

    private RequestCallBack<String> frontUploadCallback = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            AppLogger.error("error", "传正照片" + responseInfo.result);
            // Reads the uploaded file's URL from the JSON reply and stores it in the request.
            // State 1 then lets validation and submitPersonalRequest use this URL.
            MessageInfo frontMsgInfo = new Gson().fromJson(responseInfo.result, MessageInfo.class);
            personalRegisterRequest.setUserCardIdFront(frontMsgInfo.getUrl());
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            frontUploadState = 1;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            AppLogger.error("error", "onFailure---->" + e.getExceptionCode() + ":" + s);
            // State 2 makes a pending front pick fail validation, and submitPersonalRequest falls
            // back to any stored front URL.
            frontUploadState = 2;
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            showToast("上传失败,请重新上传!");
            frontProgressView.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Submit stays disabled while bytes are moving, so submit cannot run with an
            // unfinished front upload; success or failure turns it back on.
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
            if (isUploading) {
                Message msg = handler.obtainMessage();
                // Percentage from bytes: 512 of 2048 gives 0.25 * 100 = 25. The double division
                // keeps the fraction, while int division would give 0 for every partial value.
                msg.arg1 = (int) ((double) current / (double) total * 100);
                msg.what = 1;
                submitButton.setClickable(false);
                handler.sendMessage(msg);
            } else {
                frontProgressView.setVisibility(View.GONE);
            }
        }
    };

    private RequestCallBack<String> backUploadCallback = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException exception, String s) {
            AppLogger.error("error", "onFailure---->" + exception.getExceptionCode() + ":" + s);
            // Mirrors the front callback: state 2 makes a pending back pick fail validation and
            // lets submit fall back to a stored back URL.
            backUploadState = 2;
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            backProgressView.setVisibility(View.GONE);
            showToast("上传失败,请重新上传!");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
            if (isUploading) {
                Message msg = handler.obtainMessage();
                msg.arg1 = (int) ((double) current / (double) total * 100);
                // what 2 routes this progress to the back progress view in the handler.
                msg.what = 2;
                handler.sendMessage(msg);
            } else {
                backProgressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            AppLogger.error("error", "传反照片 " + responseInfo.result.toString());
            MessageInfo backMsgInfo = new Gson().fromJson(responseInfo.result, MessageInfo.class);
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            // The back URL goes into the same request object as the front, so one submit sends
            // both.
            personalRegisterRequest.setUserIdCardBack(backMsgInfo.getUrl());
            backUploadState = 1;
        }
    };

    // ============================================================
    // Network
    // ============================================================

    public void sendRequest(RequestParams params, String url, RequestCallBack<String> callback) {
        // Each call builds its own HttpUtils and posts the params to the given URL; the callback
        // receives progress, success or failure.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    private void queryCompanyCount(String json) {
        // Every branch below closes this dialog, so none of the outcomes leaves it open.
        this.baseShowDialog();
        new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setConnectDesc(String conDesc) {
                AppLogger.error("error", "conDesc  " + conDesc);
                EnterpriseGeRenXinXiActivity.this.baseDissmissDialog();
                showToast(conDesc);
                // Lets the user correct the company name; leaving the field again with text in it
                // reruns the lookup.
                setNameFocusable(true);
            }

            @Override
            public void setErrorData(String errorCode, String errorStr) {
                AppLogger.error("error", "errorStr  " + errorCode + errorStr);
                EnterpriseGeRenXinXiActivity.this.baseDissmissDialog();
            }

            @Override
            public void setNoData(String noStr) {
                AppLogger.error("error", "noStr  " + noStr);
                EnterpriseGeRenXinXiActivity.this.baseDissmissDialog();
                showToast("企业存量获取失败," + noStr);
                setNameFocusable(true);
            }

            @Override
            public void setOKData(String json) {
                EnterpriseGeRenXinXiActivity.this.baseDissmissDialog();
                AppLogger.info(json);
                companyInfoBean = gson.fromJson(json, EnterpriseQiYeCunLiangBean.class);
                AppLogger.error("error", "企业存量查询结果" + companyInfoBean.toString());
                // Only the code "0000000" applies the result. Any other code just closes the
                // dialog and leaves the fields as they were.
                if (companyInfoBean.getRespCode().equals("0000000")) {
                    applyCompanyInfo();
                }//企业存量查询结果返回码

            }
        }).execute(json);
    }

    private void checkRegistration(String json) {
        // On the code "0000000", stores userId and status and then applies them to the form
        // through applyStatusUi.
        BaseRequest(json, new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                super.setOKData(json);
                AppLogger.error("error", "查看用户是否注册并授权" + json);
                isRegisterBean = gson.fromJson(json, EnterpriseIsRegisterBean.class);
                if (isRegisterBean != null && isRegisterBean.getRespCode().equals("0000000")) {
                    userId = isRegisterBean.getUserId();
                    status = isRegisterBean.getStatus();
                    applyStatusUi();
                }//查看用户是否注册并授权返回码
            }
        });
    }

    /**
     * Sends the finished request. Response status "1" opens the review dialog, "2" goes on to
     * goToMakeWay, and other statuses do nothing visible.
     */
    private void submitPersonalInfo(String json) {
        baseShowDialog();
        new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                super.setOKData(json);
                AppLogger.error("error", "个人信息完善结果" + json);
                EnterpriseGeRenBean bean = gson.fromJson(json, EnterpriseGeRenBean.class);
                if (bean.getRespCode().equals("0000000") && bean != null) {
                    String status = bean.getStatus();
                    if (status != null) {
                        if(status.equals("1")){
                            PurchaseConfig.sessionToken = "0009993";
                            PurchaseConfig.userId = "我们将在一个工作日内对您的资料进行审核。通过后，即可购买";
                            Intent errorIntent = new Intent(EnterpriseGeRenXinXiActivity.this, FCErrorDialogActivity.class);
                            startActivity(errorIntent);
                        }else if (status.equals("2")){
                            goToMakeWay();
                        }
                    }
                }

            }
        }).execute(json);
    }

    // ============================================================
    // Name editing flow
    // ============================================================

    /**
     * 企业名称焦点变化监听
     */
    private void setupNameFocusListener() {
        // Starts the exact-name lookup when the field loses focus with text in it; gaining focus
        // never triggers it.
        companyNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!companyNameEdit.hasFocus()
                        && companyNameEdit.getText().toString() != null
                        && !companyNameEdit.getText().toString().equals("")) {//根据公司名获取企业信息
                    queryCompanyByName();
                }
            }
        });
    }

    // 切换企业名称输入框是否可获取焦点
    private void setNameFocusable(boolean focusable) {
        // Both focusable flags are set together so touch and keyboard agree; requesting focus puts
        // the cursor back into the field.
        companyNameEdit.setFocusable(focusable);
        companyNameEdit.setFocusableInTouchMode(focusable);
        if (focusable) {
            companyNameEdit.requestFocus();
        } else {
            companyNameEdit.clearFocus();
        }
    }

    private void queryCompanyByName() {
        // The local Gson is built with serializeNulls, so request fields left unset appear in the
        // JSON as null instead of being dropped.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        EnterpriseQiYeCunLiangRequest enterpriseQiYeCunLiangRequest = new EnterpriseQiYeCunLiangRequest(getDeviceId_2(), "GetExactCompanyInfo.Req");//通过企业名获取精确匹配的企业信息报文
        enterpriseQiYeCunLiangRequest.setCompanyName(companyNameEdit.getText().toString());
        enterpriseQiYeCunLiangRequest.setMobile(PurchaseConfig.walletAddress);
        queryCompanyCount(gson.toJson(enterpriseQiYeCunLiangRequest));
        AppLogger.error("error", "企业存量查询 请求" + gson.toJson(enterpriseQiYeCunLiangRequest));
    }

    private void applyCompanyInfo() {
        if (companyInfoBean == null) {
            showToast("企业信息获取失败,请稍后重试");
        } else {
            // The license image loads only when its URL contains "http"; otherwise the progress
            // view is hidden and the upload placeholder is shown.
            if (companyInfoBean.getBusinessLicenseImg() != null && companyInfoBean.getBusinessLicenseImg().contains("http") && !companyInfoBean.getBusinessLicenseImg().equals("")) {
                //营业执照图片地址
                Glide.with(this)
                        .load(companyInfoBean.getBusinessLicenseImg())
                        .placeholder(R.drawable.shangchuan_icon)
                        .into(businessLicenseImage);
            } else {
                companyProgressView.setVisibility(View.GONE);
                companyProgressView.setImageResource(R.drawable.shangchuan_icon);
                businessLicenseImage.setVisibility(View.VISIBLE);
                businessLicenseImage.setImageResource(R.drawable.shangchuan_icon);
            }

            // As with the ID expiry, "0" and "1" both show the long-term option; other values are
            // shown as dates, reformatted only when unlocked.
            if (companyInfoBean.getBusinessLicense() != null && !companyInfoBean.getBusinessLicense().equals("")){
                businessLicenseExpiry = companyInfoBean.getBusinessLicense();// 营业执照有效期
                if (fieldsLocked){
                    if (businessLicenseExpiry.equals("0") || businessLicenseExpiry.equals("1")){
                        businessLongTermRadio.setChecked(true);
                        businessLongTermRadio.setText("长期" + "有效");
                    } else {
                        businessDateRadio.setChecked(true);
                        businessDateRadio.setText(businessLicenseExpiry);
                    }
                } else {
                    businessExpiryText.setVisibility(View.GONE);
                    businessExpiryGroup.setVisibility(View.VISIBLE);
                    if (businessLicenseExpiry.equals("0") || businessLicenseExpiry.equals("1")){
                        businessLongTermRadio.setChecked(true);
                        businessLongTermRadio.setText("长期" + "有效");
                    } else {
                        businessDateRadio.setChecked(true);
                        Date date = DateUtils.parseDate(businessLicenseExpiry);
                        String dateStr = DateUtils.formatDate(date);
                        businessDateRadio.setText(dateStr);
                    }
                }
            } else {
                businessExpiryText.setVisibility(View.GONE);
                businessExpiryGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void queryAuthRealName() {
        // The user ID for this query is taken from PurchaseConfig.userAvatar.
        CommonRequest commonRequest = new CommonRequest(getDeviceId_2(), "GetAuthRealName.Req"); // 获取实名认证信息报文
        commonRequest.setUserId(PurchaseConfig.userAvatar);
        AppLogger.error("error", "getAuthRealName--->" + gson.toJson(commonRequest));
        BaseRequest(gson.toJson(commonRequest), new ActivityResultCallback(this) {
            @Override
            public void setOKData(String json) {
                AppLogger.error("error", "getAuthRealName--->" + json);
                baseDissmissDialog();
                GetAuthRealNameResponse authRealName = gson.fromJson(json,
                        GetAuthRealNameResponse.class);
                if (authRealName.getRespCode().equals("0000000")) {
                    // When locked, name and ID are disabled only for accountType 2; in every other
                    // case both stay editable.
                    if (fieldsLocked) {
                        if (accountType == 2) {
                            idNoEdit.setEnabled(false);
                            nameEdit.setEnabled(false);
                        } else {
                            idNoEdit.setEnabled(true);
                            nameEdit.setEnabled(true);
                        }
                    } else {
                        idNoEdit.setEnabled(true);
                        nameEdit.setEnabled(true);
                    }
                    // The certified number and name overwrite whatever the fields held, and the
                    // button switches to the same label as status "2".
                    idNoEdit.setText(authRealName.getCertNo());
                    nameEdit.setText(authRealName.getCustomName());
                    submitButton.setText("下一步");
                }//获取实名认证信息报文返回码

            }
        });
    }

    // ============================================================
    // Event handlers
    // ============================================================

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.more_info_person) {//身份证引导
            Intent personIntent = new Intent(this, PurProtocolActivity.class);
            personIntent.putExtra("title", "身份证引导");
            personIntent.putExtra("url", PurchaseConfig.identityCardUrl);
            startActivity(personIntent);
        } else if (viewId == R.id.more_info_zz) {//企业认证引导
            Intent cpyIntent = new Intent(this, PurProtocolActivity.class);
            cpyIntent.putExtra("title", "企业认证引导");
            cpyIntent.putExtra("url", PurchaseConfig.businessLicenseUrl);
            startActivity(cpyIntent);
        } else if (viewId == R.id.btn_return) {
            exit();
        } else if (viewId == R.id.gerenzc_queding) {
            // Checks run in a fixed order and stop at the first failure: name, ID number, ID
            // format, expiry (only while its block is visible), then address.
            if (TextUtils.isEmpty(nameEdit.getText())) {
                showToast("请输入购卡人姓名");
            } else if (TextUtils.isEmpty(idNoEdit.getText())) {
                showToast("请输入身份证号");
            } else if (!idCardValidator.validate(idNoEdit.getText().toString())) {
                showToast("身份证信息有误");
            } else if (certLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(expiryDate)){
                showToast("请选择身份证有效期");
            } else {
                String address = addressEdit.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入通讯地址");
                } else if (InputUtils.getCharLength(address) < 4
                        || InputUtils.getCharLength(address) > 200) {
                    showToast("通讯地址长度为4-200字符");
                } else if (status != null) {
                    // Status "2" goes straight to payment without checking photos or resubmitting;
                    // any other status, or none, needs both photos valid and submits.
                    if (status.equals("2")) {
                        goToMakeWay();
                    } else {
                        if (isFrontPhotoValid()) {
                            submitPersonalRequest();
                        }
                    }
                } else {
                    if (isFrontPhotoValid()) {
                        submitPersonalRequest();
                    }
                }
            }
        } else if (viewId == R.id.idPhoneup_image) {//添加身份证正面
            hideKeyboard();
            // index 2 tells onPhotoPicked to put the result in the front view and upload it with
            // the front callback.
            index = 2;
            frontPhotoPending = true;
            photoDialog.show();
        } else if (viewId == R.id.idPhonedown_image) {//添加身份证反面
            hideKeyboard();
            // index 3 selects the back view and the back callback.
            index = 3;
            backPhotoPending = true;
            photoDialog.show();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 opens the camera, 1 opens the gallery with request code 2, and -1 (cancel)
        // clears both pending flags.
        switch (position) {
            case 0:
                launchCamera();
                break;
            case 1:
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 2);
                break;
            case -1:
                Log.e("error", "1121");
                backPhotoPending = false;
                frontPhotoPending = false;
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {
        // Both pending flags are cleared whenever the sheet closes, whichever side had opened it.
        backPhotoPending = false;
        frontPhotoPending = false;
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

    // ============================================================
    // Activity result
    // ============================================================

    private Bitmap ensureBitmap(Bitmap bitmap, String filePath) {
        // A bitmap loads from the path only when none was passed: camera results keep their own
        // bitmap, gallery picks load a scaled one, and a null path returns null.
        if (bitmap == null && filePath != null) {
            bitmap = BitmapUtils.loadScaledBitmap(filePath);
        }
        return bitmap;
    }

    private void onPhotoPicked(Bitmap bitmap, String filePath) {
        // Any index other than 2 or 3 leaves both views and uploads untouched.
        switch (index) {
            case 2:
                idFrontImage.setImageBitmap(bitmap);
                uploadImage(filePath, frontUploadCallback);
                break;
            case 3:
                idBackImage.setImageBitmap(bitmap);
                uploadImage(filePath, backUploadCallback);
                break;
        }
    }

    private void uploadImage(String filePath, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        Log.e("error", "path=" + filePath);
        if (filePath != null) {
            // The file path, with every "/" removed, becomes the form field name: "/sdcard/a.jpg"
            // becomes "sdcarda.jpg". A null path sends the request with no file.
            params.addBodyParameter(filePath.replace("/", ""), new File(filePath));
        }
        sendRequest(params, PurchaseConfig.uploadUrl, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Any result other than RESULT_OK clears both pending flags, so validation falls back to
        // stored or earlier uploaded URLs.
        if (resultCode == RESULT_OK) {
            Bitmap bm = null;
            switch (requestCode) {
                case 1: { // camera capture
                    String JPEG_FILE_SUFFIX = ".jpg";
                    // Builds the file name from the current time in pattern yyyyMMdd_hhmmss plus
                    // ".jpg".
                    CharSequence imageTimeStamp = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                    String fname = imageTimeStamp + JPEG_FILE_SUFFIX;
                    if (imageReturnedIntent != null && imageReturnedIntent.getExtras() != null) {
                        // Without an output URI, the capture intent returns a small bitmap in the
                        // "data" extra.
                        bm = (Bitmap) imageReturnedIntent.getExtras().get("data");
                    }
                    if (bm == null) {
                        // No photo came back: handled like a cancel, since saveBitmap needs a bitmap.
                        backPhotoPending = false;
                        frontPhotoPending = false;
                        break;
                    }

                    // The bitmap is saved to a file first, because uploadImage sends a file path,
                    // not a bitmap.
                    String filePath = ImageSaver.saveBitmap(bm, fname);
                    bm = ensureBitmap(bm, filePath);
                    onPhotoPicked(bm, filePath);
                    break;
                }
                case 2: {
                    String JPEG_FILE_SUFFIX = ".jpg";
                    CharSequence imageTimeStamp = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                    String fname = imageTimeStamp + JPEG_FILE_SUFFIX;
                    // Gallery picks are resolved to a file path, and the scaled loader reads the
                    // bitmap from that path.
                    Uri selectedImage = imageReturnedIntent.getData();
                    // The content URI is turned into a file path, which ensureBitmap and
                    // uploadImage both need.
                    String picturePath = UriUtils.getPathFromUri(this, selectedImage);
                    bm = ensureBitmap(bm, picturePath);
                    onPhotoPicked(bm, picturePath);
                    break;
                }
            }
        } else {
            backPhotoPending = false;
            frontPhotoPending = false;
            AppLogger.error("resultCode" + resultCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the sheet showing, back only closes it and returns false. Otherwise back calls
        // exit() and the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
