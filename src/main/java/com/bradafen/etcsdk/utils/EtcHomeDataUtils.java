/*
 * Supplies the ETC home-screen grid entries and routes taps on them to native screens or to the H5
 * page host YufuetcBuyCardActivity. It also sends two network requests, the banner list and the
 * real-name check, and hands their results to the caller through small callback interfaces.
 * getList and getCarOwnersDivisionList create GridItem labels, and onItemClick picks a destination
 * by comparing those same strings, so a label changed in one place must be changed in the other.
 * The H5 launchers read phone and platFromCode from the "sptest" SharedPreferences. The request
 * helpers show the activity's loading dialog after sending, and both callback branches dismiss it.
 */
package com.bradafen.etcsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.activity.YufuetcBuyCardActivity;
import com.bradafen.etcsdk.activity.YufuetcRechargeBind;
import com.bradafen.etcsdk.activity.YufuetcSearchSelect;
import com.bradafen.etcsdk.model.GridItem;
import com.bradafen.etcsdk.response.EtcHomeBannerData;
import com.bradafen.etcsdk.response.EtcHomeBannerResponse;
import com.bradafen.etcsdk.response.IsIdCardAuthResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EtcHomeDataUtils {

    /**
     * 获取首页item集合
     *
     * @return
     */
    public static ArrayList<GridItem> getList() {
        // Twelve home entries in display order; each label is also a dispatch key in onItemClick.
        ArrayList<GridItem> listItem = new ArrayList<>();
        listItem.add(new GridItem("购卡", R.drawable.gouka));
        listItem.add(new GridItem("充值", R.drawable.chongzhi));
        listItem.add(new GridItem("余额查询", R.drawable.yuechaxun));
        listItem.add(new GridItem("充值查询", R.drawable.chongzhichaxun));
        listItem.add(new GridItem("出行查询", R.drawable.chuxingchaxun));
        listItem.add(new GridItem("订单查询", R.drawable.dingdanchaxun));
        listItem.add(new GridItem("发票管理", R.drawable.fapiaoguanli));
        listItem.add(new GridItem("挂失补卡", R.drawable.guashibuka));
        listItem.add(new GridItem("ETC停车", R.drawable.tingche));
        listItem.add(new GridItem("服务网点", R.drawable.fuwuwangdian));
        listItem.add(new GridItem("使用帮助", R.drawable.shiyongbangzhu));
        listItem.add(new GridItem("邀请好友", R.drawable.yaoqinghaoyou));
        return listItem;
    }

    /**
     * item点击事件
     *
     * @param mContext
     * @param item
     */
    public static void onItemClick(BaseActivity mContext, GridItem item, int position) {

        // Dispatches on exact label equality, checked in order; a label that matches no branch
        // does nothing.
        if (item.getName().equals("购卡")) {

            // Buy-card (loadFlags 1) and order query use dedicated ConstantsInner addresses; the
            // other H5 entries add a page name to EtcHomeH5BaseUrl with loadFlags 2, and several
            // share willOpen.html. Invite uses openYufuetcBuyCardActivity1 with loadFlags 123 and
            // isSales "true". Recharge and balance query both open YufuetcRechargeBind with path 0
            // and 1, and recharge query and travel query open YufuetcSearchSelect with path 2 and
            // 3.
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcBuyCardAdress, 1);
        } else if (item.getName().equals("充值")) {
            //充值
            startActivity(mContext, YufuetcRechargeBind.class, 0);
        } else if (item.getName().equals("余额查询")) {
            //余额查询
            startActivity(mContext, YufuetcRechargeBind.class, 1);
        } else if (item.getName().equals("充值查询")) {
            //充值查询
            startActivity(mContext, YufuetcSearchSelect.class, 2);
        } else if (item.getName().equals("出行查询")) {
            //出行查询
            startActivity(mContext, YufuetcSearchSelect.class, 3);
        } else if (item.getName().equals("订单查询")) {
            //订单查询
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcBuyCardQueryAdress, 2);
        } else if (item.getName().equals("发票管理")) {
            //发票管理
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "invoiceManagement.html", 2);
        } else if (item.getName().equals("挂失补卡")) {
            //挂失补卡
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "lossOfCard.html", 2);
        } else if (item.getName().equals("ETC停车")) {
            //ETC停车
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "willOpen.html", 2);
        } else if (item.getName().equals("服务网点")) {
            //服务网点
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "branch.html", 2);
        } else if (item.getName().equals("使用帮助")) {
            //使用帮助
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "useHelp.html", 2);
        } else if (item.getName().equals("邀请好友")) {
            //邀请好友
            openYufuetcBuyCardActivity1(mContext, ConstantsInner.EtcHomeH5BaseUrl + "invite.html", 123, "true");
        } else if (item.getName().equals("汽车保险")) {
            //汽车保险
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "carInsurance.html", 2);
        } else if (item.getName().equals("爱车养护")) {
            //爱车养护
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "willOpen.html", 2);
        } else if (item.getName().equals("加油卡充值")) {
            //加油卡充值
            openYufuetcBuyCardActivity(mContext, "http://mall.example/ProductList-2-106280-0-0-0.0.0.0.0.html", 2);
        } else if (item.getName().equals("二手车交易")) {
            //二手车交易
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "willOpen.html", 2);
        } else if (item.getName().equals("汽车分期")) {
            //汽车分期
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "willOpen.html", 2);
        } else if (item.getName().equals("安全代驾")) {
            //安全代驾
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "willOpen.html", 2);
        } else if (item.getName().equals("精彩活动")) {
            //精彩活动
            openYufuetcBuyCardActivity(mContext, ConstantsInner.EtcHomeH5BaseUrl + "activity.html", 2);
        }
    }

    /**
     * 跳转到页面
     *
     * @param mContext
     * @param cls
     */
    public static void startActivity(BaseActivity mContext, Class<?> cls, int path) {
        // Starts cls with the int extra "path"; onItemClick passes only 0 to 3 here.
        LogUtils.i("TAG", "path:" + path);
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("path", path);
        mContext.startActivity(intent);
    }


    /**
     * 车主分期
     *
     * @return
     */
    public static ArrayList<GridItem> getCarOwnersDivisionList() {
        // Seven car-owner entries; each label has a matching branch in onItemClick.
        ArrayList<GridItem> listItem = new ArrayList<>();
        listItem.add(new GridItem("汽车保险", R.drawable.qichebaoxian));
        listItem.add(new GridItem("爱车养护", R.drawable.aicheyanghu));
        listItem.add(new GridItem("加油卡充值", R.drawable.jiayoukachongzhi));
        listItem.add(new GridItem("二手车交易", R.drawable.ershouchejiaoyi));
        listItem.add(new GridItem("汽车分期", R.drawable.qichefenqi));
        listItem.add(new GridItem("安全代驾", R.drawable.anquandaijia));
        listItem.add(new GridItem("精彩活动", R.drawable.jingcaihuodong));
        return listItem;
    }


    /**
     * 广告栏
     *
     * @param mContext
     */
    public static void getBannerList(BaseActivity mContext, final String type, final CallBack callBack) {

        //广告栏回调
        BaseActivity.AbstractRequestCallback mCallBack = mContext.new AbstractRequestCallback() {

            @Override
            public void onSuccess(String responseStr) {
                // Dismisses the dialog shown at the end of getBannerList, parses the JSON into
                // EtcHomeBannerResponse with Gson, then passes its pics list to callBack.
                mContext.baseDissmissDialog();
                Gson gson = new Gson();
                EtcHomeBannerResponse mEtcHomeBannerResponse;
                mEtcHomeBannerResponse = gson.fromJson(responseStr, new TypeToken<EtcHomeBannerResponse>() {
                }.getType());
                //返回的URL路径集合
                List<EtcHomeBannerData> pics = mEtcHomeBannerResponse.getPics();

                callBack.onSuccess(pics);
            }

            @Override
            public void onError(ResponseBean responseBean) {
                // On error the dialog is closed and the server message is shown as a toast;
                // callBack is not called, so the caller gets no signal of failure.
                mContext.baseDissmissDialog();
                mContext.showToast(responseBean.getRetMsg());
            }
        };


        // Starts from the activity's terminal map and adds "type", runs it through getEncString
        // with an empty third argument, then sends it to EtcHomeBannerUrl.
        Map<String, String> mapTerminalNo = mContext.getMapTerminalNo();
        mapTerminalNo.put("type", type);
        List<RequestParameter> params = RemoteService.getInstance().getEncString(mContext, mapTerminalNo, "");
        RemoteService.getInstance().invoke(mContext, NetAddressURL.EtcHomeBannerUrl, params, mCallBack);
        // The dialog is shown after invoke returns; both callback branches dismiss it.
        mContext.baseShowDialog();
    }

    /**
     * 广告栏回调
     */
    public interface CallBack {
        /**
         * Gets the banner entries from a successful response; it is not called on error.
         */
        void onSuccess(List<EtcHomeBannerData> pics);
    }


    /**
     * 判断当前用户是否为实名用户
     *
     * @param mContext
     */
    public static void isIdCardAuth(BaseActivity mContext, final CallBacks callBack) {

        // The phone number comes from the "sptest" preferences, "" if absent, and is sent as the
        // "phone" parameter.
        SharedPreferences sp = mContext.getSharedPreferences("sptest", Context.MODE_PRIVATE);
        final String phone = sp.getString("phone", "");

        BaseActivity.AbstractRequestCallback mCallBack = mContext.new AbstractRequestCallback() {

            @Override
            public void onSuccess(String responseStr) {
                // Logs the raw response, then dismisses the dialog, parses the JSON and passes the
                // getIsAuth string to callBack, as getBannerList does.
                Log.e("TAG", "实名认证信息:" + responseStr);
                mContext.baseDissmissDialog();
                Gson gson = new Gson();
                IsIdCardAuthResponse authResponse;
                authResponse = gson.fromJson(responseStr, new TypeToken<IsIdCardAuthResponse>() {
                }.getType());

                callBack.onSuccess(authResponse.getIsAuth());
            }

            @Override
            public void onError(ResponseBean responseBean) {
                // Same error handling as the banner request: the dialog is closed, a toast is
                // shown and callBack is not called.
                mContext.baseDissmissDialog();
                mContext.showToast(responseBean.getRetMsg());
            }
        };

        Map<String, String> mapTerminalNo = mContext.getMapTerminalNo();
        mapTerminalNo.put("phone", phone);
        List<RequestParameter> params = RemoteService.getInstance().getEncString(mContext, mapTerminalNo, "");
        // The endpoint is EtcAdress with "sales/isIdCardAuth" appended.
        RemoteService.getInstance().invoke(mContext, NetAddressURL.EtcAdress + "sales/isIdCardAuth", params, mCallBack);
        mContext.baseShowDialog();

    }

    /**
     * 判断当前用户是否为实名用户回调
     */
    public interface CallBacks {
        /**
         * Gets the response's isAuth string exactly as parsed.
         */
        void onSuccess(String isIdCardAuth);
    }

    /**
     * 跳转H5界面
     *
     * @param mContext
     * @param h5url
     */
    public static void openYufuetcBuyCardActivity(BaseActivity mContext, String h5url, int loadFlags) {

        // Reads phone and platFromCode from "sptest", defaulting to "", and passes them with the
        // URL and loadFlags as extras to YufuetcBuyCardActivity.
        SharedPreferences sp = mContext.getSharedPreferences("sptest", Context.MODE_PRIVATE);
        String phone = sp.getString("phone", "");
        String platFromCode = sp.getString("platFromCode", "");

        Intent intent = new Intent(mContext, YufuetcBuyCardActivity.class);
        intent.putExtra("url", h5url);
        intent.putExtra("loadFlags", loadFlags);
        intent.putExtra("phone", phone);
        intent.putExtra("platFromCode", platFromCode);
        mContext.startActivity(intent);
    }


    /**
     * Same as openYufuetcBuyCardActivity plus an "isSales" string extra; onItemClick uses it only
     * for the invite page, with "true".
     */
    public static void openYufuetcBuyCardActivity1(BaseActivity mContext, String h5url, int loadFlags, String isSales) {

        SharedPreferences sp = mContext.getSharedPreferences("sptest", Context.MODE_PRIVATE);
        String phone = sp.getString("phone", "");
        String platFromCode = sp.getString("platFromCode", "");

        Intent intent = new Intent(mContext, YufuetcBuyCardActivity.class);
        intent.putExtra("url", h5url);
        intent.putExtra("loadFlags", loadFlags);
        intent.putExtra("phone", phone);
        intent.putExtra("platFromCode", platFromCode);
        intent.putExtra("isSales", isSales);
        mContext.startActivity(intent);
    }
}
