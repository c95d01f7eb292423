/*
 * Shows the user's bound bank cards in a list with a footer of add-card buttons, and lets a long
 * press unbind a card. loadBankCards runs from onCreate, onRestart and onResume. Because onResume
 * follows both of the others, each start or return requests the list twice, and every successful
 * load rebuilds the adapter through showCardList. Adding a bank card from the footer or the
 * empty-state entry goes through the ConfirmDialog first, while the right-hand title text opens
 * FKAddBankActivity directly; both pass on flags. The credit-card buttons open a protocol page at
 * AppConfig.creditCardApplyUrl.
 */
package com.bradafen.wallet.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.BankCardListAdapter;
import com.bradafen.wallet.api.BankCardListApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.pay.FKAddBankActivity;
import com.bradafen.wallet.request.entity.UserUnbindBank;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserGetPanBankBindListResponce;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.ArrayList;

/**
 * 银行卡信息列表
 *
 */

public class FKBankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

  /************** 变量区（变量和控件） *****************/

  @ViewInject(R.id.bank_list)
  private ListView mListView;
  /**
   * Footer buttons, looked up from footerView in showCardList rather than injected.
   */
  LinearLayout creditCardAddButton;
  LinearLayout bankAddButton;
  @ViewInject(R.id.xinyongka_addactivi)
  LinearLayout creditCardAddEntry;
  @ViewInject(R.id.bank_addactivi)
  LinearLayout bankAddEntry;
  /**
   * Inflated once in onCreate and added below the list, so it takes the position just after the
   * last card.
   */
  View footerView;
  @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
  private TextView tvTitle;
  /**
   * The card picked by the last long press; the dialog's confirm button unbinds this card.
   */
  PanBankBindItem selectedCard;

  private BankCardListAdapter bankAdapter;
  private ArrayList<PanBankBindItem> cardList;
  private AlertDialog unbindDialog;

  Intent intent;
  /**
   * Taken from the incoming flags extra and forwarded unchanged to FKAddBankActivity. It stays 0
   * when the extra is absent.
   */
  int flags;
  private ConfirmDialog authHelper;
  @ViewInject(R.id.tv2222)
  private TextView boundCardsHint;
  @ViewInject(com.bradafen.purchase.R.id.right_tv)
  private TextView rightTextView;

  /**
   * setButton and setButton2 register this listener as the positive and negative buttons, so which
   * tells confirm from cancel.
   */
  DialogInterface.OnClickListener unbindClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface d, int which) {
      switch (which) {
        case AlertDialog.BUTTON_POSITIVE:
          unbindCard(selectedCard);
          break;
        case AlertDialog.BUTTON_NEGATIVE:
          unbindDialog.dismiss();
          break;
        default:
          break;
      }
    }
  };

  /************ 自定义方法 ************/
  private void goBack() {
    mfinish();
  }

  /**
   * Sends the unbind request with the logged-in user id and the card's number and account type,
   * and shows a progress dialog until the reply. On a "0000000" reply it drops the card, refreshes
   * the adapter and resets the add entries and hint the same way showCardList does. The right-hand
   * text is hidden in every branch.
   */
  private void unbindCard(final PanBankBindItem card) {
    UserUnbindBank model = new UserUnbindBank();
    model.setUserId(getLoginUser().getUserId());
    model.setCardNo(card.getCardNo());
    model.setCardType(card.getAccountType());
    baseShowDialog();
    new UserHttpTask(new ActivityResultView(this) {

      @Override
      public void setOKData(String okData) {
        LogUtils2.i("TAG", okData);
        baseDissmissDialog();
        if (!TextUtils.isEmpty(okData)) {
          ResponseBaseEntity re = gson.fromJson(okData, ResponseBaseEntity.class);
          if (re.getRespCode().equals("0000000")) {
            showToast("解绑成功");
            if (card != null) {
              // card is the element taken from cardList on the long press, so this removes that
              // row before the adapter redraws.
              cardList.remove(card);
              bankAdapter.notifyDataSetChanged();
            }
            if (cardList != null) {
              rightTextView.setVisibility(View.GONE);
              if (cardList.size() > 0) {
                boundCardsHint.setVisibility(View.VISIBLE);
                bankAddEntry.setVisibility(View.GONE);
                creditCardAddEntry.setVisibility(View.GONE);
              } else {
                bankAddEntry.setVisibility(View.VISIBLE);
                creditCardAddEntry.setVisibility(View.VISIBLE);
                boundCardsHint.setVisibility(View.GONE);
              }
            } else {
              rightTextView.setVisibility(View.GONE);
              boundCardsHint.setVisibility(View.VISIBLE);
              bankAddEntry.setVisibility(View.GONE);
              creditCardAddEntry.setVisibility(View.GONE);
            }
          }
        }
      }
    }).execute(gson.toJson(model));
  }

  /**
   * 用来展示用户的银行卡信息列表
   *
   * @param cards
   */
  private void showCardList(final ArrayList<PanBankBindItem> cards) {
    // A new adapter is built on each successful load and replaces the previous one.
    bankAdapter = new BankCardListAdapter(FKBankActivity.this, cards);
    bankAddButton = (LinearLayout) footerView.findViewById(R.id.bank_add);
    creditCardAddButton = (LinearLayout) footerView.findViewById(R.id.xinyongka_add);
    //没有绑定的卡时显示添加入口
    if (cards != null) {
      // Null and empty lists both show the add entries and hide the bound-cards hint; any card
      // hides the entries and shows the hint.
      if (cards.size() == 0) {
        bankAddEntry.setVisibility(View.VISIBLE);
        creditCardAddEntry.setVisibility(View.VISIBLE);
        boundCardsHint.setVisibility(View.GONE);
      } else {
        boundCardsHint.setVisibility(View.VISIBLE);
        bankAddEntry.setVisibility(View.GONE);
        creditCardAddEntry.setVisibility(View.GONE);
      }
    } else {
      bankAddEntry.setVisibility(View.VISIBLE);
      creditCardAddEntry.setVisibility(View.VISIBLE);
      boundCardsHint.setVisibility(View.GONE);
    }
    // Footer listeners are set again on each load. The bank button goes through the confirmation
    // before adding.
    bankAddButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openAddBank();
      }
    });
    creditCardAddButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(FKBankActivity.this, FKProtocolActivity.class);
        intent.putExtra("url", AppConfig.creditCardApplyUrl);
        intent.putExtra("title", "申请信用卡");
        startActivity(intent);
      }
    });

    //将adapter传给listView对象
    mListView.setAdapter(bankAdapter);

    //给ListView添加事件监听器
    mListView.setOnItemLongClickListener(this);
  }

  private void openAddBank() {
    // FKAddBankActivity opens only after the dialog is confirmed; cancel does nothing.
    authHelper.showConfirm(new ConfirmDialog.ConfirmListener() {
      @Override
      public void onConfirm() {
        intent = new Intent(FKBankActivity.this, FKAddBankActivity.class);
        intent.putExtra("flags", flags);
        startActivity(intent);
      }

      @Override
      public void onCancel() {

      }
    });
  }

  private void loadBankCards() {
    // cardList is replaced and the list is shown only when the code is "0000000".
    BankCardListApi.queryBankCardList(this, "000", new BankCardListApi.BankCardListCallback() {
      @Override
      public void onBankCardListLoaded(final UserGetPanBankBindListResponce responce) {
        // Any other response code leaves the previous list and adapter in place.
        if (responce.getRespCode().equals("0000000")) {
          cardList = responce.getCardInfos();
          getPayStatusInfo(false);
          showCardList(cardList);
        }
      }
    });
  }

  /************* 点击事件区 **************/
  @Override
  @OnClick({ R.id.xinyongka_addactivi, R.id.btn_return, R.id.bank_addactivi, com.bradafen.purchase.R.id.right_tv })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.xinyongka_addactivi:
        Intent intent = new Intent(this, FKProtocolActivity.class);
        intent.putExtra("url", AppConfig.creditCardApplyUrl);
        intent.putExtra("title", "申请信用卡");
        startActivity(intent);
        break;
      case R.id.bank_addactivi:
          openAddBank();
        break;
      case R.id.btn_return:
        goBack();
        break;
      case com.bradafen.purchase.R.id.right_tv:
        // Unlike the footer and empty-state entries, this opens FKAddBankActivity without the
        // confirmation. this.intent is needed because the local intent declared earlier in this
        // switch shadows the field.
        this.intent = new Intent(this,FKAddBankActivity.class);
        this.intent.putExtra("flags",flags);
        startActivity(this.intent);
        break;
      default:
        break;
    }
  }

  /******************* 重写Android中的各种事件 *******************/
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 固定视图
    setContentView(R.layout.f_wallet_phone_bank);
    ViewUtils.inject(FKBankActivity.this);

    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("我的银行卡");
    if(getIntent().hasExtra("flags")){
      flags = getIntent().getIntExtra("flags",0);
    }
    // activity初始化操作
    //1.添加ListView的footer
    LayoutInflater layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    footerView = layoutInflater.inflate(R.layout.f_wallet_phone_bank_listfooter, null, false);
    // The footer is added here, before showCardList calls setAdapter, because older platform
    // versions require footers to be added before the adapter is set.
    mListView.addFooterView(footerView);
    //2.向服务器获取到用户的卡信息列表，获取到后加载在ListView中
    authHelper = new ConfirmDialog(this, true);
    if (isNetworkConnected(this)) {
      loadBankCards();
    } else {
      showToast("当前无网络连接");
    }
  }

  /**
   * ListView长按点击事件
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // Excludes the footer row, whose position equals cardList.size(), and any press made before
    // the list has loaded.
    if (cardList == null || position >= cardList.size()) {
      return false;
    }
    selectedCard = cardList.get(position);
    unbindDialog = new AlertDialog.Builder(this).create();
    unbindDialog.setTitle("解绑");
    // Shows the last four characters of the card number, so 12345678 gives 5678.
    unbindDialog.setMessage("确定要解绑尾号为" + selectedCard.getCardNo().substring(selectedCard.getCardNo().length() - 4) + "的银行卡么");
    unbindDialog.setButton("确定", unbindClickListener);
    unbindDialog.setButton2("取消", unbindClickListener);
    unbindDialog.show();
    // Returns false, so the long press is not consumed.
    return false;
  }

  /*
对返回键的处理
 */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back is left unhandled while the confirmation dialog is showing; otherwise it finishes
      // through goBack and is consumed.
      if (authHelper.isShowing()) {
        return false;
      } else
        goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /*
 重写Activity的OnRestart方法
 */
  @Override
  protected void onRestart() {
    super.onRestart();
    if (isNetworkConnected(this)) {
      loadBankCards();
    } else {
      showToast("当前无网络连接");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isNetworkConnected(this)) {
      loadBankCards();
    } else {
      showToast("当前无网络连接");
    }
  }
}
