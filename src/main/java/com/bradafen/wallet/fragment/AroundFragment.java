/*
 * Shows the merchant tab: a two-page pager of merchant fragments with two dot buttons that mark
 * and pick the page, and a list of promotions fetched from the server. onCreateView inflates the
 * layout, lets xUtils fill the annotated fields and bind onClick, and stores the hosting
 * FKMainActivity before initView and loadPromotions use it. The parsed response sits in a field
 * shared by the request callback, which builds the list adapter, and the item click listener,
 * which opens the chosen promotion.
 */
package com.bradafen.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.stats.analytics.AnalyticsTracker;
import com.bradafen.wallet.adapter.PromotionListAdapter;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.PayFukaPlaceActivity;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.GetAllPromotionResp;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.ScrollViewUtils;
import com.bradafen.wallet.view.ExpressionPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周边商户
 * 
 */
public class AroundFragment extends Fragment implements View.OnClickListener {

    /**
     * ViewUtils.inject fills this field in onCreateView, and every annotated field stays null
     * until then. Some of the ids come from the etcsdk and purchase R classes.
     */
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.btn_return)
    private ImageView backButton;

    @ViewInject(com.bradafen.purchase.R.id.title_right_bt2)
    private ImageView rightButton;

    @ViewInject(com.bradafen.purchase.R.id.tv_register)
    private TextView registerText;

    @ViewInject(R.id.img_dot1)
    private ImageButton dot1;

    @ViewInject(R.id.img_dot2)
    private ImageButton dot2;

    @ViewInject(R.id.id_viewpager)
    private ExpressionPager viewPager;

    @ViewInject(R.id.merchant_list)
    private ListView merchantList;

    @ViewInject(R.id.ll_linearLayout)
    private LinearLayout linearLayout;

    private View view;

    private FragmentPagerAdapter pagerAdapter;

    private FKMainActivity mainActivity;

    private PromotionListAdapter merchantAdapter;

    /**
     * The request callback sets this field and the click listener reads it. The list gets an
     * adapter only after a successful response, so there are no items to click before then.
     */
    private GetAllPromotionResp promotionResp;

    /**
     * Reused across view recreations, which is why initView clears it before adding the two pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Uses the activity's support fragment manager, so mainActivity must already be set.
     */
    private void initView() {

        MerchantFragmentLeft m1 = new MerchantFragmentLeft();
        MerchantFragmentRight m2 = new MerchantFragmentRight();
        fragments.clear();
        fragments.add(m1);
        fragments.add(m2);

        // 将两个商户页面添加到ViewPager之中
        pagerAdapter = new FragmentPagerAdapter(mainActivity.getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Both dots are set back to normal first, and then only the selected page's dot is
                // highlighted. As a result, exactly one dot is marked after each page change.
                resetDots();
                switch (position) {
                case 0:

                    // View.findViewById checks the view's own id first, so this returns dot1
                    // itself.
                    ImageButton button1 = (ImageButton) dot1.findViewById(R.id.img_dot1);
                    button1.setImageResource(com.bradafen.etcsdk.R.drawable.dotsselect);
                    break;

                case 1:
                    ImageButton button2 = (ImageButton) dot2.findViewById(R.id.img_dot2);
                    button2.setImageResource(com.bradafen.etcsdk.R.drawable.dotsselect);
                    break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * The response arrives later in setOKData. The click listener is registered right away.
     */
    private void loadPromotions() {
        // 请求商户返利信息
        RequestBaseEntity baseEntity = new RequestBaseEntity(mainActivity.getClientDeviceId(), "GetAllPromotion.Req");

        mainActivity.BaseRequest(mainActivity.gson.toJson(baseEntity), new ActivityResultView(mainActivity) {

            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", result);
                mainActivity.baseDissmissDialog();
                // The adapter is built only when the response code is exactly "0000000". The
                // loading dialog is dismissed before parsing, whatever the result.
                promotionResp = mainActivity.gson.fromJson(result, GetAllPromotionResp.class);
                if (promotionResp != null) {
                    if (promotionResp.getRespCode().equals("0000000")) {

                        merchantAdapter = new PromotionListAdapter(getActivity(), promotionResp, mainActivity);
                        merchantList.setAdapter(merchantAdapter);
                    }
                }
            }
        });

        merchantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Items with a null URL do nothing: no screen opens and no event is tracked.
                if (promotionResp.getList().get(position).getUrl() != null) {

                    String title = promotionResp.getList().get(position).getName();
                    String url = promotionResp.getList().get(position).getUrl();
                    Intent intent = new Intent(mainActivity, FKEtcBuyCardActivity.class);
                    intent.putExtra("memberId", mainActivity.getLoginUserIds());

                    // For the promotion titled "福卡ETC", the merchant number and login phone are
                    // appended. For example, url U and phone P give "U?merNo=009&loginPhone=P",
                    // with loadFlags 1 and sharing off. Every other promotion passes its url
                    // unchanged, with loadFlags 2 and sharing on.
                    if ("福卡ETC".equals(title)) {

                        intent.putExtra("url", url + "?merNo=009&loginPhone=" + mainActivity.getLoginPhoneNumbers());// 拼接参数
                        intent.putExtra("loadFlags", 1);
                        intent.putExtra("isShare", false);
                    } else {
                        intent.putExtra("url", url);// 其他的默认
                        intent.putExtra("loadFlags", 2);
                        intent.putExtra("isShare", true);
                    }

                    intent.putExtra("title", title);
                    startActivity(intent);

                    // The tracked url is the one before any parameters are appended.
                    params.put("url", url);
                    params.put("title", title);
                    AnalyticsTracker.trackEvent(mainActivity, AppConfig.PROMOTION_CLICK_EVENT, params);
                }
            }
        });
    }

    /**
     * 将ViewPager下面的控制点重置为未选中状态
     */
    protected void resetDots() {

        ImageButton imb1 = (ImageButton) dot1.findViewById(R.id.img_dot1);
        imb1.setImageResource(com.bradafen.etcsdk.R.drawable.dotsnormal);

        ImageButton imb2 = (ImageButton) dot2.findViewById(R.id.img_dot2);
        imb2.setImageResource(com.bradafen.etcsdk.R.drawable.dotsnormal);
    }

    @OnClick({ R.id.img_dot1, R.id.img_dot2, com.bradafen.purchase.R.id.title_right_bt2, com.bradafen.purchase.R.id.tv_register })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_dot1:
            // Setting the page fires onPageSelected, which updates the dot images.
            viewPager.setCurrentItem(0);
            break;

        case R.id.img_dot2:
            viewPager.setCurrentItem(1);
            break;

        // The register text and the right title button both open PayFukaPlaceActivity. The
        // register text is hidden in onCreateView.
        case com.bradafen.purchase.R.id.tv_register:
            mainActivity.openActivity(PayFukaPlaceActivity.class);
            break;

        case com.bradafen.purchase.R.id.title_right_bt2:
            mainActivity.openActivity(PayFukaPlaceActivity.class);
            break;

        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_wallet_merchant_queries, container, false);
        // Injection must come before the field accesses below, which would otherwise find null.
        ViewUtils.inject(this, view);

        tvTitle.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        tvTitle.setText("商户");
        registerText.setVisibility(View.GONE);
        mainActivity = (FKMainActivity) getActivity();

        ScrollViewUtils.setupLayout(mainActivity, linearLayout);
        initView();
        loadPromotions();
        return view;
    }

}
