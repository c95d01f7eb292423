/*
 * Shows the details of one card gift, either one the user sent or one the user received, chosen by
 * the "tag" intent extra. onCreate binds the views in initView before initData runs, because
 * initData writes the title at once. A sent gift ("zengyu") requests the gift detail with its
 * recipient list and binds it in bindGiftInfo. A received gift requests only the card style
 * picture and takes every other value from the GiftDataRsp passed in the intent. Both requests
 * store the parsed reply in the shared response field, which the bind methods and GiftListAdapter
 * read afterwards, and every callback calls baseDissmissDialog before doing anything else.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.GiveSingleDetailRequest;
import com.bradafen.wallet.response.entity.GiftDataRsp;
import com.bradafen.wallet.response.entity.GiveSingleDetailChildInfoResponse;
import com.bradafen.wallet.response.entity.GiveSingleDetailChildNamelistResponse;
import com.bradafen.wallet.response.entity.GiveSingleDetailResponse;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.Date;

/*赠送单个*/
public class GiveSingleDetailActivity extends BaseActivity implements View.OnClickListener {

    private View returnButton;//返回按钮
    private TextView title;//标题
    private ImageView cardBgImage;
    private TextView typeMessageText;//类型：已经领取
    private TextView cardFaceText;
    private TextView cardNumberText;//卡数量
    private TextView sumText;
    private TextView fromText;
    private TextView blessingText;//祝福语
    private TextView dateText;//日期
    private TextView guideText;//使用指南
    private ListView nameListView;
    /**
     * Gift summary passed in the intent under "giftDataRsp". The received view reads its display
     * values straight from it, while the sent view uses only its id.
     */
    GiftDataRsp giftData;
    /**
     * Set by whichever request succeeds. bindCardStyleInfo, bindGiftInfo and GiftListAdapter all
     * read it, so none of them may run before a success reply has been parsed.
     */
    GiveSingleDetailResponse response;
    /**
     * "zengyu" selects the sent-gift view; any other value selects the received-gift view.
     */
    String tag;

    private void initData() {
        // The extras must arrive before the branch below, because each request reads giftData and
        // the branch compares tag.
        giftData = (GiftDataRsp) getIntent().getSerializableExtra("giftDataRsp");
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("zengyu")){
            title.setText("我送出的");
            loadGiftDetail();
        }else {
            title.setText("我收到的");
            loadCardStyle();
        }
        //下划线
        guideText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Must run before initData, since initData sets title text and reads these fields through the
     * bind methods.
     */
    private void initView() {
        returnButton = findViewById(R.id.btn_return);
        title = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        typeMessageText=(TextView) findViewById(R.id.type_message_tv);
        cardFaceText=(TextView)findViewById(R.id.card_face_tv);
        cardNumberText=(TextView)findViewById(R.id.card_number_tv);
        sumText=(TextView)findViewById(R.id.sum_tv);
        fromText=(TextView)findViewById(R.id.from_tv);
        blessingText=(TextView)findViewById(R.id.blessing__tv);
        dateText=(TextView)findViewById(R.id.date_tv);
        guideText=(TextView)findViewById(R.id.guide);
        nameListView=(ListView)findViewById(R.id.name_lv);
        cardBgImage= (ImageView) findViewById(R.id.card_bg_IV);
        returnButton.setOnClickListener(this);
        guideText.setOnClickListener(this);
    }
    /*我收到的 点击请求卡样式接口*/
    private void loadCardStyle(){
        // The received view asks for the card style picture of the card in giftData.getOperCard(),
        // under the request type "CardStylePic.Req".
        GiveSingleDetailRequest request=new GiveSingleDetailRequest(AppConfig.REQUEST_HEAD,"CardStylePic.Req");
        request.setCardNo(giftData.getOperCard());
        BaseRequest(gson.toJson(request), new ActivityResultView(this) {
            @Override
            public void setConnectDesc(String str) {
                baseDissmissDialog();
                showToast(str);
            }

            @Override
            public void setErrorData(String errorCode, String errorDesc) {
                baseDissmissDialog();
                // On a server error the error dialog screen is opened. Neither errorCode nor
                // errorDesc is passed to it.
                Intent sexIntent = new Intent(GiveSingleDetailActivity.this, FKErrorDialogActivity.class);
                startActivity(sexIntent);
            }

            @Override
            public void setNoData(String str) {
                baseDissmissDialog();
                showToast(str);
            }

            @Override
            public void setOKData(String str) {
                baseDissmissDialog();
                AppLogger.error("GiveSingleDetailActivity",str);
                // Only respCode "0000000" counts as success. Any other code shows respDesc as a
                // toast and leaves the views unbound.
                response = gson.fromJson(str, GiveSingleDetailResponse.class);
                if (response.getRespCode().equals("0000000")){
                    bindCardStyleInfo();
                }else{
                    showToast(response.getRespDesc());
                }
            }
        });
    }

    /**
     * The total is successNum times cardFace, for example 3 cards of face "100" give 300, which is
     * then formatted by MoneyUtils.formatAmount. cardFace must be a plain integer string here,
     * since Integer.parseInt rejects anything else. Only the picture URL comes from response.
     */
    private  void bindCardStyleInfo(){
        typeMessageText.setText("已接收");
        cardFaceText.setText(MoneyUtils.formatAmount(giftData.getCardFace()));
        cardNumberText.setText(giftData.getSuccessNum()+"");
        int total = giftData.getSuccessNum() * Integer.parseInt(giftData.getCardFace());
        sumText.setText(MoneyUtils.formatAmount(total + ""));
        fromText.setText("From:"+giftData.getFromUser());
        blessingText.setText(giftData.getBlessings());
        // operTime is read as epoch milliseconds held in a string and shown with the given date
        // pattern.
        dateText.setText(DateUtils.format(new Date(Long.parseLong(giftData.getOperTime())), "yyyy年MM月dd日 HH:mm:ss"));
        // The card_style2 drawable stays in place until the picture loads.
        Glide.with(this).load(response.getPicUrl()).placeholder(R.drawable.card_style2).into(cardBgImage);
    }
    /*我送出的 点击的请求 Name list*/
    private void loadGiftDetail(){
        // The sent view queries "SelectGiftDetial.Req" with needList "1" and the gift id as
        // specialLabel. The reply carries both giftInfo and the giftList that the adapter shows.
        GiveSingleDetailRequest request=new GiveSingleDetailRequest(AppConfig.REQUEST_HEAD,"SelectGiftDetial.Req");
        request.setNeedList("1");
        request.setSpecialLabel(giftData.getId());
        BaseRequest(gson.toJson(request), new ActivityResultView(this) {
            @Override
            public void setConnectDesc(String str) {
                baseDissmissDialog();
                showToast(str);
            }

            @Override
            public void setErrorData(String errorCode, String errorDesc) {
                baseDissmissDialog();
                Intent sexIntent = new Intent(GiveSingleDetailActivity.this, FKErrorDialogActivity.class);
                startActivity(sexIntent);
            }

            @Override
            public void setNoData(String str) {
                baseDissmissDialog();
                showToast(str);
            }

            @Override
            public void setOKData(String str) {
                baseDissmissDialog();
                // Same success rule as the received view: only respCode "0000000" binds; anything
                // else shows respDesc as a toast.
                response = gson.fromJson(str, GiveSingleDetailResponse.class);
                if (response.getRespCode().equals("0000000")){
                    bindGiftInfo();
                }else{
                    showToast(response.getRespDesc());
                }
            }
        });
    }

    /**
     * All values come from response.getGiftInfo(). The whole body runs only when tag is "zengyu",
     * which is the only path that calls it. The total is giftNum times cardFace, for example "2"
     * and "50" give 100 before formatting.
     */
    private void bindGiftInfo(){
        GiveSingleDetailChildInfoResponse giftInfo = response.getGiftInfo();
        if (tag.equals("zengyu")){
            guideText.setVisibility(View.GONE);
            fromText.setText("To:"+giftInfo.getUserName());
            cardFaceText.setText(MoneyUtils.formatAmount(giftInfo.getCardFace()));
            // giftNum is already a string, so it is set directly, unlike successNum in the
            // received view.
            cardNumberText.setText(giftInfo.getGiftNum());
            int total = Integer.parseInt(giftInfo.getGiftNum()) * Integer.parseInt(giftInfo.getCardFace());
            sumText.setText(MoneyUtils.formatAmount(total + ""));
            blessingText.setText(giftInfo.getBlessings());
            Glide.with(this).load(response.getCardStyle()).placeholder(R.drawable.card_style2).into(cardBgImage);
            //接收人数
            if (Integer.parseInt(giftInfo.getPeopleNum())>1){
                //多人
                typeMessageText.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
                // With more than one recipient, the status and date of each recipient move into
                // the list, which is why the single status and date views above are hidden. The
                // adapter reads response.getGiftList(), which is already set at this point.
                GiftListAdapter adapter=new GiftListAdapter();
                nameListView.setAdapter(adapter);
            }else{
                // Single recipient: "0" shows pending in black with no date, while "1" and "2"
                // show received in grey. Only "2" fills the date, from createTime in epoch
                // milliseconds. "5" and "6" show expired. A null or any other status leaves these
                // views as the layout defines them.
                if (giftInfo.getStatus() != null && giftInfo.getStatus().equals("0")) {
                    typeMessageText.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                    typeMessageText.setText("待领取");
                    dateText.setText("");
                } else if (giftInfo.getStatus() != null && giftInfo.getStatus().equals("1")) {

                    typeMessageText.setTextColor(Color.parseColor("#cdcbc5"));
                    typeMessageText.setText("已领取");
                } else if (giftInfo.getStatus() != null && giftInfo.getStatus().equals("2")) {
                    typeMessageText.setTextColor(Color.parseColor("#cdcbc5"));
                    typeMessageText.setText("已领取");
                    dateText.setText(DateUtils.format(new Date(Long.parseLong(giftInfo.getCreateTime())), "yyyy年MM月dd日 HH:mm:ss"));
                } else if(giftInfo.getStatus() != null && (giftInfo.getStatus().equals("5")||giftInfo.getStatus().equals("6"))){
                    typeMessageText.setTextColor(Color.parseColor("#cdcbc5"));
                    typeMessageText.setText("已过期");
                    dateText.setText("");
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_return://返回
                mfinish();
                break;
            case R.id.guide:
                // Opens FKEtcBuyCardActivity with the guide URL from AppConfig.GUIDE and a fixed
                // title, both passed as bundle extras.
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.GUIDE);
                bundle.putString("title", "使用指南");
                openActivity(FKEtcBuyCardActivity.class, bundle);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_single_detail);
        // initView must come first, because initData writes to the views it finds.
        initView();
        initData();
    }

    /**
     * Rows are driven only by response.getGiftList(), and a null list gives zero rows. getItem and
     * getItemId return fixed values, so only position indexes the data.
     */
    class GiftListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (response.getGiftList()!=null)?response.getGiftList().size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View inflate = View.inflate(GiveSingleDetailActivity.this, R.layout.activity_give_single_detail_item,null);
            TextView nameText= (TextView) inflate.findViewById(R.id.name_tv);//消费者用户姓名
            TextView amoud = (TextView) inflate.findViewById(R.id.amoud);
            TextView statusText = (TextView) inflate.findViewById(R.id.type_tv);
            TextView timeText = (TextView) inflate.findViewById(R.id.date_tv);
            GiveSingleDetailChildNamelistResponse giftInfo = response.getGiftList().get(position);
            nameText.setText(giftInfo.getWechatName());
            // The amount is formatted by MoneyUtils.formatAmount, then "元" is appended.
            amoud.setText(MoneyUtils.formatAmount(giftInfo.getCardMoney()) + "元");
            timeText.setText(giftInfo.getGiftTime());

            // Status "0" is pending. Name, amount and time are made INVISIBLE, not GONE, so the
            // row keeps its height. Every other status, including ones other than "1", is shown as
            // received in grey.
            if (giftInfo.getStatus().equals("0")) {
                statusText.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                statusText.setText("待领取");
                nameText.setVisibility(View.INVISIBLE);
                amoud.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.INVISIBLE);
            } else {
                statusText.setTextColor(Color.parseColor("#cdcbc5"));
                nameText.setVisibility(View.VISIBLE);
                amoud.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                statusText.setText("已领取");
            }

            return inflate;
        }
    }
}
