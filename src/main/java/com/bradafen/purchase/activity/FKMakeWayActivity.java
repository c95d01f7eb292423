/*
 * Lets the user choose how an order is fulfilled: pickup at a store (way 1), delivery (way 2) or
 * express delivery (way 3). The edited PreToOrderBean goes back to the caller through setResult.
 * onCreate reads the bean and requests the delivery regions; only a successful regions response
 * runs restoreWayState, which redraws the screen from the bean's saved way. Pickup loads the store
 * address list for a city chosen in a popup. Delivery and express take a province, city and
 * district from FKCitySelectActivity and price the postage against the region names. Leaving by
 * the confirm button, the return image or the back key all go through submitSelection, which
 * checks the selection and only then finishes.
 */
package com.bradafen.purchase.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.CustomRadioGroup;
import com.bradafen.baselib.view.StartCustomTextView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.AddressListAdapter;
import com.bradafen.wallet.adapter.CityAdapter2;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.entity.City;
import com.bradafen.wallet.request.entity.GetDeliverAddressReq;
import com.bradafen.wallet.request.entity.GetDeliveryFeeRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.response.entity.GetDeliverAddress;
import com.bradafen.wallet.response.entity.GetDeliverAddressResponse;
import com.bradafen.purchase.entity.rsp.GetDeliveryFeeResponse;
import com.bradafen.wallet.response.entity.GetDeliveryRegionResp;
import com.bradafen.wallet.response.entity.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Way changes arrive through onCheckedChanged and taps through onClick. The state that
 * submitSelection checks (chooseWayId, postAddress, status, position, addressPicked,
 * selectedCityId) is written by those handlers, by the city popup and by the network callbacks.
 */
public class FKMakeWayActivity extends PubBaseActivity implements View.OnClickListener, CustomRadioGroup.OnCheckedChangeListener {

    private TextView deliveryCityText,
            postageText,
            pickupCityText;
    private TextView tvTitle, hintText, phoneText;
    private ImageView backImage;
    private View view;
    private StartCustomTextView wayOneText, wayTwoText;
    private EditText detailAddressEdit;
    private LinearLayout reminderLayout, deliveryHintLayout, postageLayout, pickupLayout, youdiAllLayout;
    private Button confirmButton;
    private CityAdapter2 cityAdapter;
    private AddressListAdapter addressAdapter;
    private CustomRadioGroup wayRadioGroup;
    private Intent intent;
    private WindowManager.LayoutParams windowParams;
    /**
     * Passed in by the caller under "preToOrderBean", edited here and returned on success; it is
     * also saved and restored with the instance state under the same key.
     */
    private PreToOrderBean preOrderBean;//上个界面传递的数据
    /**
     * Last successful pickup-address response; submitSelection takes the chosen store from its
     * data by position.
     */
    private GetDeliverAddressResponse addressResponse;

    private ProgressDialog progressDialog = null;
    /**
     * Detail part of the receiving address without the city text, read from the edit field on
     * submit or stripped from the bean on restore.
     */
    private String address;
    private ArrayList<GetDeliverAddress> data = new ArrayList<GetDeliverAddress>();
    BuyCardParam buyCardParam = new BuyCardParam();
    /**
     * 1 is pickup, 2 delivery, 3 express; it starts at 3, which matches the default branch of
     * restoreWayState that shows express.
     */
    private int chooseWayId = 3;
    /**
     * Area names from the delivery-region response; checkDeliveryFee treats a postAddress that
     * contains any of them as the same area.
     */
    private ArrayList<String> regionNames = new ArrayList<String>();
    private ArrayList<City> arrayList = new ArrayList<>();
    /**
     * postAddress is the chosen receiving province, city and district text. selectedCityId is the
     * id of the last pickup city picked, and the pending address callback reads it back.
     */
    private String postAddress, selectedCityId;
    private ListView listView;
    private PopupWindow popupWindow;
    private TextView popupTitleText;
    private RadioButton storeRadio, deliveryRadio, expressRadio;

    /**
     * Index of the chosen pickup address. restoreWayState seeds it from the bean's saved index;
     * once the user has tapped an address, submitSelection replaces it with the adapter's checked
     * position.
     */
    int position;
    /**
     * When false, picking a pickup city does not request its address list. restoreWayState sets it
     * false while its own request is pending, and any address response sets it back to true.
     */
    boolean needCityLoad = true;
    /**
     * 标识是否外阜
     */
    String status = null;
    /**
     * The pickup address preselected from the saved index, and on submit the one returned in the
     * bean.
     */
    GetDeliverAddress selectedAddress;
    /**
     * Amount sent with the fee request, computed in checkDeliveryFee as the integer part of the
     * bean's total times 100.
     */
    int totalFen;
    /**
     * 用来判断是否选择了地址
     */
    boolean addressPicked;

    /**
     * Matches an optional sign, any digits, a dot and only zeros after it, such as "12.0", "-3.00"
     * or ".0"; getMapText uses it to print such numbers without the fraction.
     */
    private Pattern integerPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");


    /**
     * 获取自取地址列表
     */

    private void requestAddresses(final String cityId) {
        // The city id goes into the province id field. A successful response replaces the list,
        // rebuilds the adapter and switches to the pickup layout. Any other response code leaves
        // the list and layout as they were.
        GetDeliverAddressReq req = new GetDeliverAddressReq(getDeviceIdValue(), "GetComeShopTakeBusiness.Req");
        // The callback captures cityId, so a late response can be compared with the city chosen
        // since the request was sent.
        req.setProvinceId(cityId);
        BaseRequest(gson.toJson(req), new ActivityResultCallback(this) {

            @Override
            public void setOKData(String resp) {
                AppLogger.info("TAG", resp);
                baseDissmissDialog();
                needCityLoad = true;
                // If the user picked another city while this request was pending (possible because
                // needCityLoad kept the popup from sending its own request), this response is
                // dropped and the current city is requested instead. For example, restore asks for
                // "1", the user then picks "5", and the "1" response re-requests "5".
                if (!TextUtils.equals(cityId, selectedCityId)) {
                    requestAddresses(selectedCityId);
                    return;
                }
                addressResponse = gson.fromJson(resp, GetDeliverAddressResponse.class);
                if (addressResponse.getRespCode().equals("0000000")) {
                    needCityLoad = true;
                    data = addressResponse.getData();
                    setupAddressAdapter(data);
                    updateWayViews(true, false);
                }

            }

            @Override
            public void setErrorData(String msg, String code) {
                // Each failure path also resets needCityLoad, so a failed restore request does not
                // leave the pickup popup unable to load addresses.
                needCityLoad = true;
                super.setErrorData(msg, code);
            }

            @Override
            public void setNoData(String message) {
                needCityLoad = true;
                super.setNoData(message);
            }

            @Override
            public void setConnectDesc(String desc) {
                needCityLoad = true;
                super.setConnectDesc(desc);
            }
        });
    }


    /**
     * Keeps the response order. An empty array gives an empty list; checkDeliveryFee's loop then
     * never runs and status keeps its earlier value.
     */
    private ArrayList<String> extractRegionNames(Region[] regions) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < regions.length; i++) {
            Region region = regions[i];
            list.add(region.getAreaName());
        }
        return list;
    }

    /**
     * 选中配送方式，并清空收货城市、详细地址和邮费
     */
    private void selectWay(RadioButton radioButton) {
        // postAddress is reset to the bean's saved city, or empty when that is null, and the city,
        // detail and postage views are cleared. Callers that want these values shown must set them
        // after this call, as restoreWayState does. All three radios go back to black text and the
        // checked one turns white.
        if (preOrderBean.getPostDelivery() != null) {
            postAddress = preOrderBean.getPostDelivery();
        } else {
            postAddress = "";
        }
        deliveryCityText.setText("");
        detailAddressEdit.setText("");
        postageText.setText("");
        radioButton.setChecked(true);
        expressRadio.setTextColor(getResources().getColor(R.color.f_black_color));
        storeRadio.setTextColor(getResources().getColor(R.color.f_black_color));
        deliveryRadio.setTextColor(getResources().getColor(R.color.f_black_color));
        radioButton.setChecked(true);
        if (radioButton.isChecked()) {
            radioButton.setTextColor(getResources().getColor(R.color.f_white_color));
        }
    }

    /**
     * 查询邮费，isSameCity 为 0 表示同城，1 表示异地
     */
    private void requestDeliveryFee(int average, int isSameCity) {
        // The request carries the amount and the same-area flag. A "0000000" response writes the
        // fee into the bean as its money and shows it followed by "元"; other codes leave both
        // unchanged.
        GetDeliveryFeeRequest request = new GetDeliveryFeeRequest(getDeviceIdValue(), "GetDeliveryFee.Req");
        request.setAverageAmout(average);
        request.setIsSameCity(isSameCity);
        AppLogger.info("TAG", gson.toJson(request));
        BaseRequest(gson.toJson(request), new ActivityResultCallback(this) {

            @Override
            public void setOKData(String resp) {
                AppLogger.info("TAG", resp);
                baseDissmissDialog();
                GetDeliveryFeeResponse feeResponse = gson.fromJson(resp, GetDeliveryFeeResponse.class);
                if (feeResponse.getRespCode().equals("0000000")) {
                    preOrderBean.setMoney(feeResponse.getFee());
                    postageText.setText(NumberFormatUtils.formatFenToYuan(feeResponse.getFee()) + "元");
                }
            }
        });
    }

    /**
     * Type 2 binds the existing cityAdapter for delivery cities, and type 3 builds a fresh adapter
     * from buildCityList for pickup cities. Every call registers the item, key, touch and dismiss
     * listeners again on the shared popup view.
     */
    private void showCityPopup(final int type) {
        final ListView listView = (ListView) view.findViewById(R.id.pop_listview);
        TextView textView = (TextView) view.findViewById(R.id.pop_title);
        switch (type) {
            case 2:
                textView.setText("选择送货城市");
                listView.setAdapter(cityAdapter);
                break;
            case 3:
                textView.setText("选择自取城市");
                cityAdapter = new CityAdapter2(this, buildCityList());
                listView.setAdapter(cityAdapter);
                break;
            default:
                break;
        }
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {

                    case 2:
                        // Only type 2 sets postAddress here, and no fee is requested on this path.
                        deliveryCityText.setText(cityAdapter.getCities().get(i).getCityName());
                        postAddress = cityAdapter.getCities().get(i).getCityName();
                        break;
                    case 3:
                        // The clicked index i is looked up in a new buildCityList, which matches
                        // the adapter's list because both come from the same fixed order. The
                        // index is saved as the bean's city position for restoreWayState.
                        pickupCityText.setText(buildCityList().get(i).getCityName());
                        preOrderBean.setCityPosition(i);
                        selectedCityId = buildCityList().get(i).getCityId();
                        if (needCityLoad)
                            requestAddresses(selectedCityId); //城市id
                        // Clears the adapter's checked position, because a selection made in the
                        // old city's list does not belong to the new city.
                        if (addressAdapter != null) {
                            addressAdapter.setCheckedPosition(-1);
                        }

                        break;
                }
                // Every pick closes the popup and restores the window alpha.
                dismissPopup();
            }
        });
        // A View holds a single OnKeyListener, so the listener set later in this method replaces
        // this menu-key one.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent event) {

                if (arg1 == KeyEvent.KEYCODE_MENU) {
                    if (popupWindow.isShowing()) {
                        dismissPopup();
                        return true;
                    }
                }

                return false;
            }
        });
        // Dismissing by any route, such as touching outside, goes through dismissPopup, so the
        // dimmed window alpha returns to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                dismissPopup();
            }
        });

        // Any touch that reaches the popup view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });

        // Back and menu keys close a showing popup and are consumed; other keys pass on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                    if (popupWindow.isShowing()) {
                        dismissPopup();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 判断源字符串是否包含指定的字符串。
     *
     * @param source      源字符串。
     * @param destination 指定的字符串。
     */
    public static boolean containsText(String source, String destination) {
        // Plain substring test; a null source or destination throws NullPointerException from
        // String.contains.
        if (source.contains(destination)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * chooseStore 为自取，express 为快递送货，两者都为 false 时为送货
     */
    private void updateWayViews(boolean chooseStore, boolean express) {
        // Pickup shows the address list and the pickup city and does not touch postageLayout.
        // Delivery with a total of at least 100000 shows the reminder with the "shangmenfei" text
        // and hides postage; below that, only the delivery hint shows. Express shows the reminder
        // and postage with the "kuaidijisongfei" text.
        if (chooseStore) {
            listView.setVisibility(View.VISIBLE);
            youdiAllLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
            deliveryHintLayout.setVisibility(View.GONE);
            pickupLayout.setVisibility(View.VISIBLE);
        } else {
            pickupLayout.setVisibility(View.GONE);

            if (!express) {
                if (this.preOrderBean.getTotal() >= 100000) {
                    listView.setVisibility(View.GONE);
                    youdiAllLayout.setVisibility(View.VISIBLE);
                    postageLayout.setVisibility(View.GONE);
                    reminderLayout.setVisibility(View.VISIBLE);
                    deliveryHintLayout.setVisibility(View.GONE);

                    // Cleared first so the previous way's text is not left in wayOneText.
                    wayOneText.setText("");
                    getGetTextConfValue("shangmenfei", "0", "0", wayOneText);
                } else {
                    deliveryHintLayout.setVisibility(View.VISIBLE);

                    listView.setVisibility(View.GONE);
                    youdiAllLayout.setVisibility(View.GONE);
                    reminderLayout.setVisibility(View.GONE);
                }
            } else {
                listView.setVisibility(View.GONE);
                youdiAllLayout.setVisibility(View.VISIBLE);
                reminderLayout.setVisibility(View.VISIBLE);
                postageLayout.setVisibility(View.VISIBLE);
                deliveryHintLayout.setVisibility(View.GONE);

                wayOneText.setText("");
                getGetTextConfValue("kuaidijisongfei", "0", "0", wayOneText);
            }

        }
    }

    /**
     * Looks up views by resource name through ResourceUtils and wires the click and checked-change
     * listeners; onCreate calls it before anything touches the views.
     */
    private void init() {

        tvTitle = (TextView) findViewById(ResourceUtils.getViewId(FKMakeWayActivity.this, "tv_title"));
        backImage = (ImageView) findViewById(ResourceUtils.getViewId(FKMakeWayActivity.this, "btn_return"));
        wayRadioGroup = (CustomRadioGroup) findViewById(ResourceUtils.getViewId(this, "make_way_radioGroup"));
        storeRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "come_ondone"));//自取
        deliveryRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "delivery"));
        expressRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this, "express_to_send"));//快递送货
        deliveryCityText = (TextView) findViewById(ResourceUtils.getViewId(this, "delivery_tv"));//送货城市
        postageText = (TextView) findViewById(ResourceUtils.getViewId(this, "youdi_money"));//邮费
        detailAddressEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "et_detial_address"));//送货城市的详细地址
        pickupCityText = (TextView) findViewById(ResourceUtils.getViewId(this, "tihuochengshi"));//自取城市
        hintText = (TextView) findViewById(ResourceUtils.getViewId(this, "show_hint"));//显示的文本信息
        wayOneText = (StartCustomTextView) findViewById(ResourceUtils.getViewId(this, "way_1"));
        wayTwoText = (StartCustomTextView) findViewById(ResourceUtils.getViewId(this, "way_2"));
        reminderLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "tixing_layout"));//提醒layout
        deliveryHintLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "songhuotishi_layout"));//送货提示layout
        postageLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "youdi_layout"));//邮费layout
        pickupLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "tihuochengshi_layout"));//自取城市的layout
        youdiAllLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "youdi_all_layout"));//自取城市和提醒layout布局最大的layout
        listView = (ListView) findViewById(ResourceUtils.getViewId(this, "makeway_mlist"));
        youdiAllLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this, "youdi_all_layout"));//警告提醒跟邮费的layout布局
        confirmButton = (Button) findViewById(ResourceUtils.getViewId(this, "choose_way_btn"));//确认按钮
        phoneText = (TextView) findViewById(ResourceUtils.getViewId(this, "make_way_phone"));
        confirmButton.setOnClickListener(this);
        wayRadioGroup.setOnCheckedChangeListener(this);
        backImage.setOnClickListener(this);
        deliveryCityText.setOnClickListener(this);
        pickupCityText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    /**
     * Pairs with onClick, which dims the window to 0.5 before showing the popup. windowParams is
     * the object captured in onCreate, so setting alpha back and reapplying it restores full
     * brightness.
     */
    private void dismissPopup() {
        popupWindow.dismiss();
        windowParams.alpha = 1f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Runs only from the regions response, so regionNames are already known. Each branch sets the
     * layout, chooseWayId and hint, then calls selectWay before writing the saved city, detail and
     * postage, because selectWay clears them.
     */
    private void restoreWayState() {

        switch (preOrderBean.getChooseWayId()) {
            //自取
            case 1:
                updateWayViews(true, false);
                chooseWayId = 1;
                hintText.setText("支持在线支付,汇款,支票,刷卡");
                // The saved cityPosition indexes buildCityList and must lie in 0 to 7.
                pickupCityText.setText(buildCityList().get(preOrderBean.getCityPosition()).getCityName());
                if (!TextUtils.isEmpty(preOrderBean.getCityId())) {//当cityId存在的时候
                    selectedCityId = preOrderBean.getCityId();
                    requestAddresses(selectedCityId);
                    // Set after the request is sent, so a city picked before the response arrives
                    // only updates selectedCityId; the callback then requests that city.
                    needCityLoad = false;
                } else {
                    needCityLoad = true;
                }
                position = preOrderBean.getTelPosition();
                selectWay(storeRadio);//自取
                break;
            //送货
            case 2:
                updateWayViews(false, false);

                // status "1" lets a restored delivery way pass submitSelection's same-area check
                // without a new fee lookup.
                status = "1";
                postAddress = preOrderBean.getPostDelivery();
                // The stored detail address is the city text followed by the typed detail, so
                // removing the city text recovers the typed part. For example, "A B C" and "Road
                // 1" are stored as "A B CRoad 1", which gives back "Road 1".
                address = preOrderBean.getDetialAddress().replace(preOrderBean.getPostDelivery(), "");
                chooseWayId = 2;
                selectWay(deliveryRadio);//送货

                deliveryCityText.setText(preOrderBean.getPostDelivery());
                detailAddressEdit.setText(preOrderBean.getDetialAddress().replace(preOrderBean.getPostDelivery(), ""));

                if (preOrderBean.getTotal() >= 100000) {
                    hintText.setText("支持在线支付,汇款,支票,刷卡");
                } else {
                    hintText.setText("");
                }
                break;
            //快递送货
            case 3:
                updateWayViews(false, true);
                chooseWayId = 3;
                postAddress = preOrderBean.getPostDelivery();
                address = preOrderBean.getDetialAddress().replace(preOrderBean.getPostDelivery(), "");
                selectWay(expressRadio);//快递配送
                hintText.setText("仅支持在线支付");
                deliveryCityText.setText(preOrderBean.getPostDelivery());
                // getMoney must hold an integer string. "0", as stored for pickup, shows "免邮费";
                // any other value is formatted by NumberFormatUtils.
                if (Integer.parseInt(preOrderBean.getMoney()) != 0) {
                    postageText.setText(NumberFormatUtils.formatFenToYuan(preOrderBean.getMoney()) + "元");
                } else {
                    postageText.setText("免邮费");
                }
                detailAddressEdit.setText(preOrderBean.getDetialAddress().replace(preOrderBean.getPostDelivery(), ""));
                break;
            // Any other saved way, including an unset one, shows express, matching the initial
            // chooseWayId of 3.
            default:
                updateWayViews(false, true);
                selectWay(expressRadio);//快递配送
        }

    }

    /**
     * The way is written to the bean first and then checked per way. Every failed check shows a
     * toast and returns without finishing, so the user stays on this screen.
     */
    private void submitSelection() {
        intent = new Intent();
        buyCardParam.setBuyCard(false);
        intent.putExtra("buyCardParam", buyCardParam);
        preOrderBean.setChooseWayId(chooseWayId);

        switch (chooseWayId) {
            case 1:
                // Pickup clears the delivery data and stores "0,0,0" as the province id and "0" as
                // the money.
                preOrderBean.setPostDelivery("");
                preOrderBean.setDetialAddress("");
                preOrderBean.setProvinceId("0,0,0");
                preOrderBean.setMoney("0");

                // Pay modes 0, 2 and 5 are kept; any other becomes 3.
                if (!(preOrderBean.getPayMode() == 0 || preOrderBean.getPayMode() == 2 || preOrderBean.getPayMode() == 5)) {
                    preOrderBean.setPayMode(3);
                }
                hintText.setText("支持在线支付,汇款,支票,刷卡");
                // A non-null adapter means an address response succeeded, so addressResponse is
                // set for the reads below.
                if (addressAdapter == null) {
                    showToast("请选择取货地址");
                    return;
                }
                // Without a tap, position is still the saved index from restoreWayState, or 0 if
                // nothing was restored.
                if (addressPicked) {
                    position = addressAdapter.getCheckedPosition();
                }
                // The index must fall inside the current list; for example, a saved index of 4
                // with a 3-address list only shows the toast.
                if (position < 0 || position >= addressResponse.getData().size()) {
                    showToast("请选择地址");
                    return;
                }

                Log.e("3333333333333", position + "+wandada");

                selectedAddress = addressResponse.getData().get(position);
                preOrderBean.setTelPosition(position);
                preOrderBean.setCityId(selectedCityId);
                preOrderBean.setGetDeliverAddress(selectedAddress);
                intent.putExtra("preToOrderBean", preOrderBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:

                // Delivery is accepted only for a total of at least 100000 and a same-area status
                // set by checkDeliveryFee or restoreWayState.
                preOrderBean.setGetDeliverAddress(new GetDeliverAddress());
                if (preOrderBean.getTotal() >= 100000) {
                    if ("1".equals(status)) {
                        //同一城市
                        submitDetailAddress();
                    } else {
                        showToast("外阜地区请选择快递寄送方式！");
                        return;
                    }

                } else {
                    showToast("购卡总金额不足10万元,请选择其他方式");
                    return;
                }

                break;
            case 3:
                // Express has no area or total check; only the city and the detail address are
                // required.
                preOrderBean.setGetDeliverAddress(new GetDeliverAddress());
                hintText.setText("仅支持在线支付");
                submitDetailAddress();
                break;
        }
    }


    /**
     * Builds a fresh result intent. The city is required first and is written to the bean even if
     * the detail check then fails. The bean's detail address becomes the city text plus the typed
     * detail, which restoreWayState splits again.
     */
    private void submitDetailAddress() {
        intent = new Intent();
        buyCardParam.setBuyCard(false);
        intent.putExtra("buyCardParam", buyCardParam);

        if (TextUtils.isEmpty(postAddress)) {
            showToast("请选择收货城市");
            return;
        } else {
            preOrderBean.setPostDelivery(postAddress);
        }
        address = detailAddressEdit.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            preOrderBean.setDetialAddress(postAddress + address);
            intent.putExtra("preToOrderBean", preOrderBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast("请输入详细地址！");
            return;
        }
    }

    /**
     * 根据收货城市是否在配送区域内判断同城或异地并查询邮费
     */
    private void checkDeliveryFee() {
        // For delivery and express, status becomes "1" as soon as postAddress contains one region
        // name, and "2" when none match. For a total of 1234.56, totalFen is 123400, because the
        // cast applies to getTotal before the multiply. With no region names the loop does not
        // run, and status and totalFen keep their previous values.
        switch (chooseWayId) {
            case 2:

                for (String regionName : regionNames) {
                    totalFen = (int) preOrderBean.getTotal() * 100;

                    if (containsText(postAddress.trim(), regionName)) {//如果在几个城市中，为status=1.否则，status=2
                        status = "1";
                        break;
                    } else {
                        status = "2";
                    }
                }

                // Delivery outside the area requests no fee and only warns; express requests the
                // other-area fee instead.
                if ("1".equals(status)) {
                    AppLogger.info("TAG", "3--->同城");
                    requestDeliveryFee(totalFen, 0);
                } else {
                    AppLogger.info("TAG", "3--->异地");
                    showToast("外阜地区请选择快递寄送方式！");
                    return;
                }
                break;

            case 3:

                for (String regionName : regionNames) {
                    totalFen = (int) preOrderBean.getTotal() * 100;

                    if (containsText(postAddress.trim(), regionName)) {
                        status = "1";
                        break;
                    } else {
                        status = "2";
                    }
                }

                if ("1".equals(status)) {
                    AppLogger.info("TAG", "3--->同城");
                    requestDeliveryFee(totalFen, 0);
                } else {
                    AppLogger.info("TAG", "3--->异地");
                    requestDeliveryFee(totalFen, 1);
                }
                break;
        }

    }

    /**
     * onCreate calls this when the network is up. A "0000000" response stores the area names and
     * then restores the saved way; without such a response the screen keeps its initial layout.
     */
    private void requestDeliveryRegions() {
        RequestBaseEntity entity = new RequestBaseEntity(
                getDeviceIdValue(),
                "GetDeliveryRegion.Req"
        );
        BaseRequest(gson.toJson(entity), new ActivityResultCallback(this) {

            @Override
            public void setOKData(String resp) {
                AppLogger.error("TAG", resp);
                baseDissmissDialog();
                GetDeliveryRegionResp region = gson.fromJson(resp, GetDeliveryRegionResp.class);
                if (region.getRespCode().equals("0000000")) {
                    Region[] regions = region.getData();
                    regionNames = extractRegionNames(regions);
                    restoreWayState();
                }
            }
        });
    }

    /**
     * Inflates the shared popup view once, and showCityPopup later fills its list. The popup spans
     * the full width with a fixed height of 750 pixels, and making it focusable lets the view's
     * key listeners receive back and menu keys.
     */
    private void setupPopup() {
        getWindow().setAttributes(windowParams);
        view = View.inflate(this, R.layout.menu_layout, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 750);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popupTitleText = (TextView) view.findViewById(R.id.pop_title);
    }

    /**
     * Replaces the list adapter with a new one built over data.
     */
    private void setupAddressAdapter(ArrayList<GetDeliverAddress> data) {
        addressAdapter = new AddressListAdapter(FKMakeWayActivity.this, data);
        listView.setAdapter(addressAdapter);
        Log.i("TAG", "getTelPosition" + preOrderBean.getTelPosition());
        if (!addressPicked) {

            // Preselects the saved index only until the user picks an address. An index outside
            // data is skipped.
            if (preOrderBean.getTelPosition() >= 0 && preOrderBean.getTelPosition() < data.size()) {
                HashMap<String, Boolean> map = new HashMap<>();
                map.put(String.valueOf(preOrderBean.getTelPosition()), true);
                addressAdapter.setCheckedMap(map);
                selectedAddress = data.get(preOrderBean.getTelPosition());
            }
        }

        addressAdapter.setAddressSelectListener(new AddressListAdapter.AddressSelectListener() {
            @Override
            public void onAddressSelected(HashMap<String, Boolean> map, int position) {
                // A position with no entry, or with false, is recorded as false in the adapter's
                // map. Either way addressPicked becomes true, so from then on submitSelection
                // takes the adapter's checked position and later address lists skip the saved
                // preselection.
                if (map.get(String.valueOf(position)) == null || !map.get(String.valueOf(position))) {
                    map.put(String.valueOf(position), false);
                }
                addressPicked = true;
            }
        });
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call in a fixed order. Callers store and look up indexes into it,
     * so reordering entries would shift saved city positions. The ids are not contiguous.
     */
    private ArrayList<City> buildCityList() {
        ArrayList<City> arrayList = new ArrayList<>();
        arrayList.add(new City("1", "北京市"));
        arrayList.add(new City("2", "上海市"));
        arrayList.add(new City("3", "天津市"));
        arrayList.add(new City("5", "浙江省"));
        arrayList.add(new City("6", "广东省"));
        arrayList.add(new City("9", "山西省"));
        arrayList.add(new City("10", "四川省"));
        arrayList.add(new City("15", "山东省"));
        return arrayList;
    }


    /**
     * Returns initvalue when the key is absent or maps to null. A Number whose text matches
     * integerPattern loses its fraction: a Double 110000.0 prints "110000.0", matches, and becomes
     * "110000". An Integer 5 prints "5", has no dot, does not match and stays "5"; 1.5 also stays
     * as it is.
     */
    public String getMapText(Map map, String key, String initvalue) {
        String text = initvalue;

        Object obj = map.get(key);
        if (obj != null) {
            if (obj instanceof Number) {
                Matcher isNum = integerPattern.matcher(obj.toString());
                if (isNum.matches()) {

                    text = String.valueOf(Long
                            .valueOf(((Number) obj).longValue()));
                } else {
                    text = obj.toString();
                }
            } else {
                text = obj.toString();
            }
        }
        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request started by the delivery-city click; other results are
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            Map sourceAddressMap = (Map) data.getSerializableExtra(
                    "addressInfo");
            String provName = getMapText(sourceAddressMap, "provName", "");
            String cityName = getMapText(sourceAddressMap, "cityName", "");
            String districtName = getMapText(sourceAddressMap, "districtName",
                    "");

            // Names are joined with single spaces, e.g. "P C D".
            String provNameAddress = String.format("%s %s %s", provName,
                    cityName, districtName);

            String provId = getMapText(sourceAddressMap, "provId", "");
            String cityId = getMapText(sourceAddressMap, "cityId", "");
            String districtId = getMapText(sourceAddressMap, "districtId", "");


            // With ids 1, 2 and 3 this gives "1 ,2 ,3", which becomes the bean's province id.
            String provIdAddress = String.format("%s %s %s", provId, "," + cityId, "," + districtId);

            if (provNameAddress != null) {//省市县地址名称
                deliveryCityText.setText(provNameAddress);
                postAddress = provNameAddress;
            }

            if (preOrderBean != null) {
                preOrderBean.setProvinceId(provIdAddress);
                // Choosing a new city re-prices the postage right away.
                checkDeliveryFee();
            }
        }

    }

    /**
     * Hides the soft keyboard, then sets the layout, chooseWayId and hint for the checked way;
     * selectWay clears any previous city, detail and postage.
     */
    @Override
    public void onCheckedChanged(CustomRadioGroup group, int checkedId) {

        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (checkedId == storeRadio.getId()) {
            updateWayViews(true, false);//自取
            chooseWayId = 1;
            hintText.setText("支持在线支付,汇款,支票,刷卡");
            selectWay(storeRadio);
        } else if (checkedId == deliveryRadio.getId()) {//送货
            updateWayViews(false, false);
            chooseWayId = 2;
            selectWay(deliveryRadio);
            if (preOrderBean.getTotal() >= 100000) {
                hintText.setText("支持在线支付,汇款,支票,刷卡");
            } else {
                hintText.setText("");
            }
        } else if (checkedId == expressRadio.getId()) {
            updateWayViews(false, true);
            chooseWayId = 3;
            selectWay(expressRadio);
            hintText.setText("仅支持在线支付");
            //只要点了该按钮，就要初始化省市和详细地址
            deliveryCityText.setText("");
            postageText.setText("");
            detailAddressEdit.setText("");
        }
    }

    /**
     * Confirm and the return image both submit, so leaving this screen needs a valid selection.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        if (viewID == R.id.choose_way_btn) {
            submitSelection();

        } else if (viewID == R.id.btn_return) {
            submitSelection();
        } else if (viewID == R.id.delivery_tv) {//送货城市
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The delivery city is chosen in FKCitySelectActivity and arrives in onActivityResult
            // with request code 100.
            Intent intent = new Intent(this, FKCitySelectActivity.class);
            intent.putExtra("preToOrderBean", preOrderBean);
            startActivityForResult(intent, 100);
            //只要点了该按钮，就要初始化省市和详细地址
            postAddress = "";
            deliveryCityText.setText("");
            detailAddressEdit.setText("");
            postageText.setText("");
        } else if (viewID == R.id.tihuochengshi) {//自取城市
            // Dims the window before showing the popup, and dismissPopup undoes it.
            // showCityPopup(3) runs even when the popup is already showing and rebuilds its list.
            if (!popupWindow.isShowing()) {
                windowParams.alpha = 0.5f;
                getWindow().setAttributes(windowParams);
                popupWindow.showAtLocation(deliveryCityText, Gravity.BOTTOM, 0, 0);
            }
            showCityPopup(3);
        } else if (viewID == R.id.make_way_phone) {//拨打电话
            // Opens the dialer with the number filled in; ACTION_DIAL needs no call permission.
            Uri uri = Uri.parse("tel:555-0100");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    /**
     * Views exist only after init. windowParams must be read before setupPopup, which applies it.
     * restoreWayState needs the bean from the intent extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "f_make_way_layout"));
        init();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("配送方式");
        // Without a network no regions are requested, so restoreWayState never runs and the layout
        // stays in its initial state.
        if (isNetworkConnected(this)) {
            requestDeliveryRegions();

        }

        progressDialog = new ProgressDialog(this);
        windowParams = getWindow().getAttributes();
        setupPopup();
        if (getIntent().hasExtra("preToOrderBean")) {
            preOrderBean = (PreToOrderBean) getIntent().getSerializableExtra(
                    "preToOrderBean");
        }
        // Registers the same listener that init already set.
        wayRadioGroup.setOnCheckedChangeListener(this);


    }

    /**
     * Back is consumed and routed to submitSelection, so it only leaves after a valid selection.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitSelection();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Takes the bean from the key that onSaveInstanceState writes, and resets postAddress and the
     * three input views before calling the framework's restore.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        preOrderBean = (PreToOrderBean) savedInstanceState
                .getSerializable("preToOrderBean");
        if (preOrderBean.getPostDelivery() != null) {
            postAddress = preOrderBean.getPostDelivery();
        } else {
            postAddress = "";
        }
        deliveryCityText.setText("");
        detailAddressEdit.setText("");
        postageText.setText("");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the bean so a recreated activity keeps its edits.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("preToOrderBean", preOrderBean);
        super.onSaveInstanceState(outState);

    }
}
