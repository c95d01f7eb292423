/*
 * Shows the signed-in user's bound physical cards as an expandable popup list, and lets the user
 * bind, unbind, recharge, query or change the password of a card. onCreate reads an optional
 * BuyCardParam whose flags and position decide which cards are kept, the title, and where back
 * navigation leads. loadCardList fetches the cards, filterCards narrows them and posts a message
 * to the handler, which builds one PopupView per card through buildExtendView and bindCardViews.
 * Detail results arrive through onCardDetail and are stored for the menu actions wired in
 * showCardMenu. Recharge also registers a receiver that updates the expanded card's icon;
 * onDestroy unregisters it.
 */
package com.bradafen.wallet.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.CardDetailGridAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.buy.FKRechargeActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.CardDetailCallback;
import com.bradafen.wallet.entity.CardDetailResponce;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.FukaList;
import com.bradafen.wallet.entity.FukaListResponce;
import com.bradafen.wallet.entity.FukaType;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.UserUnbindBank;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.PopupListView;
import com.bradafen.wallet.view.PopupView;

import java.util.ArrayList;

/**
 * Activity that lists and manages bound cards; it is its own click listener for the header buttons
 * and the per-card unbind icons, and its own CardDetailCallback for detail results.
 */
@SuppressLint("NewApi")
public class FKEntityCardActivity extends BaseActivity implements View.OnClickListener, CardDetailCallback {

    @ViewInject(R.id.popupListView)
    private PopupListView popupListView;
    /**
     * One PopupView per entry of fukaCards, created in onCreate and rebuilt from scratch each time
     * the handler gets message 0.
     */
    ArrayList<PopupView> popupViews;
    private GridView fccard_gridview;
    /**
     * Shared by every menu action set up in showCardMenu, so keys put by one action stay in place
     * for the next one.
     */
    Bundle bundle;
    private AlertDialog unbindDialog;
    /**
     * Set by onCardDetail even when the detail call failed; the recharge, detail and password
     * actions dereference it, so they rely on a detail result having arrived first.
     */
    private CardDetailResponce cardDetailResponce;
    /**
     * Copied from buyCardParam's flags in onCreate and 0 when no parameter was passed; 5 turns on
     * position-based filtering, and 2, 5, 6 and 7 pick special back routes in goBack.
     */
    private int flag;//接受用标记
    /**
     * Null unless the launching intent carried it, or until the recharge action creates one.
     */
    private BuyCardParam buyCardParam;
    private View noCardLayout;
    private ImageView noCardImage;
    private TextView noCardText;
    /**
     * Card category from buyCardParam; -1 when none was passed, which matches no case in
     * setTitleForPosition and falls into the default branch of filterCards.
     */
    int position=-1;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;

    /**
     * The cards currently shown. filterCards may replace this list or point it at the server's
     * list, so keep no other reference to it across reloads.
     */
    ArrayList<FuKa> fukaCards=new ArrayList<FuKa>();

    /**
     * Decides where back navigation goes, for both the return button and the hardware back key,
     * and always finishes this screen. Example: flag 7 with a bag parameter only finishes; flag 7
     * without one opens FKFukaMainActivity with isEntity true. Any flag not handled below,
     * including the default 0, opens FKMainActivity with index 3.
     */
    private void goBack() {
        // flag 6 and flag 2 take the same route.
        if(flag==6){
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isEntity",true);
            openActivity(FKFukaMainActivity.class, bundle1);
            mfinish();
        }else if(flag==5){
            // Position 5 came from a caller that only needs this screen closed; every other
            // position returns to the main screen.
            if(position==5){
                mfinish();

            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("index", 3);
                openActivity(FKMainActivity.class, bundle1);
                mfinish();
            }
        }else if(flag==7){
            // buyCardParam is not null here, because flag can only be 7 after onCreate copied it
            // from that parameter.
            if(buyCardParam.isBag()){
                mfinish();
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isEntity",true);
                openActivity(FKFukaMainActivity.class, bundle1);
                mfinish();
            }
        }else if(flag==2){

            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isEntity",true);

            openActivity(FKFukaMainActivity.class,bundle1);
            mfinish();
        }else{
            Bundle bundle1 = new Bundle();
            bundle1.putInt("index", 3);
            openActivity(FKMainActivity.class, bundle1);
            mfinish();
        }
    }

    /**
     * Sets the title and the empty-state image and text for the card category. Position -1 or any
     * value above 5 changes nothing, so the title set in onCreate and the layout's default
     * empty-state views stay. Case 5 reuses the case 4 image.
     */
    private void setTitleForPosition() {
        switch (position) {
            case 0:
                tvTitle.setText("福卡管理");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.dianzika_kongtai));
                noCardText.setText("你当前还没有福卡");
                break;
            case 1:
                tvTitle.setText("禄卡管理");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_luka));
                noCardText.setText("你当前还没有禄卡");
                break;
            case 2:
                tvTitle.setText("寿卡管理");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_shouka));
                noCardText.setText("你当前还没有寿卡");
                break;
            case 3:
                tvTitle.setText("喜卡管理");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_xika));
                noCardText.setText("你当前还没有喜卡");
                break;
            case 4:
                tvTitle.setText("财卡管理");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_caikai));
                noCardText.setText("你当前还没有财卡");
                break;
            case 5:
                tvTitle.setText("业主卡");
                noCardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_caikai));
                noCardText.setText("你当前还没有业主卡");
                break;
        }
    }

    /**
     * Asks for confirmation, then opens the bind screen. Cancelling does nothing.
     */
    private void openBindCard() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // For position 5 a fresh parameter with flags 5 and position 5 is sent, plus a
                // bindCardFlag naming this screen. Otherwise the received buyCardParam is
                // forwarded as is and may be null.
                if(position==5){
                    Bundle bundle = new Bundle();
                    BuyCardParam buyCardParam1 = new BuyCardParam();
                    buyCardParam1.setFlags(5);
                    buyCardParam1.setPosition(5);
                    bundle.putSerializable("buyCardParam", buyCardParam1);
                    bundle.putSerializable("bindCardFlag", "FKEntityCardActivity");
                    openActivity(FKBindEntityCardAtivity.class, bundle);
                    mfinish();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("buyCardParam", buyCardParam);
                    openActivity(FKBindEntityCardAtivity.class, bundle);
                    finish();
                }
            }
        });
    }


    private int currentIndex=0;
    /**
     * Handler made with the no-argument constructor, so it is tied to the looper of the thread
     * that constructs the activity. List rebuilding therefore runs there, after filterCards posts
     * its message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Old views are dropped first so that repeated reloads do not add duplicate
                    // items.
                    popupViews.clear();
                    for (int i = 0; i < fukaCards.size(); i++) {
                        currentIndex=i;
                        // Final local copy so that each anonymous PopupView binds its own card and
                        // not the loop variable.
                        final FuKa card = fukaCards.get(i);
                        PopupView popupView = new PopupView(FKEntityCardActivity.this, R.layout.f_wallet_item_entity_card_layout) {
                            @Override
                            public View setExtendView(View extendView) {
                                return buildExtendView(extendView, card);
                            }

                            @Override
                            public void setViewsElements(View contextView) {
                                bindCardViews(contextView, card);

                            }
                        };
                        popupViews.add(popupView);
                    }
                    // The list and its views are handed over only after every PopupView has been
                    // created.
                    popupListView.init(null, FKEntityCardActivity.this, "shiti", FKEntityCardActivity.this, FKEntityCardActivity.this, fukaCards);
                    popupListView.setItemViews(popupViews);
                    break;
            }
        }
    };

    /**
     * Requests the user's cards with type "2". A response code of "0000000" sends the card items
     * to filterCards; any other code only shows the server's description as a toast. It is called
     * on start, after a successful detail callback and after a successful unbind.
     */
    private void loadCardList() {
        final FukaList request = new FukaList(true);
        request.setUserId(getLoginUserIds());
        request.setType("2");
        BaseRequest(gson.toJson(request), new ActivityResultView(FKEntityCardActivity.this) {
            @Override
            public void setOKData(String t) {
                super.setOKData(t);
                FukaListResponce fukaListReponce = gson.fromJson(t, FukaListResponce.class);
                if (fukaListReponce.getRespCode().equals("0000000")) {
                    ArrayList<FuKa> cardList = fukaListReponce.getCardItems();
                    filterCards(cardList);
                } else {
                    showToast(fukaListReponce.getRespDesc());
                }

            }
        });
    }

    /**
     * Keeps the cards that belong to the current category. Filtering happens only when flag is 5;
     * otherwise the server list is used unchanged. Every prefix check uses substring(0, 4), so
     * each card number is assumed to have at least four characters.
     */
    private void filterCards(ArrayList<FuKa> cardList) {
        if (fukaCards != null) {
            fukaCards.clear();
        }
        // Example: with position 3, card numbers starting "1199" or "1919" are kept and one
        // starting "8888" is dropped; with position 4 that "8888" card is kept instead.
        if(flag==5) {

            // Positions 1 and 2 always yield an empty list, so those categories show the no-card
            // layout.
            switch (position) {
                case 0:
                    fukaCards = new ArrayList<FuKa>();
                    for (FuKa fuKa : cardList) {
                        // Position 0 keeps whatever is not claimed by positions 3 and 4, plus it
                        // excludes AppConfig.PROPERTY_CARD numbers, which the default branch does
                        // not exclude.
                        if (!fuKa.getCardNo().substring(0, 4).equals("1199") && !fuKa.getCardNo().substring(0, 4).equals("1919") && !fuKa.getCardNo().substring(0, 4).equals("8888") && !fuKa.getCardNo().startsWith(AppConfig.PROPERTY_CARD)) {
                            fukaCards.add(fuKa);
                        }
                    }
                    break;
                case 1:
                    fukaCards = new ArrayList<FuKa>();
                    break;
                case 2:
                    fukaCards = new ArrayList<FuKa>();
                    break;
                case 3:
                    fukaCards = new ArrayList<FuKa>();
                    for (FuKa fuKa : cardList) {
                        if (fuKa.getCardNo().substring(0, 4).equals("1199") || fuKa.getCardNo().substring(0, 4).equals("1919")) {
                            fukaCards.add(fuKa);
                        }
                    }
                    break;
                case 4:
                    fukaCards = new ArrayList<FuKa>();
                    for (FuKa fuKa : cardList) {
                        if (fuKa.getCardNo().substring(0, 4).equals("8888") ||fuKa.getCardNo().startsWith(AppConfig.PROPERTY_CARD)|| fuKa.getCardNo().startsWith(AppConfig.PROPERTY_CARD2)) {
                            fukaCards.add(fuKa);
                        }
                    }
                    break;
                case 5:
                    fukaCards = new ArrayList<FuKa>();
                    for (FuKa fuKa : cardList) {
                        // Position 5 selects by card type, not by number prefix; a null type never
                        // matches.
                        if (fuKa.getCardType() != null && fuKa.getCardType().equals(AppConfig.WANKEYIKATONG)) {
                            fukaCards.add(fuKa);
                        }
                    }
                    break;
                default:
                    fukaCards = new ArrayList<FuKa>();
                    for (FuKa fuKa : cardList) {
                        if (!fuKa.getCardNo().substring(0, 4).equals("1199") && !fuKa.getCardNo().substring(0, 4).equals("1919") && !fuKa.getCardNo().substring(0, 4).equals("8888")) {
                            fukaCards.add(fuKa);
                        }
                    }
                    break;
            }
        }else {
            // Here fukaCards becomes the same object as the server's list, so it may be null when
            // the response had no items.
            fukaCards=cardList;
        }

        // 显示没有卡的状态
        if (fukaCards == null || fukaCards.size() == 0) {
            noCardLayout.setVisibility(View.VISIBLE);
        } else {
            noCardLayout.setVisibility(View.GONE);
        }

        //数据存在才刷新界面
        if (fukaCards != null) {
            if (fukaCards.size() > 0) {
                noCardLayout.setVisibility(View.GONE);
            } else {
                noCardLayout.setVisibility(View.VISIBLE);
            }
            Message msg = Message.obtain();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends an unbind request for one card number. On code "0000000" it shows the server message
     * and reloads the list so the removed card disappears. Any other code only dismisses the
     * loading dialog and says nothing.
     */
    private void unUserBind(String cardNo) {
        UserUnbindBank userUnbindBank = new UserUnbindBank();
        userUnbindBank.setUserId(getLoginUserIds());
        userUnbindBank.setCardNo(cardNo);
        userUnbindBank.setCardType("P5");//实体福卡
        LogUtils2.i("TAG", gson.toJson(userUnbindBank));
        BaseRequest(gson.toJson(userUnbindBank), new ActivityResultView(FKEntityCardActivity.this) {

            @Override
            public void setOKData(String t) {
                baseDissmissDialog();
                ResponseBaseEntity responseBaseEntity = gson.fromJson(t, ResponseBaseEntity.class);
                if (responseBaseEntity.getRespCode().equals("0000000")) {
                    showToast(responseBaseEntity.getRespDesc());
                    loadCardList();
                }
            }

        });
    }

    @Override
    public void onCardDetail(int type, CardDetailResponce cardDetailResponce, boolean success) {
        this.cardDetailResponce = cardDetailResponce;//存储
        if (success) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            loadCardList();
        }
    }

    /**
     * Wires the detail grid's actions to this screen. It starts a fresh shared bundle each time it
     * is called, so keys from an earlier call are not carried over.
     */
    public void showCardMenu(CardDetailGridAdapter cardDetailGridAdapter) {
        bundle = new Bundle();
        cardDetailGridAdapter.setListener(new CardDetailGridAdapter.CardOperationListener() {
            @Override
            public void onRecharge() {
                // Recharge changes the buyCardParam this screen received, creating it when none was
                // passed in (FuKaBalanceQuery:219). The changed object is also what goBack later reads for isBag.
                if (buyCardParam == null) {
                    buyCardParam = new BuyCardParam();
                }
                buyCardParam.setIsPerson(5);
                buyCardParam.setIsRealNameCard(cardDetailResponce.isRegisterName());
                buyCardParam.setFukaNo(cardDetailResponce.getCardNo());
                buyCardParam.setBalance(cardDetailResponce.getBalance());
                buyCardParam.setCardStyleId(cardDetailResponce.getCardStyle());
                buyCardParam.setYufuCardType("0");
                buyCardParam.setFlags(AppConfig.FLAG_RECHARGE);
                buyCardParam.setFromTag("FKEntityCardActivity");
                buyCardParam.setReturnIndex(3);
                bundle.putSerializable("buyCardParam", buyCardParam);
                bundle.putString("position",position+"");
                openActivity(FKRechargeActivity.class, bundle);
                // The receiver is registered each time recharge is chosen, and the flag lets
                // onDestroy know that an unregister is needed.
                IntentFilter filter = new IntentFilter("fuka.broadcast.action");
                registerReceiver(stateReceiver, filter);
                receiverRegistered = true;
            }

            @Override
            public void onDetailQuery() {
                // Both the detail query and the password change pass the card number of the latest
                // detail result, not of the tapped list item.
                bundle.putString("cardNo", cardDetailResponce.getCardNo());
                openActivity(FCTransactionDetailedActivity.class, bundle);
            }

            @Override
            public void onChangePassword() {
                // The flag is reset before opening the password screen so that onRestart only
                // reacts to a change made during this visit.
                FCCardMannegerNewActivity.passwordChanged = false;
                bundle.putString("cardNo", cardDetailResponce.getCardNo());

                openActivity(FCCardUpdataPwdActivity.class, bundle);
            }

            @Override
            public void onDeleteCard() {

            }

            @Override
            public void onGiftCard() {
            }
        });

    }

    /**
     * Guards unregisterReceiver in onDestroy, since unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Handles the "fuka.broadcast.action" broadcast registered by the recharge action. A true
     * state shows the same icon bindCardViews uses for registered-name cards, and false shows the
     * non-registered icon. It only changes the expanded view the popup list currently reports, and
     * intents without a state extra are ignored.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("state")) {
                boolean state = intent.getBooleanExtra("state", false);
                Log.i("TAG", "state" + state);
                if (state) {
                    View extendView = popupListView.getextendPopupView();
                    extendView.findViewById(R.id.zhankai_jimingka_IV).setBackgroundResource(R.drawable.jimingka_icon1);
                } else {
                    View extendView = popupListView.getextendPopupView();
                    extendView.findViewById(R.id.zhankai_jimingka_IV).setBackgroundResource(R.drawable.feijimingka_icon1);
                }
            }
        }
    };

    /******************************************************************************
     * 包含二维码的扩展布局
     *****************************************************************************/
    public View buildExtendView(View extendView, FuKa fuKa) {
        // A view is inflated only when none is supplied; a supplied view is returned untouched, so
        // its section visibility still reflects the card it was first built for. It is inflated
        // with the application context and no parent.
        if (extendView == null) {
            extendView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.f_wallet_detailed_layout_new, null);
            ImageView IVQRcode = (ImageView) extendView.findViewById(R.id.qr_code_IV);
            ImageView IVBarcode = (ImageView) extendView.findViewById(R.id.tiao_code_IV);
            View allView = extendView.findViewById(R.id.all_view);

            // The section is hidden for AppConfig.ENTITY_CARDBIN numbers and for numbers shorter
            // than 13 characters. Example: a 12-character number hides it, while a 16-character
            // number outside that prefix shows it.
            if((fuKa.getCardNo().startsWith(AppConfig.ENTITY_CARDBIN)) || (fuKa.getCardNo().length()<13)){
                allView.setVisibility(View.GONE);
            }else{
                allView.setVisibility(View.VISIBLE);
            }
            // The field ends up holding the grid of the most recently built extended view.
            fccard_gridview = (GridView) extendView.findViewById(R.id.fccard_gridview);


            String[] array = this.getResources().getStringArray(R.array.item_fccarddetailed_arrayy1);
            int[] id_array = id_fccarddetailed_arrayy;
            // The grid pairs the item names from the string array with id_fccarddetailed_arrayy.
            fccard_gridview.setAdapter(new CardDetailGridAdapter(FKEntityCardActivity.this, array, id_array));
        }
        return extendView;
    }

    /******************************************************************************
     * 填充卡片条目的视图
     *****************************************************************************/
    public void bindCardViews(View contextView, FuKa fuKa) {
        // Fills one collapsed/expanded card row. The number is shown masked in one text view and
        // in full in the other, each grouped with spaces.
        TextView cardNo = (TextView) contextView.findViewById(R.id.entity_card_no);

        // These three fields are overwritten on every call, so after the list is built they point
        // at the views of the last card bound.
        shrinkIcon = contextView.findViewById(R.id.shouqi_jimingka_IV);
        expandIcon = contextView.findViewById(R.id.zhankai_jimingka_IV);
        item3Layout = contextView.findViewById(R.id.item3_RL);
        View shouqi_ka_RL = (View) contextView.findViewById(R.id.shouqi_ka_RL);
        View title_LL = contextView.findViewById(R.id.title_LL);

        TextView cardNo1 = (TextView) contextView.findViewById(R.id.entity_card_no1);
        TextView balance = (TextView) contextView.findViewById(R.id.item3_right_TV);

        //修改卡号达显示值
        cardNo.setText(CommonUtils.formatWithSpaces(CommonUtils.maskMiddle(fuKa.getCardNo())));
        cardNo1.setText(CommonUtils.formatWithSpaces(fuKa.getCardNo()));
        // 解绑: onClick reads the card from the icon's tag.
        View unbindIcon = contextView.findViewById(R.id.isbind_IV);
        // The tag is keyed by the icon's own id, and onClick reads it back with the same key.
        unbindIcon.setTag(R.id.isbind_IV, fuKa);
        unbindIcon.setOnClickListener(this);

        // ENTITY_CARDBIN cards only get the two fixed backgrounds. The balance boxes, registration
        // icons, balance text and server images below are skipped for them because all of that
        // sits in the else branch.
        if (fuKa.getCardNo().startsWith(AppConfig.ENTITY_CARDBIN)) {
            shouqi_ka_RL.setBackgroundResource(R.drawable.wandaxiao);
            title_LL.setBackgroundResource(R.drawable.wanda);
        } else {
            // Prefix "8888" and the two property-card prefixes share the caika backgrounds, which
            // matches the set filterCards gives to position 4.
            if (fuKa.getCardNo().substring(0, 4).equals("8888") || fuKa.getCardNo().startsWith(AppConfig.PROPERTY_CARD)|| fuKa.getCardNo().startsWith(AppConfig.PROPERTY_CARD2)) {
                shouqi_ka_RL.setBackgroundResource(R.drawable.caika_shouqi);
                title_LL.setBackgroundResource(R.drawable.caika_zhankai);
            } else if (fuKa.getCardType() != null) {
                if (fuKa.getCardType() != null && fuKa.getCardType().equals(AppConfig.WANKEYIKATONG)) {
                    shouqi_ka_RL.setBackgroundResource(R.drawable.vanke_card_shouqi);
                    title_LL.setBackgroundResource(R.drawable.wanke_card_zhankai);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardNo.getLayoutParams();
                    params.setMargins(getResources().getDimensionPixelSize(R.dimen.x24), getResources().getDimensionPixelSize(R.dimen.x8), 0, 0);
                    cardNo.setLayoutParams(params);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) item3Layout.getLayoutParams();
                    params1.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x8), 0, 0);
                    // -1 is RelativeLayout.TRUE, which turns the align-parent-top rule on so the
                    // balance row sits just below the top with the new margin.
                    params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                    item3Layout.setLayoutParams(params1);
                }
            }

            /***************************************************
             * 显示容器内信息
             ******************************************************/
            if (fuKa.getCardType() != null) {
                // Plain FUKA cards never show the balance boxes, and neither do types not listed
                // here nor cards with no type.
                if (fuKa.getCardType().equals(FukaType.FUKA)) {
                    //隐藏余额布局
                    contextView.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                    contextView.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
                } else if (fuKa.getCardType().equals(FukaType.ZHONGXIN) || fuKa.getCardType().equals(FukaType.WANKE) || fuKa.getCardType().equals(FukaType.CAIKA)) {
                    //卡号满16位才显示余额布局
                    if (fuKa.getCardNo().length() < 16) {
                        contextView.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                        contextView.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
                    } else {
                        contextView.findViewById(R.id.card_blance_text_box2).setVisibility(View.VISIBLE);
                        contextView.findViewById(R.id.card_blance_text_box3).setVisibility(View.VISIBLE);
                    }
                } else {
                    contextView.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                    contextView.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
                }
            } else {
                contextView.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                contextView.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
            }

            // The same icon is set on the collapsed and expanded views, so both states agree on
            // registration status.
            if (fuKa != null && !fuKa.isRegisterNameCard()) {
                shrinkIcon.setBackground(getResources().getDrawable(R.drawable.feijimingka_icon1));
                expandIcon.setBackground(getResources().getDrawable(R.drawable.feijimingka_icon1));
            } else {
                shrinkIcon.setBackground(getResources().getDrawable(R.drawable.jimingka_icon1));

                expandIcon.setBackground(getResources().getDrawable(R.drawable.jimingka_icon1));

            }
            /******************************************************************************
             * 显示容器内信息
             ******************************************************************************/
            if (fuKa != null && fuKa.getBalance() != null) {
                // 余额赋值
                balance.setText(MoneyUtils.formatMoney(fuKa.getBalance()));
            }
            /******************************************************************************
             * 从服务器获取并显示图片
             ******************************************************************************/
            if (fuKa != null && fuKa.getCardSmallImp() != null) {
                // Glide.with(this) ties the request to this activity's lifecycle. When the image
                // arrives it replaces the collapsed background chosen above, and likewise the
                // front image replaces the expanded title background.
                Glide.with(this).load(fuKa.getCardSmallImp()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        shouqi_ka_RL.setBackground(resource);
                    }
                });
            }
            if (fuKa != null && fuKa.getCardFrontImp() != null) {
                Glide.with(this).load(fuKa.getCardFrontImp()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        title_LL.setBackground(resource);
                    }
                });
            }
        }
    }

    View shrinkIcon;
    View expandIcon;
    View item3Layout;


    /**
     * Four entries handed to CardDetailGridAdapter together with the item names string array.
     */
    int[] id_fccarddetailed_arrayy = new int[]{
            R.drawable.mingxichaxun,
            R.drawable.morenka,
            R.drawable.kamimaxiugai,
            R.color.result_image_border
    };


    /**
     * xUtils binds the return and bind buttons to this method, and bindCardViews adds each row's
     * unbind icon as a further source.
     */
    @OnClick({R.id.btn_return, R.id.tv_register})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                openBindCard();
                break;
            case R.id.btn_return:
                goBack();
                break;
            case R.id.isbind_IV:
                // The card comes from the tag set in bindCardViews. The message quotes the last
                // four characters of its number, for example "1234" for a number ending in 1234.
                final FuKa fuKa = (FuKa) v.getTag(R.id.isbind_IV);
                unbindDialog = new AlertDialog.Builder(this).create();
                unbindDialog.setTitle("解绑");
                unbindDialog.setMessage("确定要解绑尾号为" + fuKa.getCardNo().substring(fuKa.getCardNo().length() - 4) + "的福卡么");
                // setButton and setButton2 are the positive and negative buttons, and both use one
                // listener that tells them apart by the which value.
                unbindDialog.setButton("确定", new UnbindDialogListener(fuKa.getCardNo()));
                unbindDialog.setButton2("取消", new UnbindDialogListener(fuKa.getCardNo()));
                unbindDialog.show();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.f_wallet_entity_fuka_layout);
        // Injection must come before tvTitle and tv_register are used, as both are filled by
        // ViewUtils.
        ViewUtils.inject(this);
        popupViews = new ArrayList<PopupView>();
        noCardLayout = findViewById(R.id.no_card_LL);
        noCardImage = (ImageView) findViewById(R.id.no_card_image);
        noCardText = (TextView) findViewById(R.id.no_card_tv);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("福卡管理");
        tv_register.setVisibility(View.VISIBLE);
        tv_register.setText("绑卡");
        // Without this extra, flag stays 0 and position stays -1, so no filtering is done and back
        // goes to the main screen.
        if(getIntent().hasExtra("buyCardParam")){
            buyCardParam=(BuyCardParam)getIntent().getSerializableExtra("buyCardParam");
            Log.i("TAG","buyCardParam"+buyCardParam.toString());
            flag=buyCardParam.getFlags();
            position=buyCardParam.getPosition();
        }
        // loadCardList returns before the cards arrive, so the title is set right away while the
        // list is still loading.
        loadCardList();
        setTitleForPosition();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared password flag so a later screen does not report a change made here.
        FCCardMannegerNewActivity.passwordChanged = false;
        if (receiverRegistered) {
            unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // The back key is consumed and routed through goBack, so it never falls through to the
            // default finish.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Holds the card number chosen when the unbind dialog was built, so the confirm button unbinds
     * that card.
     */
    private class UnbindDialogListener implements DialogInterface.OnClickListener {

        String cardNo;

        public UnbindDialogListener(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    unUserBind(cardNo);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // The unbind dialog field holds the latest dialog, which is the one being
                    // answered.
                    unbindDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag was cleared before the password screen opened, so true here means it was set
        // while the user was away; it is reset so the toast shows only once.
        if (FCCardMannegerNewActivity.passwordChanged) {
            showToast("修改卡密码成功");
            FCCardMannegerNewActivity.passwordChanged = false;
        }
    }
}
