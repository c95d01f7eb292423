/*
 * Lets the user give away a batch of electronic cards that were chosen before this screen opened,
 * either as a WeChat share link or as an SMS previewed on another screen. onCreate reads the card
 * list and the chosen card-face group from the Intent and shows the count, the face value and the
 * total. The two channel buttons set `type`, and the two checkboxes set `giveType`. The confirm
 * button then branches on `type`. In WeChat mode, confirmWechatGift validates the form and asks
 * for the pay password, submitGift posts the gift, and a successful response is shared to WeChat.
 * In SMS mode, sendSmsGift builds the request and an HTML message and hands both to
 * SmsPreviewActivity without contacting the server.
 */
package com.bradafen.wallet.card;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.yufuec.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.MobSDK;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.Cards;
import com.bradafen.wallet.entity.DianzikaZengyuResponce;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.GiftNewCard;
import com.bradafen.wallet.entity.Person;
import com.bradafen.wallet.entity.VirtualCarddGiftGroup;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.CustomDialogs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles every click itself; onCreate registers `this` on each clickable view, so onClick
 * switches on the view id.
 */
public class FCCardDonationActivity extends BaseActivity implements View.OnClickListener {
    /* 确认赠送 */
    @ViewInject(R.id.enter_zengyu_bt)
    private View enter_zengyu_bt;
    /* 收件人 */
    @ViewInject(R.id.she_name_et)
    private EditText she_name_et;
    /* 赠送人信息 */
    @ViewInject(R.id.name_RL)
    private View name_RL;
    /* 赠送人 */
    @ViewInject(R.id.name_et)
    private EditText name_et;
    /* 祝福语 */
    @ViewInject(R.id.blessing__tv)
    private EditText blessing__tv;
    /* 被赠送人手机号 */
    @ViewInject(R.id.donation_phone_TV)
    private EditText donation_phone_TV;

    /* 导入通讯录 */
    @ViewInject(R.id.select_phone_IV)
    private View select_phone_IV;
    /* 消息传送 */
    @ViewInject(R.id.messagetransfer_RL)
    private View messagetransfer_RL;
    /* 微信传送 */
    @ViewInject(R.id.wx_message_transfer_RL)
    private View wx_message_transfer_RL;
    /* 转增单人/多人的view */
    @ViewInject(R.id.give_RL)
    private View give_RL;
    /* 转增的张数 */
    @ViewInject(com.bradafen.purchase.R.id.number_tv)
    private EditText number_tv;
    /**
     * Row shown only in SMS mode; WeChat mode and onCreate hide it.
     */
    @ViewInject(R.id.RL1)
    private View RL1;
    /**
     * Row holding the multi-recipient checkbox, shown in WeChat mode and hidden in SMS mode.
     */
    @ViewInject(R.id.give_group_RL)
    private View give_group_RL;
    /**
     * Title view from the shared SDK layout; onCreate makes it visible and sets its text.
     */
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tv_title;
    /* 返回键 */
    @ViewInject(R.id.btn_return)
    private View back;
    /* 选择单人或者多人赠送 */
    @ViewInject(R.id.give_title_box)
    private CheckBox give_title_box;
    /* 支付密码输入框 */
    @ViewInject(R.id.donation_phone_pwd_ET)
    private PassGuardEdit donation_phone_pwd_ET;
    /* 选择短信 */
    @ViewInject(R.id.messagetransfer_tv)
    private TextView messagetransfer_tv;
    /* 选择微信 */
    @ViewInject(R.id.wx_message_tv)
    private TextView wx_message_tv;
    /* 选择卡面金额 */
    @ViewInject(R.id.cardface_tv)
    private TextView cardface_tv;
    /* 总金额 */
    @ViewInject(R.id.total_amound_tv)
    private TextView total_amound_tv;
    /* 获取祝福语 */
    @ViewInject(R.id.blessing_BT_tv)
    private TextView blessing_BT_tv;
    /* 短信/及微信提示 */
    @ViewInject(R.id.toase_tv)
    private TextView toase_tv;
    /* 多人赠送 */
    @ViewInject(R.id.give_group_title_box)
    private CheckBox give_group_title_box;
    /* 默认传送消息 ‘1’微信，‘2’短信 */
    private String type = "1";
    /* 福卡列表 */
    private ArrayList<FuKa> fukas;
    /* 赠送给一个人'1'还是多个人'2' */
    private String giveType = "";
    /* 选则的卡面对象 */
    private VirtualCarddGiftGroup selectVirtualCarddGiftGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ViewUtils.inject, because injection looks each
        // @ViewInject id up in the layout that is already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_donation_layout);
        ViewUtils.inject(this);
        tv_title.setVisibility(View.VISIBLE);

        tv_title.setText("电子卡赠予");
        blessing_BT_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        back.setOnClickListener(this);
        messagetransfer_RL.setOnClickListener(this);
        wx_message_transfer_RL.setOnClickListener(this);
        select_phone_IV.setOnClickListener(this);
        enter_zengyu_bt.setOnClickListener(this);
        give_title_box.setOnClickListener(this);
        give_group_title_box.setOnClickListener(this);
        blessing_BT_tv.setOnClickListener(this);
        // The count field is locked: the number of cards comes from the selected group, not from
        // user input.
        number_tv.setSelection(number_tv.length());
        number_tv.setEnabled(false);
        // Initial visibility matches WeChat mode, which is also what the default `type` of "1"
        // means, so the screen and the field agree before any tap.
        give_RL.setVisibility(View.VISIBLE);
        give_group_RL.setVisibility(View.VISIBLE);
        toase_tv.setVisibility(View.VISIBLE);
        RL1.setVisibility(View.GONE);
        name_RL.setVisibility(View.VISIBLE);

        // The JSON list must contain at least as many entries as the group's number, because
        // submitGift and sendSmsGift index into it from 0 up to that count.
        fukas = gson.fromJson(getIntent().getStringExtra("zengyufukasStr"), new TypeToken<ArrayList<FuKa>>() {
        }.getType());
        selectVirtualCarddGiftGroup = (VirtualCarddGiftGroup) getIntent().getSerializableExtra("selectVirtualCarddGiftGroup");
        number_tv.setText(selectVirtualCarddGiftGroup.getNumber());
        cardface_tv.setText(MoneyUtils.formatMoney(selectVirtualCarddGiftGroup.getAmound()));
        // Both strings are parsed as ints, so a non-numeric count or face throws
        // NumberFormatException here. For example, count "3" and face "100" give 300, which
        // MoneyUtils then formats for the total label.
        int amound = Integer.parseInt(number_tv.getText().toString().trim()) * Integer.parseInt(selectVirtualCarddGiftGroup.getAmound());
        total_amound_tv.setText(MoneyUtils.formatMoney(amound + ""));
        setupPayPwdKeyboard();
        // Initialises the Mob SDK here so that ShareSDK.getPlatform in submitGift finds it ready
        // when a gift succeeds.
        MobSDK.init(this);
    }

    /**
     * Configures the secure password field through BaseActivity helpers: first its keyboard, then
     * its invalid-time handler.
     */
    private void setupPayPwdKeyboard() {
        setPassGuardKeyBoard(donation_phone_pwd_ET, 20, true);
        resigerInvalidTimeHander(donation_phone_pwd_ET);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through mfinish, the same as the on-screen return button, and
        // the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求赠送卡
     */
    private void submitGift(String password) {
        // Reached only from the password dialog in confirmWechatGift. Type "2" marks the WeChat
        // route; sendSmsGift sends type "1".
        GiftNewCard mGiftNewCard = new GiftNewCard("GiftFukaEnv.Req");
        mGiftNewCard.setMobile(getLoginPhoneNumbers());
        mGiftNewCard.setName("手快有,手慢无！");
        mGiftNewCard.setGiftNum(number_tv.getText().toString().trim());
        mGiftNewCard.setType("2");

        mGiftNewCard.setCardFace(selectVirtualCarddGiftGroup.getAmound());

        //微信-点击单人点赠
        if (giveType.equals("1")) {
            mGiftNewCard.setPeopleNum("1");
        }
        //微信-点击多人赠送
        else if (giveType.equals("2")) {
            mGiftNewCard.setPeopleNum(number_tv.getText().toString().trim());
        }
        //不填写祝福语时,默认传默认祝福语
        if (TextUtils.isEmpty(blessing__tv.getText().toString().trim())) {
            mGiftNewCard.setBlessings("花瓣飘过,把花香留给你;我轻轻的走过，把祝福留给你，愿你快乐");
        } else {
            mGiftNewCard.setBlessings(blessing__tv.getText().toString().trim());
        }
        mGiftNewCard.setPwd(password);
        // Takes the first N cards of `fukas`, where N is the count text. For example, "2" takes
        // fukas[0] and fukas[1]. A list shorter than N throws IndexOutOfBoundsException before
        // anything is sent.
        ArrayList<Cards> cardlists = new ArrayList<Cards>();
        for (int i = 0; i < Integer.parseInt(number_tv.getText().toString().trim()); i++) {
            Cards card = new Cards();
            card.setCardNo(fukas.get(i).getCardNo());
            card.setCardMoney(fukas.get(i).getCardFace());
            cardlists.add(card);
        }
        // The sender's signature is used both as the from-user and as the user name.
        mGiftNewCard.setFromUser(name_et.getText().toString().trim());
        mGiftNewCard.setToUser(she_name_et.getText().toString().trim());
        mGiftNewCard.setUserName(name_et.getText().toString().trim());
        mGiftNewCard.setCardList(cardlists);
        // The callback dismisses the base loading dialog before it parses the response, so the
        // dialog closes on both the success path and the error-toast path.
        BaseRequest(gson.toJson(mGiftNewCard), new ActivityResultView(this) {
            @Override
            public void setOKData(String str) {
                baseDissmissDialog();
                giftResponse = gson.fromJson(str, DianzikaZengyuResponce.class);
                // "0000000" is the success code, the same one requestBlessing checks. Any other
                // code shows the server's description, and the user stays on this screen.
                if (giftResponse.getRespCode().equals("0000000")) {
                    String shareTitle = "";
                    String shareContent = "";
                    //赠送给一个人,这时候要分享立即领取
                    if (giveType.equals("1")) {
                        shareContent = "一张" + MoneyUtils.formatYuan(giftResponse.getOperAmount()) + "元福卡电子卡请在24小时之内领取";
                        shareTitle = "点击领取";
                    }
                    //表示赠送多人
                    else {
                        shareContent = giftResponse.getEnvCount() + "张" + MoneyUtils.formatYuan(giftResponse.getOperAmount()) + "元福卡电子卡,每人限领1张";
                        shareTitle = "点击速抢";
                    }
                    Platform weixinCollectPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    //判断是否存在微信客户端
                    if (!weixinCollectPlatform.isClientValid()) {
                        toastUtils.showToast("未安装微信");
                    } else {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        //设置分享类型为为Wechat.SHARE_WEBPAGE
                        sp.setShareType(Wechat.SHARE_WEBPAGE);
                        //分享时Text字段的内容
                        sp.setText(shareContent);
                        //分享时Title字段的内容
                        sp.setTitle(shareTitle);
                        //分享时显示网页地址的字段对应的内容
                        sp.setUrl(giftResponse.getEnvUrl());
                        sp.setImageUrl("http://static.example/logo/icon_applogoplogo.png");
                        // The listener only shows toasts for error, completion or cancel. It has
                        // no effect on navigation.
                        weixinCollectPlatform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                Toast.makeText(FCCardDonationActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Toast.makeText(FCCardDonationActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                Toast.makeText(FCCardDonationActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Navigation to the card main screen and finishing this activity happen
                        // right after share() is called, not from the listener callbacks.
                        weixinCollectPlatform.share(sp);
                        openActivity(FKFukaMainActivity.class);
                        mfinish();
                    }
                } else {
                    showToast(giftResponse.getRespDesc());
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the contact picker started from select_phone_IV.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // With no data, for example when the picker is closed without a choice, the phone
                // field is left unchanged.
                if (data != null) {
                    String[] contactInfo = readContact(data.getData());
                    // Index 1 holds the phone number from readContact. sendSmsGift later strips
                    // spaces and keeps only the last 11 characters of this text.
                    donation_phone_TV.setText(contactInfo[1] + "");
                }
                break;
            case 1:// 查找通讯录
                if (resultCode == RESULT_OK) {
                    Person person = (Person) data.getSerializableExtra("person");
                    String telNumber = person.getNumber();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param dataUri
     * @Title: readContact
     * @Description: 根据contacturi读取联系人和电话号码
     */
    private String[] readContact(Uri dataUri) {
        String[] contactInfo = new String[2];
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(dataUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 获得联系人名字
            String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
            contactInfo[0] = name;
            // 条件为联系人ID
            String contactId = cursor.getString(cursor
                    .getColumnIndex(Data._ID));

            // 获得电话号码，条件为联系人ID,因为手机号码可能会有多个
            Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                    + "=" + contactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contactInfo[1] = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                }
                // The inner cursor is closed before the outer one, on both paths.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contactInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 微信传送消息
            case R.id.wx_message_transfer_RL:
                give_RL.setVisibility(View.VISIBLE);
                give_group_RL.setVisibility(View.VISIBLE);
                toase_tv.setVisibility(View.VISIBLE);
                RL1.setVisibility(View.GONE);
                name_RL.setVisibility(View.VISIBLE);
                wx_message_transfer_RL.setBackgroundResource(R.drawable.drawable_messge_or_weichat);
                wx_message_tv.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.white));
                messagetransfer_RL.setBackgroundResource(R.drawable.drawable_messge_or_weichat_noselect);
                messagetransfer_tv.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                type = "1";
                break;
            // 短信传送消息
            case R.id.messagetransfer_RL:
                give_RL.setVisibility(View.GONE);
                give_group_RL.setVisibility(View.GONE);
                toase_tv.setVisibility(View.GONE);
                name_RL.setVisibility(View.VISIBLE);
                RL1.setVisibility(View.VISIBLE);
                messagetransfer_RL.setBackgroundResource(R.drawable.drawable_messge_or_weichat);
                messagetransfer_tv.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.white));
                wx_message_transfer_RL.setBackgroundResource(R.drawable.drawable_messge_or_weichat_noselect);
                wx_message_tv.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                type = "2";
                break;
            // 短信/微信提交消息
            case R.id.enter_zengyu_bt:
                // Anything other than "1" is treated as SMS; only onClick assigns `type`, and it
                // sets "1" or "2".
                if (type.equals("1")) {
                    confirmWechatGift();
                } else {
                    sendSmsGift();
                }
                break;
            // 选择联系人
            case R.id.select_phone_IV: {
                // Request code 0 here must match the case 0 branch in onActivityResult.
                Uri uri = Contacts.CONTENT_URI;
                startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
                break;
            }
            // The two checkboxes act as a radio pair. Each click sets its own box to checked and
            // the other to unchecked, so tapping a checked box again cannot clear it.
            case R.id.give_title_box:
                give_group_title_box.setChecked(false);
                give_title_box.setChecked(true);
                giveType = "1";
                break;
            case R.id.give_group_title_box:
                give_group_title_box.setChecked(true);
                give_title_box.setChecked(false);
                giveType = "2";
                break;
            case R.id.blessing_BT_tv:
                requestBlessing();
                break;
            case R.id.btn_return:
                mfinish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取随机祝福
     */
    private void requestBlessing() {
        GiftNewCard gc = new GiftNewCard("Blessing.Req");
        BaseRequest(gson.toJson(gc), new ActivityResultView(this) {
            @Override
            public void setOKData(String str) {
                baseDissmissDialog();
                DianzikaZengyuResponce zengyu = gson.fromJson(str, DianzikaZengyuResponce.class);
                if (zengyu.getRespCode().equals("0000000")) {
                    blessing__tv.setText(zengyu.getBlessings());
                }
            }
        });
    }

    /**
     * 赠送福卡给微信好友
     */
    private void confirmWechatGift() {
        if (TextUtils.isEmpty(number_tv.getText().toString().trim()) || number_tv.getText().toString().trim().equals("0")) {
            showToast("请输入需要赠予的张数");
        }
        //'--送单人或者送多人--'
        else if (TextUtils.isEmpty(giveType)) {
            showToast("请选择送单人或者送多人");
        }
        //'--被赠送人姓名--'
        else if (TextUtils.isEmpty(she_name_et.getText().toString().trim())) {
            showToast("请输入他/她的名字");
        }
        //'--赠送人姓名--'
        else if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
            showToast("请填写您的签名");
        } else {
            // The password dialog is the only route into submitGift.
            CustomDialogs mGiftDialog = new CustomDialogs(this, "请输入支付密码", 1, 4);

            mGiftDialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                @Override
                public void setForgetClick(View v) {
                    mGiftDialog.dismiss();
                    Bundle buddle = new Bundle();
                    buddle.putString("payment", "2");
                    openActivity(FKResetPayPwdActivity.class, buddle);
                }

                @Override
                public void onDialogClick(String payPassword) {
                    submitGift(payPassword);
                    mGiftDialog.dismiss();
                }
            });
            mGiftDialog.show();
        }
    }

    private void sendSmsGift() {
        // Spaces are removed, and a longer string keeps only its last 11 characters. For example,
        // a 14-character value that begins with "+86" loses that 3-character prefix before the
        // mobile-number check.
        String phone_number = donation_phone_TV.getText().toString().trim().replace(" ", "");
        if (phone_number.length() > 11) {
            phone_number = phone_number.substring(phone_number.length() - 11);
        }
        // Validation here checks the phone number first and has no single/multi check, unlike the
        // WeChat path.
        if (!CommonUtils.isMobileNO(phone_number)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(number_tv.getText().toString().trim()) || number_tv.getText().toString().trim().equals("0")) {
            showToast("请输入需要赠予的张数");
        } else if (TextUtils.isEmpty(she_name_et.getText().toString().trim())) {
            showToast("请输入他/她的名字");
        } else if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
            showToast("请填写您的签名");
        } else {
            // Builds the same request type as submitGift, but with type "1", a notify phone, an
            // empty name and a people count of 1. No password is set, and nothing is sent from
            // this method.
            GiftNewCard mGiftNewCard = new GiftNewCard("GiftFukaEnv.Req");
            mGiftNewCard.setMobile(getLoginPhoneNumbers());
            mGiftNewCard.setUserName(name_et.getText().toString().trim());
            mGiftNewCard.setFromUser(name_et.getText().toString().trim());
            mGiftNewCard.setToUser(she_name_et.getText().toString().trim());
            mGiftNewCard.setNotifyPhone(phone_number);
            mGiftNewCard.setName("");
            mGiftNewCard.setGiftNum(number_tv.getText().toString().trim());
            mGiftNewCard.setType("1");
            // 设置所选金额的金额面值
            mGiftNewCard.setCardFace(selectVirtualCarddGiftGroup.getAmound());
            mGiftNewCard.setPeopleNum("1");
            //不填写祝福语时,默认传默认祝福语
            String blessings = "";
            if (TextUtils.isEmpty(blessing__tv.getText().toString().trim())) {
                mGiftNewCard.setBlessings("花瓣飘过,把花香留给你;我轻轻的走过，把祝福留给你，愿你快乐");
                blessings = "花瓣飘过,把花香留给你;我轻轻的走过，把祝福留给你，愿你快乐";
            } else {
                blessings = blessing__tv.getText().toString().trim();
                mGiftNewCard.setBlessings(blessing__tv.getText().toString().trim());
            }
            // Uses the same first-N selection from `fukas` as submitGift, with the same need for
            // at least N entries.
            ArrayList<Cards> cardlists = new ArrayList<Cards>();
            for (int i = 0; i < Integer.parseInt(number_tv.getText().toString().trim()); i++) {
                Cards card = new Cards();
                card.setCardNo(fukas.get(i).getCardNo());
                card.setCardMoney(fukas.get(i).getCardFace());
                cardlists.add(card);
            }
            mGiftNewCard.setCardList(cardlists);
            int amound = Integer.parseInt(number_tv.getText().toString().trim()) * Integer.parseInt(selectVirtualCarddGiftGroup.getAmound());
            // HTML message for the preview screen. It names the recipient, the sender, the
            // logged-in phone, the card count and the formatted face value, then the blessing. Its
            // closing phone number is the field text trimmed only, not the space-stripped and
            // shortened phone_number used in the request.
            String messageStr = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;【" + "示例钱包" + "】"
                    + "尊敬的<b>" + she_name_et.getText().toString().trim() + "</b>，您已收到 <font color='red' size='16'>"
                    + name_et.getText().toString().trim() + "</font>（手机号" + getLoginPhoneNumbers() + "）"
                    + "赠送给您的<font color='red' size='16'>" + number_tv.getText().toString().trim()
                    + "</font>张<font color='red' size='16'>" + MoneyUtils.formatYuan(selectVirtualCarddGiftGroup.getAmound()) + "</font>元福卡电子卡，并留下美好的祝福："
                    + "<b><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + blessings + "</b>"
                    + "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请您登录网址<u><font color='blue' size='16'>q.wallet.example</font></u>"
                    + "下载福卡钱包或者关注“福卡”公众号,凭手机号<font color='blue' size='16'>" + donation_phone_TV.getText().toString().trim() + "</font>登录领取。"
            ;
            // SmsPreviewActivity receives both the message text and the serialized request. This
            // activity stays open underneath it.
            Bundle bundle2 = new Bundle();
            bundle2.putString("messageStr", messageStr);
            bundle2.putSerializable("giftNewCard", mGiftNewCard);
            openActivity(SmsPreviewActivity.class, bundle2);
        }
    }

    /* 返回赠送成功的数据对象 */
    DianzikaZengyuResponce giftResponse;
}
