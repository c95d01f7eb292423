/*
 * Shows the signed-in user's electronic cards as an expandable list and routes the actions for
 * each card. onCreate reads an optional BuyCardParam from the intent, wires the title, back and
 * buy controls, then loadFukaList sends a JSON request. On success it stores the cards in fukas
 * and posts a handler message that builds one PopupView per card and hands them to the
 * PopupListView, with this activity passed as listener and callback. Card actions open other
 * screens, delete a card through unUserBind (which reloads the list), or register stateReceiver to
 * update the expanded card's bind icon. Back handling collapses an expanded card before goBack
 * picks the next screen from returnIndex.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.bradafen.wallet.adapter.CardDetailGridAdapter;
import com.bradafen.wallet.cardmenu.HomeMenus;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.buy.FKRechargeActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.CardDetailCallback;
import com.bradafen.wallet.entity.CardDetailResponce;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.FukaList;
import com.bradafen.wallet.entity.FukaListResponce;
import com.bradafen.wallet.entity.FukaType;
import com.bradafen.wallet.entity.VirtualCarddGiftGroup;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.UserUnbindBank;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.PopupListView;
import com.bradafen.wallet.view.PopupView;

import java.util.ArrayList;

/**
 * 电子卡管理-首页
 */

@SuppressLint("NewApi")
public class FCCardMannegerNewActivity extends BaseActivity implements View.OnClickListener ,CardDetailCallback{
    private TextView tvTitle, cardNumberView;
    /**
     * One PopupView per card, rebuilt from fukas by the handler each time the list loads.
     */
    ArrayList<PopupView> popupViews;
    PopupListView cardListView;
    
    private View noCardLayout,backButton,buyButton,isBindIcon,isBindIconExtended;
    private ImageView titleRightButton;
    /**
     * Loop index written by the handler while building the item views; the item overrides read
     * fukas at this index at the moment they run.
     */
    private int currentIndex=0;
    /**
     * Last "state" extra received by stateReceiver.
     */
    boolean cardState;
    /**
     * Created lazily by createPopupWindow; only dismissPopupWindow sets it back to null.
     */
    private PopupWindow popupWindow;
    
    /**
     * Replaced wholesale by each successful list load, and may become null when the response
     * carries no card items.
     */
    private ArrayList<FuKa> fukas;
    private GridView fccard_gridview; //卡片详情
    /**
     * Latest result passed to onCardDetail; every action in setCardActions reads the card number
     * and other values from here, so actions apply to the card whose detail arrived last.
     */
    private CardDetailResponce cardDetailResponce;
    private Bundle bundle;
    /**
     * Copied from the intent's BuyCardParam; it stays 0 when none was passed, which makes goBack
     * simply finish.
     */
    private int returnIndex;
    /**
     * Null unless the intent carried it; onRecharge creates one when needed.
     */
    BuyCardParam buyCardParam;
    /**
     * Icon tables paired position by position with a string array in createExtendView: this one
     * and the own-card table have four entries, the registered-name table three.
     */
    int[] id_fccarddetailed_arrayy ={ R.drawable.mingxichaxun,R.drawable.kamimaxiugai, R.drawable.kashanchu,R.drawable.chongzhi};
    int[] id_fccarddetailed_arrayy_jiming ={ R.drawable.mingxichaxun,R.drawable.chongzhi, R.drawable.kamimaxiugai};
    int[] id_fccarddetailed_arrayy_weiguanlian ={ R.drawable.mingxichaxun,R.drawable.kamimaxiugai,R.drawable.fukazhuanzeng,R.drawable.chongzhi};
    /**
     * Lets onDestroy unregister stateReceiver only after onRecharge has registered it.
     */
    private boolean  receiverRegistered=false;
    /**
     * Static, so it outlives this instance; onRestart toasts while it is true, and in this class
     * only onDestroy clears it.
     */
    public static boolean passwordChanged =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_wallet_manneger_layout_new);

        // Gson with HTML escaping off writes characters such as <, > and & as they are in the
        // request JSON instead of as unicode escapes.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.disableHtmlEscaping();
        gson = gsonb.create();
        
        // The extra is optional; without it buyCardParam stays null and returnIndex stays 0.
        if(getIntent().hasExtra("buyCardParam")){
            buyCardParam=(BuyCardParam) getIntent().getSerializableExtra("buyCardParam");//购买页面传来的参数，如果是直接进入该页面，该值为空
            returnIndex=buyCardParam.getReturnIndex();
        }
        
        popupViews=new ArrayList<PopupView>();
        cardListView = (PopupListView) findViewById(R.id.popupListView);//卡列表
        
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        titleRightButton= (ImageView) findViewById(com.bradafen.purchase.R.id.title_right_bt);            //右侧菜单按钮
        backButton=findViewById(R.id.btn_return);
        noCardLayout=findViewById(R.id.no_card_LL); //无卡页面
        buyButton=findViewById(R.id.bottom_gouka_BT); 
        
        tvTitle.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.GONE);
        tvTitle.setText("电子卡管理");
        
        // initFukaList must run before loadFukaList, because the success callback calls
        // fukas.clear().
        initClickListeners();
        initFukaList();
        // Without a network no request is sent, so the list stays empty and only a toast appears.
        if(isNetworkConnected(this)){
            loadFukaList();
        }else{
            showToast("当前无网络连接");
        }
    }

    /**
     * returnIndex 2 just finishes when the parameter marks a bag; 1, 3 and a non-bag 2 open
     * FKFukaMainActivity with isEntity false before finishing; any other value, including the
     * default 0, just finishes. buyCardParam is non-null for 2 because returnIndex is only set
     * from it.
     */
    private void goBack(){
        if(returnIndex==2){
            if(buyCardParam.isBag()){
                mfinish();
            }else{
                Bundle bundle=new Bundle();
                bundle.putBoolean("isEntity", false);
                openActivity(FKFukaMainActivity.class,bundle);
                mfinish();
            }
        }else if(returnIndex==3){
            Bundle bundle=new Bundle();
            bundle.putBoolean("isEntity", false);
            openActivity(FKFukaMainActivity.class,bundle);
            mfinish();
        }else if(returnIndex==1){
            Bundle bundle=new Bundle();
            bundle.putBoolean("isEntity", false);
            openActivity(FKFukaMainActivity.class,bundle);
            mfinish();
        }else{
            mfinish();
        }
    }
    
    private void initClickListeners()
    {
        titleRightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // The empty-state buy button shares onClick with the bottom buy button.
        findViewById(R.id.kongtai_goumai_btn).setOnClickListener(this);
    }
    
    private void initFukaList(){
        fukas = new ArrayList<FuKa>();
    }
    /**
     * 显示popupWindow
     */
    private void showPopupWindow(){
        // An existing window is dismissed but kept, and the caller's showAsDropDown then shows
        // that same instance again; only the first call creates one.
        if(popupWindow != null){
            popupWindow.dismiss();
        }else{
            createPopupWindow();
        }
    }
    /**
     * 关闭popupWindow
     */
    private void dismissPopupWindow(){
        // Clearing the reference makes the next showPopupWindow build a new window.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow= null;
        }
    }
    
    /**
     * 查询福卡列表
     */
    private void loadFukaList() {
        FukaList fukaMessage = new FukaList(true);
        // The request carries the logged-in user's ID and phone number.
        fukaMessage.setUserId(getLoginUserIds());
        fukaMessage.setMobile(getLoginPhoneNumbers());
        fukaMessage.setType("1");
        
        String fmjson = gson.toJson(fukaMessage);
        // The loading dialog is closed again in every callback branch.
        baseShowDialog();
        BaseRequest(fmjson,new ActivityResultView(this) {
        	
			@Override
            public void setOKData(String s) {
                baseDissmissDialog();
                FukaListResponce fukaListResponce = gson.fromJson(s, FukaListResponce.class);
                
                // Only the exact code "0000000" counts as success; any other code shows respDesc
                // as a toast and leaves the displayed list as it was.
                if(fukaListResponce.getRespCode().equals("0000000")){
                    // The old list object is emptied before the field is pointed at the new one.
                    fukas.clear();
                    fukas = fukaListResponce.getCardItems();

                    // A null or empty list shows the no-card layout and hides the bottom buy
                    // button; otherwise the list is rebuilt through handler message 0 rather than
                    // here.
                    if(fukas == null || fukas.size() == 0){
                        noCardLayout.setVisibility(View.VISIBLE);
                        buyButton.setVisibility(View.GONE);
                    }else{
                        buyButton.setVisibility(View.VISIBLE);
                        noCardLayout.setVisibility(View.GONE);
                        Message message= Message.obtain();
                        message.what=0;
                        handler.sendMessage(message);
                    }
                }else{
                    showToast(fukaListResponce.getRespDesc());
                }
            }
            @Override
            public void setConnectDesc(String banneService) {
                baseDissmissDialog();

                showToast(banneService);
            }
            @Override
            public void setErrorData(String respCode, String respDesc) {
                baseDissmissDialog();

                // Error responses open the error screen without passing the code or description.
                Intent intent = new Intent(FCCardMannegerNewActivity.this, FKErrorDialogActivity.class);
                startActivity(intent);
            }
            @Override
            public void setNoData(String respDesc) {
                baseDissmissDialog();

                showToast(respDesc);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity; only message 0 does anything.
     */
    Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0://初始化设置卡列表
                // Clearing first keeps popupViews in step with fukas; a reload would otherwise
                // append a second set of views.
                popupViews.clear();
                for(int i = 0 ; i < fukas.size() ; i++){
                    
                    
                    currentIndex=i;
                    
                    // The overrides do not capture i; each looks up fukas.get(currentIndex)
                    // whenever the list calls it.
                    PopupView popupView = new PopupView(FCCardMannegerNewActivity.this, R.layout.f_wallet_manneger_item_new)  {
                        @Override
                        public View setExtendView(View view) {
                            return createExtendView(view, fukas.get(currentIndex));
                        }
                        @Override
                        public void setViewsElements(View view){
                            bindCardViews(view, fukas.get(currentIndex));
                        }
                    };
                    popupViews.add(popupView);
                }

                // This activity is passed as listener and as both callbacks, together with the
                // "dianzi" tag and the card list.
                cardListView.init(null, FCCardMannegerNewActivity.this, "dianzi", FCCardMannegerNewActivity.this, FCCardMannegerNewActivity.this, fukas);
                cardListView.setItemViews(popupViews);
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * 
     * 解绑卡接口
     * 
     */
    private void unUserBind(String cardNo) {
    
        // The unbind request identifies the card by number and the logged-in user, with card type
        // fixed at "P5".
        UserUnbindBank user = new UserUnbindBank();
        user.setUserId(getLoginUserIds());
        user.setCardNo(cardNo);
        user.setCardType("P5");

        String s = gson.toJson(user);
        
        BaseRequest(s, new ActivityResultView(this) {
            @Override
            public void setOKData(String s) {
                baseDissmissDialog();
                
                ResponseBaseEntity response=gson.fromJson(s, ResponseBaseEntity.class);
                // On success the list views are removed and the whole list is reloaded; any other
                // code shows nothing.
                if (response.getRespCode().equals("0000000")) {
                        showToast("卡删除成功");
                        cardListView.removeAllViews();
                        loadFukaList();
                }   
            }
            
            @Override
            public void setConnectDesc(String banneService) {
                baseDissmissDialog();

                showToast(banneService);
            }

            @Override
            public void setErrorData(String respCode, String respDesc) {
                baseDissmissDialog();

                Intent intent = new Intent(FCCardMannegerNewActivity.this, FKErrorDialogActivity.class);
                startActivity(intent);
            }

            @Override
            public void setNoData(String respDesc) {
                baseDissmissDialog();

                showToast(respDesc);
            }
        });
    }
    /**
     * Inflates the detail panel only when no view is passed; a passed-in view is returned
     * untouched, keeping the grid adapter chosen when it was built. Registered-name cards get
     * three actions, own cards the table with the gift item, all others the table with the delete
     * item. fccard_gridview ends up pointing at the most recently inflated grid.
     */
    public View createExtendView(View view, FuKa fuka) {  //卡片详情布局
        if(view==null){
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.f_wallet_detailed_layout_new, null);
            fccard_gridview=(GridView) view.findViewById(R.id.fccard_gridview); //卡详情
            // 记名卡: no gift, no delete; the user's own card can be given; a card taken from a gift can be deleted.
            if(fuka.isRegisterNameCard()){
                fccard_gridview.setAdapter(new CardDetailGridAdapter(this, getResources().getStringArray(R.array.item_fccarddetailed_arrayy_jiming), id_fccarddetailed_arrayy_jiming));
            }else if(fuka.isOwnCard()){
                fccard_gridview.setAdapter(new CardDetailGridAdapter(this, getResources().getStringArray(R.array.item_fccarddetailed_arrayy_weiguanlian), id_fccarddetailed_arrayy_weiguanlian));
            }else{
                fccard_gridview.setAdapter(new CardDetailGridAdapter(this, getResources().getStringArray(R.array.item_fccarddetailed_arrayy), id_fccarddetailed_arrayy));
            }
            View all_view=view.findViewById(R.id.all_view);
            //卡号长度不小于13时显示
            if(fuka.getCardNo().length()<13){  
                // Example: a 12-character card number hides all_view, a 13-character one shows it.
                all_view.setVisibility(View.GONE);
            }else{
                all_view.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    //与服务器交互，查询余额完成后的回调
	@Override
	public void onCardDetail(int cardDetailType, CardDetailResponce cardDetailResponce, boolean isOk) {
		// Stored first so that later grid actions operate on this card.
		this.cardDetailResponce = cardDetailResponce;
		//设置购卡按钮可见性
		if(cardDetailType == 0){
            // Type 0 hides the buy button; any other value shows it.
            buyButton.setVisibility(View.GONE);
        }else{
            buyButton.setVisibility(View.VISIBLE);
        }
		
		//如果查询余额成功，取消防截屏标志并刷新列表
		if (isOk) {
			// FLAG_SECURE blocks screenshots of the window; clearing it lifts that after a
			// successful query, and the full list is then reloaded, rebuilding every item view.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			loadFukaList();
		}
	}

    /**
     * The collapsed label shows the masked number and the detail label the full number, both
     * spaced by formatWithSpaces. cardNumberView, isBindIcon and isBindIconExtended are fields
     * overwritten on each call, so they refer to the last card bound.
     */
    public void bindCardViews(View view, FuKa fuka){
        cardNumberView =  ((TextView)view.findViewById(R.id.card_number_tv_shouqi));
        

        TextView cardNoView=((TextView)view.findViewById(R.id.cardNo_TV));
        
        View defaultCardView=view.findViewById(R.id.shouqi_default_card_TV);     //默认卡
        isBindIcon=view.findViewById(R.id.shouqi_isbind_IV);               //是否绑定
        view.findViewById(R.id.shouqi_ka_RL);
        isBindIconExtended=view.findViewById(R.id.shouqi_isbind_IV1);      //是否绑定
        ImageView card_iv = (ImageView)view.findViewById(R.id.fc_card_detailed_back_iv);   //卡背景
        ImageView image_shouqi = (ImageView)view.findViewById(R.id.shouqi_IV);             //卡（收起状态）面值图片

        cardNumberView.setText(CommonUtils.formatWithSpaces(CommonUtils.maskMiddle(fuka.getCardNo())));
        cardNoView.setText(CommonUtils.formatWithSpaces(fuka.getCardNo()));
        if(fuka!=null&&fuka.isDefaultCard()){
            defaultCardView.setVisibility(View.VISIBLE);
        }else{
            defaultCardView.setVisibility(View.GONE);
        }
        
        //余额查询不同规则的支持
        if(fuka.getCardType()!=null){
        	if(fuka.getCardType().equals(FukaType.FUKA)){  //活动福卡
                view.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                view.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
            }else if (fuka.getCardType().equals(FukaType.ZHONGXIN) || 
            		fuka.getCardType().equals(FukaType.WANKE) ||
            		fuka.getCardType().equals(FukaType.CAIKA)){   //中信，完客，彩卡福卡
                // For these three types, balance boxes 2 and 3 appear only with a number of 16 or
                // more characters: 15 hides them, 16 shows them. Every other type, including FUKA
                // and a null type, hides them.
                if(fuka.getCardNo().length()<16){
                	view.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                    view.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
                }else{
                	view.findViewById(R.id.card_blance_text_box2).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.card_blance_text_box3).setVisibility(View.VISIBLE);
                }
            }else{
            	view.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
                view.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
            }
        }else{
        	view.findViewById(R.id.card_blance_text_box2).setVisibility(View.GONE);
            view.findViewById(R.id.card_blance_text_box3).setVisibility(View.GONE);
        }

        if(fuka!=null&&!fuka.isRegisterNameCard()){
            // Cards that are not registered-name get the feijimingka icon on both the collapsed
            // and expanded views; registered-name cards get jimingka.
            isBindIcon.setBackground(getResources().getDrawable(R.drawable.feijimingka_icon));
            isBindIconExtended.setBackground(getResources().getDrawable(R.drawable.feijimingka_icon));
           
        }else{
            isBindIcon.setBackground(getResources().getDrawable(R.drawable.jimingka_icon));
            isBindIconExtended.setBackground(getResources().getDrawable(R.drawable.jimingka_icon));
        }

        if (fuka != null && fuka.getCardSmallImp()!=null ) {
        	//卡收起状态(小图)背景
            Glide.with(this).load(fuka.getCardSmallImp()).placeholder(R.drawable.houka).into(image_shouqi);
        }
        if (fuka !=null &&  fuka.getCardFrontImp() !=null ){
        	//卡详情面板(大图)背景
           Glide.with(this).load(fuka.getCardFrontImp()).placeholder(R.drawable.dianzika_zhankai_hei).into(card_iv);
        }
    }
    
    //设置卡详情Item操作
    public void setCardActions(CardDetailGridAdapter cardDetailGridAdapter){
        // A fresh bundle per call is shared by all five actions, so keys put by one stay for the
        // next: the cardNo from a detail query also rides along when recharge opens.
        bundle=new Bundle();
        cardDetailGridAdapter.setListener(new CardDetailGridAdapter.CardOperationListener() {
			
			@Override
			public void onRecharge() {
				// Recharge reuses the buyCardParam field, creating it when it was not passed in
				// on the intent.
				if(buyCardParam == null){
					buyCardParam = new BuyCardParam();
				}
				buyCardParam.setIsPerson(4);
				buyCardParam.setIsRealNameCard(cardDetailResponce.isRegisterName());
				buyCardParam.setFukaNo(cardDetailResponce.getCardNo());
				buyCardParam.setBalance(cardDetailResponce.getBalance());
				buyCardParam.setCardStyleId(cardDetailResponce.getCardStyle());
				buyCardParam.setYufuCardType("0");
				buyCardParam.setFlags(AppConfig.RECHARGE_FLAG);
				buyCardParam.setFromTag("FCCardMannegerNewActivity");
				buyCardParam.setReturnIndex(3);
				bundle.putSerializable("buyCardParam", buyCardParam);
				openActivity(FKRechargeActivity.class, bundle);
				
				// Registered after the recharge screen is launched, so a later
				// "fuka.broadcast.action" broadcast can update the expanded card's icon; every
				// recharge tap registers again and sets the flag.
				IntentFilter filter = new IntentFilter("fuka.broadcast.action");
				registerReceiver(stateReceiver, filter);
				receiverRegistered =true;
			}
			
			@Override
			public void onGiftCard() {
	            // Builds a one-card list holding only face value and number, passes it as the JSON
	            // string "zengyufukasStr", and adds a gift group with amount equal to the face
	            // value and number "1".
	            VirtualCarddGiftGroup selectVirtualCarddGiftGroup = new VirtualCarddGiftGroup();

                FuKa fuka = new FuKa();
                fuka.setCardFace(cardDetailResponce.getCardFace());
                fuka.setCardNo(cardDetailResponce.getCardNo());
                ArrayList<FuKa> fukas = new ArrayList<FuKa>();
                fukas.add(fuka);

                String zengyufukasStr = gson.toJson(fukas);
                bundle.putSerializable("zengyufukasStr",zengyufukasStr);
                selectVirtualCarddGiftGroup.setAmound(cardDetailResponce.getCardFace());
                selectVirtualCarddGiftGroup.setNumber("1");     //实名卡默认购买信息
                bundle.putSerializable("selectVirtualCarddGiftGroup",selectVirtualCarddGiftGroup);
                openActivity(FCCardDonationActivity.class, bundle);
			}
			
			@Override
			public void onDetailQuery() {
            	// The transaction detail screen receives only the card number.
            	bundle.putString("cardNo", cardDetailResponce.getCardNo());
                openActivity(FCTransactionDetailedActivity.class,bundle);
			}
			
			@Override
			public void onDeleteCard() {
				AlertDialog.Builder builder;
		        // Deletion needs confirmation: OK calls unUserBind with the number from
		        // cardDetailResponce and closes the dialog, while cancel only closes it.
		        builder = new AlertDialog.Builder(FCCardMannegerNewActivity.this);
		        builder.setMessage("卡片删除后，该卡将不能找回，请您确认无待退货商品，否则钱款将无法找回。");
		        builder.setTitle("注意:");
		        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                unUserBind(cardDetailResponce.getCardNo());
		                dialog.dismiss();
		            }
		        });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        builder.create().show();			}
			
			@Override
			public void onChangePassword() {
				bundle.putString("cardNo", cardDetailResponce.getCardNo());
                openActivity(FCCardUpdataPwdActivity.class, bundle);
			}
		});
    }

    /**
     * Intents without a "state" extra are ignored. True sets the jimingka icon, the one
     * bindCardViews uses for registered-name cards, and false sets feijimingka; both act on the
     * list's currently extended popup view.
     */
    BroadcastReceiver stateReceiver= new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null&&intent.hasExtra("state")){
                cardState= intent.getBooleanExtra("state", false);
                Log.i("TAG", "state="+cardState);
                if(cardState){
                	cardListView.getextendPopupView().findViewById(R.id.shouqi_isbind_IV1).setBackgroundResource(R.drawable.jimingka_icon);	
                }else{
                	cardListView.getextendPopupView().findViewById(R.id.shouqi_isbind_IV1).setBackgroundResource(R.drawable.feijimingka_icon);	
                }   
            }  
        }
    };
    
    /**
     * 创建右上角popupWindow
     */
    protected void createPopupWindow()  {
     // The menu is 150dp wide with content height and is focusable; its two items are handled in
     // onClick.
     View popupWindow_view = getLayoutInflater().inflate(R.layout.f_wallet_popwindow, null, false);       
     popupWindow_view.setFocusable(true);
     popupWindow = new PopupWindow(popupWindow_view,MoneyUtils.dip2px(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
     popupWindow.setFocusable(true); 
     
     popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
        	 // Any touch on the menu content dismisses it and clears the reference; returning
        	 // false leaves the event unconsumed.
        	 dismissPopupWindow();
             return false;
         }
     });
     popupWindow_view.findViewById(R.id.new_card).setOnClickListener(this);
     popupWindow_view.findViewById(R.id.receive_the_gift_ll).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // An expanded card collapses first; only otherwise does the default back handling run.
        if(cardListView.isItemZoomIn()){
            cardListView.zoomOut();
        }else{
            super.onBackPressed();
        }
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.kongtai_goumai_btn:

                // Each of the three purchase entries starts the purchase flow with 3 and then
                // finishes this screen.
                HomeMenus.startPurchaseFlow(FCCardMannegerNewActivity.this,3);

                FCCardMannegerNewActivity.this.mfinish();

            break;
        case R.id.btn_return:   //返回
            if(cardListView.isItemZoomIn()){
                cardListView.zoomOut();
            }else{
                goBack();
            }
            break;
        case com.bradafen.purchase.R.id.title_right_bt:   //点击右上角菜单按钮，显示下拉菜单布局
            showPopupWindow();
            // showPopupWindow leaves popupWindow non-null, and it drops 30dp below the button with
            // no horizontal offset.
            popupWindow.showAsDropDown(v, MoneyUtils.dip2px(this, 0.0F), MoneyUtils.dip2px(this, 30.0F));//设置偏移
            break;
        case R.id.new_card:

                HomeMenus.startPurchaseFlow(FCCardMannegerNewActivity.this,3);

                FCCardMannegerNewActivity.this.mfinish();

            dismissPopupWindow();
            break;

        case R.id.receive_the_gift_ll:
            // Receiving a gift opens FCAcceptActivity and finishes this screen before the menu is
            // dismissed.
            openActivity(FCAcceptActivity.class);
            mfinish();
            dismissPopupWindow();
            break;

        case R.id.bottom_gouka_BT:

                HomeMenus.startPurchaseFlow(FCCardMannegerNewActivity.this,3);

                FCCardMannegerNewActivity.this.mfinish();

            break;
        default:
            break;
        }
    }
    
    @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
             //这里重写返回键  
             if(keyCode==event.KEYCODE_BACK)  {  
               
                     // The back key is consumed by returning true: it collapses an expanded card
                     // or else runs goBack, matching the title back button; other keys get default
                     // handling.
                     if(cardListView.isItemZoomIn()){
                         cardListView.zoomOut();
                     }else{
                         goBack();
                     }
                    return true;  
            }  
            return super.onKeyDown(keyCode, event);  
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static flag keeps the next instance from showing the password toast.
        passwordChanged =false;
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the flag check.
        if(receiverRegistered){
            unregisterReceiver(stateReceiver);
            receiverRegistered =false;
        }
    }
	
	@Override
    protected void onRestart() {
		super.onRestart();
		// Shown on every restart while the flag stays true; any expanded card is also collapsed on
		// return.
		if(passwordChanged){
			showToast("修改卡密码成功");
		}
		if(cardListView.isItemZoomIn()){
            cardListView.zoomOut();
        }
	}
}
