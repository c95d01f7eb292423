/*
 * Shows a launch advertisement for about three seconds and then sends the user on to the main
 * screen, the login screen or the face-or-person choice screen. onCreate shows the image cached by
 * an earlier launch (or a default drawable), schedules a delayed timer message through init, and
 * requests fresh advertisement data; the first picture in that data is saved for the next launch,
 * not shown now. The timer and the skip button both post to the same Handler. The Handler picks
 * the destination from the inherited isMustLogin flag, the isDongjie extra, the saved login user
 * and the auto-login setting. Tapping the advertisement opens its link in FKProtocolActivity and
 * stops the timed routing.
 */
package com.bradafen.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.api.MainFunctionApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.person.FKChooseFaceOrPersonActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.request.entity.HomeImgRequest;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.response.entity.HomeBean;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ImageLoader;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;

import java.util.List;

/**
 * 该activity是展示广告的
 *
 */
@SuppressLint("NewApi")
public class FKAdvertisementActivity extends BaseActivity {

  /*************** 变量区（变量和控件）*******************/
  private Intent mainIntent;

  @ViewInject(R.id.adversement_IV)
  private ImageView adImage;

  /**
   * Link address of the first advertisement item. It stays null until a successful response
   * arrives, so the image cannot be clicked before then.
   */
  private String url;
  private String title;
  private String visitType;
  /**
   * Set when the advertisement is tapped. While it is true, handler messages route nowhere, so the
   * pending timer message is ignored and only the skip button, which clears the flag, moves on.
   */
  private boolean adClicked;

  private boolean isLogin;
  private Intent loginIntent;
  private boolean frozen;
  private UserLoginResponce loginResponse;
  private String faceStatus;

  /**
   * Handler message codes. timerWhat is posted with a 3000 ms delay from init and skipWhat
   * immediately by the skip button; both lead to the same routing.
   */
  private final int skipWhat = 1;
  private final int timerWhat = 0;

  /**
   * 初始化
   */
  private void init() {
    mainIntent = new Intent(this, FKMainActivity.class);
    loginResponse = SharedPrefsUtil.getLoginUser(this);
    isLogin = SharedPrefsUtil.isAutoLogin(this);
    // 是否从冻结的页面跳转过来的
    frozen = getIntent().getBooleanExtra("isDongjie", false);
    // Starts the countdown. onDestroy removes it, so no routing runs after this screen is gone.
    handler.sendEmptyMessageDelayed(timerWhat, 3000);
  }

  /**
   * 获取到项目启动页的广告图和加载首页需要用到的数据
   */
  private void requestHomeImages() {
    // The city is sent without its 市 suffix, so 杭州市 becomes 杭州. A null city is passed on as a null
    // address.
    String cityNmae = AppConfig.cityName;
    if (cityNmae != null) {
      cityNmae = cityNmae.replace("市", "");
    }
    HomeImgRequest homeImgRequest = new HomeImgRequest(getDeviceIdentifier(), "LooppicList.Req");
    homeImgRequest.setType("2");
    homeImgRequest.setAddress(cityNmae);
    homeImgRequest.setBelongTo("0");
    String jsonValues = gson.toJson(homeImgRequest);
    requestAdvert(jsonValues);
  }

  /**
   * 根据jsonValues去获取广告图和加载首页需要用到的数据
   */
  private void requestAdvert(String jsonValues) {
    new UserHttpTask(new ActivityResultView(this) {
      @Override
      public void setErrorData(String url, String s) {
        LogUtils2.i("TAG", "请求广告业" + url + s);
        baseDissmissDialog();
        // Every failure path falls back to the bundled default drawable, which replaces the cached
        // image set in onCreate.
        adImage.setBackgroundResource(R.drawable.anddroid_default);
      }

      @Override
      public void setConnectDesc(String desc) {
        baseDissmissDialog();
        adImage.setBackgroundResource(R.drawable.anddroid_default);
      }

      @Override
      public void setNoData(String desc) {
        baseDissmissDialog();
        adImage.setBackgroundResource(R.drawable.anddroid_default);
      }

      @Override
      public void setOKData(String okData) {
        if (!TextUtils.isEmpty(okData)) {
          HomeBean be= gson.fromJson(okData, HomeBean.class);
          // The click target is set only when the response code is "0000000", there is at least
          // one item and there is a server address; otherwise url stays null.
          if (be.getRespCode().equals("0000000")) {
            if (be.getLooppicItems().size()>0&&be.getServerAddress()!= null) {
              url=be.getLooppicItems().get(0).getLinkAddress();
              title=be.getLooppicItems().get(0).getRemark();
              visitType=be.getLooppicItems().get(0).getVisitType();
              ImageLoader imageLoader = new ImageLoader();
              // The picture address is serverAddress followed by the item's link address, the same
              // relative value that is kept as the click target url.
              String photoUrl = be.getServerAddress()+url;
              imageLoader.loadImage(photoUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(Drawable d) {
                  if (d != null) {
                    // The picture is only saved here; onCreate reads it back on the next launch.
                    SharedPrefsUtil.saveAdvertisementImage(FKAdvertisementActivity.this, d);
                  }
                }
              });
              // The main-function list is requested during the splash as well, and its callback
              // only logs.
              MainFunctionApi.loadMainFunctions(false, FKAdvertisementActivity.this, new MainFunctionApi.MainFunctionCallback() {
                @Override
                public void onMainFunctionsLoaded(List<AllApplyResponse.MoreApply> moreApplies, List<AllApplyResponse.Apply> applies) {
                  LogUtils2.e("error", "FKAdvertisementActivity doGetAllApply callBack");
                }
              });
            }
          }
        }
      }
    }).execute(jsonValues);
  }

  /************ 点击事件区 ************/
  @OnClick({ R.id.adversement_IV, R.id.tiaoguo_bt })
  public void onClick(View view) {
    Intent i;
    switch (view.getId()) {
      case R.id.adversement_IV:
        // A tap does nothing before the advertisement data arrives, or when that data had no
        // items.
        if (TextUtils.isEmpty(url)) {
          break;
        }
        // Stops the timer message from routing while the link page is open. This screen stays
        // until the skip button is pressed.
        adClicked = true;
        i = new Intent(this, FKProtocolActivity.class);
        i.putExtra("title",title);
        i.putExtra("isShare",true);
        i.putExtra("url",url);
        i.putExtra("visitType",visitType);
        startActivity(i);
        break;
      case R.id.tiaoguo_bt:
        adClicked = false;
        // Cancels the delayed timer so that routing cannot run twice and start two activities.
        handler.removeMessages(timerWhat);
        handler.sendEmptyMessage(skipWhat);
        break;
      default:
        break;
    }
  }

  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case timerWhat:
        case skipWhat:
          if (!adClicked) {
            // When the inherited isMustLogin is false, the user goes straight to the main screen.
            if (isMustLogin) {
              // A launch that carries the isDongjie extra always goes to the login screen and
              // passes the flag on.
              if (frozen) {
                // 冻结
                loginIntent = new Intent(FKAdvertisementActivity.this, FKLoginActivity.class);
                loginIntent.putExtra("isDongjie", frozen);
                startActivity(loginIntent);
                finish();
              } else {
                if (loginResponse != null) {
                  if (isLogin) {
                    // 直接到首页
                    if (getLoginUserIds() != null) {
                      // Copies the saved login user ids into the shared AppConfig before the main
                      // screen opens.
                      AppConfig.loginUserIds = getLoginUserIds();
                    }
                    startActivity(mainIntent);
                    finish();
                  } else {
                    // 跳转到登录页
                    startLoginFlow();
                  }
                } else {
                  // 跳转到登录页
                  startLoginFlow();
                }
              }
            } else {
              // 不需要登录
              startActivity(mainIntent);
              finish();
            }
          }
          break;
      }
    }
  };

  /**
   * Opens the face-or-person choice screen only when the stored face_status is "1", a saved login
   * user exists and that user has a mobile number; otherwise it opens login with the isDongjie
   * flag. Each branch finishes this activity, so back does not return to the splash.
   */
  private void startLoginFlow() {
    loginIntent = new Intent(this, FKLoginActivity.class);
    loginIntent.putExtra("isDongjie", frozen);
    faceStatus = SharedPrefsUtil.getString2(this, "face_status", "face");
    if (!TextUtils.isEmpty(faceStatus)) {
      if (loginResponse != null && faceStatus.equals("1") && !TextUtils.isEmpty(loginResponse.getMobileNum())) {
        openActivity(FKChooseFaceOrPersonActivity.class);
        finish();
      } else {
        startActivity(loginIntent);
        finish();
      }
    } else {
      startActivity(loginIntent);
      finish();
    }
  }

  /*********** 重写Android中的各种事件 *************/
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 固定视图
    setContentView(R.layout.f_wallet_advertisemert_layout);
    ViewUtils.inject(this);
    // activity初始化操作
    init();
    // Shows the picture saved by an earlier launch if there is one. The request runs in both
    // branches and only refreshes that cache.
    if (SharedPrefsUtil.getAdvertisementImage(this) != null) {
      adImage.setBackground(new BitmapDrawable(SharedPrefsUtil.getAdvertisementImage(this)));
      requestHomeImages();
    } else {
      adImage.setBackgroundResource(R.drawable.anddroid_default);
      requestHomeImages();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending timer so that finishing by another route cannot trigger a second
    // navigation.
    handler.removeCallbacksAndMessages(null);
    baseDissmissDialog();
  }
}
