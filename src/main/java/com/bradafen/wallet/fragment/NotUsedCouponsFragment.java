/*
 * Lists the user's coupons for one status and, in the card-payment flow, applies a tapped coupon
 * to the pending payment. onCreateView binds the list, keeps the host CardCouponsActivity and
 * starts with an empty response and adapter. loadCoupons then sends a CoupansRequest through
 * activity.BaseRequest. A successful reply replaces couponsResponse and is passed to
 * adapter.updateCoupons with the current tag. onItemClick indexes couponsResponse by position, so
 * it relies on the shown rows matching that response.
 */
package com.bradafen.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CouponsAdapter;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.CardCouponsActivity;
import com.bradafen.wallet.card.CouponsDetailsActivity;
import com.bradafen.wallet.entity.CoupansBean;
import com.bradafen.wallet.entity.CoupansRequest;
import com.bradafen.wallet.entity.CouponsListResponce;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 优惠券组件
 */

public class NotUsedCouponsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    /**
     * statusUnused, statusUsed and statusExpired hold 1, 2 and 3; tag defaults to 1 and is sent to
     * the server as the string "1".
     */
    private final int statusUnused = 1, statusUsed = 2, statusExpired = 3;
    private CardCouponsActivity activity;
    @ViewInject(R.id.coupons_ListView)
    private ListView listView;
    private CouponsAdapter adapter;

    private CouponsListResponce couponsResponse;

    private int tag = statusUnused;//优惠券状态标记

    /**
     * 加载优惠券 查询并显示优惠券
     */
    private void loadCoupons() {
        CoupansRequest couponsRequest = new CoupansRequest();
        couponsRequest.setStatus(tag + "");
        couponsRequest.setUserId(activity.getLoginUserIds());

        // The merchant number and amount are added only in card-pay mode with a posRequest;
        // otherwise the query filters by status and user only.
        if (activity.isCardPay && activity.posRequest != null) {
            couponsRequest.setMerNo(activity.posRequest.getMerchantId());//商户号
            couponsRequest.setUseRequired(activity.posRequest.getTranAmt());//使用着此要求 已刷卡机金额为准
        }

        String base64 = activity.gson.toJson(couponsRequest);
        LogUtils2.info("TAG", "getQueryCouponUser" + base64);
        activity.baseDissmissDialog();
        activity.BaseRequest(base64, new ActivityResultView(activity) {
            /**
             * 获取数据成功
             */
            @Override
            public void setOKData(String okStr) {
                activity.baseDissmissDialog();
                LogUtils2.info("TAG", "getQueryCouponUser" + okStr);
                // The parsed reply replaces couponsResponse, so later taps index into the same
                // list the adapter now shows.
                couponsResponse = (activity).gson.fromJson(okStr, CouponsListResponce.class);
                adapter.updateCoupons(couponsResponse, tag);
            }

            /**
             * 无数据
             */
            @Override
            public void setNoData(String describe) {
                // With no data, the list keeps its current rows and the description is shown as a
                // toast.
                activity.baseDissmissDialog();
                activity.showToast(describe);
            }

            /**
             * 获取数据失败
             */
            @Override
            public void setErrorData(String errorCode, String errorMessage) {
                // Errors only close the dialog; no message is shown.
                activity.baseDissmissDialog();
            }

            /**
             * 连接错误
             */
            @Override
            public void setConnectDesc(String describe) {
                activity.baseDissmissDialog();
                activity.showToast(describe);
            }
        });
    }


    /**
     * Only stores the status; it takes effect on the next loadCoupons, so call it before
     * onCreateView to change the first query.
     */
    public void setCouponStatus(int status) {
        tag = status;
    }


    /**
     * Android recreates fragments through a public no-argument constructor, so this one is
     * required.
     */
    public NotUsedCouponsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_wallet_not_used_coupons, container, false);
        ViewUtils.inject(this, view);
        activity = (CardCouponsActivity) getActivity();
        couponsResponse = new CouponsListResponce();
        adapter = new CouponsAdapter(activity, couponsResponse);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadCoupons();
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //代表是刷卡支付 //点优惠券的时候 优惠支付
        if (activity.isCardPay) {
            // get(position) throws if the list is null or the position is past its end.
            CoupansBean couponsData = couponsResponse.getCouponUserList().get(position);

            if (couponsData != null) {
                //代表不用关闭页面 而是跳转到 支付页面
                activity.posRequest.setCardTicketAmt(couponsData.getProductAmount());//优惠券金额
                // Copies the original amount into TotalAmt before setTranAmt below overwrites it;
                // this order keeps the total intact.
                activity.posRequest.setTotalAmt(activity.posRequest.getTranAmt());
                activity.posRequest.setCouponNo(couponsData.getProductCode());//优惠券ID
                int total = Integer.parseInt(activity.posRequest.getTranAmt());
                int ticketAmt = Integer.parseInt(couponsData.getProductAmount());
                // Amounts are parsed as ints, so non-numeric values throw. For example, a total of
                // 1000 and a coupon of 200 leave 800 to pay.
                int tranAmt = total - ticketAmt;//算出真正实付款
                Log.i("TAG", "total" + total + "ticketAmt" + ticketAmt + "tranAmt" + tranAmt);
                activity.posRequest.setTranAmt(tranAmt + "");

                Bundle bundle = new Bundle();
                bundle.putSerializable("posRequest", activity.posRequest);
                bundle.putString("qufens", activity.qufens);
                bundle.putBoolean("isCardPay", activity.isCardPay);
                // money carries the reduced amount just written into posRequest.
                bundle.putString("money", activity.posRequest.getTranAmt());// 把要显示的金额传进打包打包
                Intent intent = new Intent(activity, FKChoosePayTypeActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        } else { //个人优惠券查看详情
            Bundle bundle = new Bundle();
            bundle.putString("productAmount", couponsResponse.getCouponUserList().get(position).getProductAmount());
            bundle.putString("productName", couponsResponse.getCouponUserList().get(position).getProductName());
            bundle.putString("productId", couponsResponse.getCouponUserList().get(position).getProductId());
            // Both validity dates are reformatted from yyyy-MM-dd to yyyy.MM.dd and joined with
            // "~".
            bundle.putString("data", DateUtils.formatDate(couponsResponse.getCouponUserList().get(position).getValidTimeStart(), "yyyy-MM-dd", "yyyy.MM.dd")
                    + "~" + DateUtils.formatDate(couponsResponse.getCouponUserList().get(position).getValidTimeEnd(), "yyyy-MM-dd", "yyyy.MM.dd"));
            activity.openActivity(CouponsDetailsActivity.class, bundle);
        }
    }
}
