/*
 * Builds the wallet home screen: a city-based image banner, a grid of frequently used functions, a
 * list of all function categories and the latest message, with the toolbar switching as the app
 * bar collapses. onCreateView injects the views and wires the refresh header and app bar listener.
 * It then loads the banner from the server or the SharedPreferences cache depending on
 * connectivity, the categories from cache or server, and the latest message. gridApplies is filled
 * by requestAllApply and onResume, and the grid click handler reads it by position. isRefreshing
 * carries a pull-to-refresh from onRefresh into the category callback and makes onResume skip its
 * cached grid rebuild while it is set.
 */
package com.bradafen.wallet.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.bradafen.wallet.adapter.ApplyAdapter;
import com.bradafen.wallet.adapter.BaseRecyclerAdapter;
import com.bradafen.wallet.adapter.CommonViewHolder;
import com.bradafen.wallet.adapter.MyLinearLayoutManager;
import com.bradafen.wallet.api.LooppicListApi;
import com.bradafen.wallet.api.MainFunctionApi;
import com.bradafen.wallet.api.MessageApi;
import com.bradafen.wallet.card.CaptureActivity;
import com.bradafen.wallet.card.PayFukaPlaceActivity;
import com.bradafen.wallet.cardmenu.ApplyNavigator;
import com.bradafen.wallet.person.FKUpdateLoginPwdActivity;
import com.bradafen.wallet.person.FKUpdatePayPwdActivity;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.response.entity.AllApplyResponse.Apply;
import com.bradafen.wallet.response.entity.HomeBean;
import com.bradafen.wallet.response.entity.HomeImgBean;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.ui.FKAllMessageActivity;
import com.bradafen.wallet.ui.FKCommerciallisting;
import com.bradafen.wallet.ui.FKHDMessageActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKMessageActivity;
import com.bradafen.wallet.ui.FKSearchAroundActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BannerImageLoader;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.ScrollViewUtils;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.baselib.view.MyGridView;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for the xUtils-annotated views and for taps on the
 * frequent-functions grid.
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends Fragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Which of the two toolbar layouts is visible decides which search box onClick reads, and the
	 * app bar listener switches them.
	 */
	@ViewInject(R.id.toolbar_layout2)
	RelativeLayout toolbarLayout2;
	@ViewInject(R.id.toolbar_layout1)
	RelativeLayout toolbarLayout1;
	@ViewInject(R.id.unread_meg)
	private Button unreadMsgButton;
	@ViewInject(R.id.unread_meg1)
	private Button unreadMsgButton1;
	@ViewInject(R.id.et_search1)
	private EditText searchEditText1;
	@ViewInject(R.id.home_et_search)
	private EditText homeSearchEditText;
	@ViewInject(R.id.home_all_apply)
	private RecyclerView allApplyList;
	/**
	 * Null until the first category list is shown; requestAllApply uses that null check to tell a
	 * refresh over existing data from a first load.
	 */
	private BaseRecyclerAdapter allApplyAdapter;
	/**
	 * Set only by the loadLatestMessage callback; while it is null, tapping the message row does
	 * nothing.
	 */
	private MessageResponse latestMessage;
	@ViewInject(R.id.smartRefreshLayout)
	SmartRefreshLayout refreshLayout;

	/*图片轮播begin*/
	@ViewInject(R.id.banner)
	Banner banner;
	
	
	/*图片轮播end*/
	private ApplyAdapter gridAdapter;
	/**
	 * Assigned in onCreateView from getActivity(); every loader, navigation call and toast goes
	 * through it.
	 */
	private FKMainActivity activity;
	@ViewInject(R.id.home_grid)
	private MyGridView homeGrid;
	@ViewInject(R.id.appBarLayout)
	AppBarLayout appBarLayout;
	@ViewInject(R.id.toobar_id)
	Toolbar toolbar;
	private String content;
	@ViewInject(R.id.city1)
	private TextView cityTextView1;
	@ViewInject(R.id.city)
	private TextView cityTextView;
	@ViewInject(R.id.home_message_title)
	private TextView messageTitle;
	@ViewInject(R.id.home_message_content)
	private TextView messageContent;
	@ViewInject(R.id.home_message_time)
	private TextView messageTime;

	/**
	 * Last unread count from onResume, kept so the collapsed toolbar's badge can be filled when
	 * the app bar reaches full collapse.
	 */
	String unreadInfo;
	private String name;
	/**
	 * Prefix joined in front of each banner item's relative url in showBannerImages.
	 */
	private String serverAddress;
	private String url;
	private View view;
	/**
	 * Replaced on each banner load; the banner click handler reads this field by position, not the
	 * list handed to showBannerImages.
	 */
	private List<HomeImgBean> looppicItems = new ArrayList<HomeImgBean>();
	private List<AllApplyResponse.MoreApply> moreApplies = new ArrayList<>();
	private List<Apply> personApplies = new ArrayList<>();
	private List<Apply> gridApplies = new ArrayList<>();
	/**
	 * Set by onRefresh and cleared in the category callback.
	 */
	boolean isRefreshing = false;

	/**
	 * A new adapter is built over gridApplies on every call, so callers must fill gridApplies
	 * first; edit mode is turned off before the grid is shown.
	 */
	private void initHomeGrid() {
		gridAdapter = new ApplyAdapter(activity,gridApplies);
		gridAdapter.exitEditMode();
		homeGrid.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		homeGrid.setOnItemClickListener(this);
	}

	/**
	 * 实现滑动到一定区域显示文本框
	 */
	private void setupAppBar() {

		// i is 0 when the bar is fully expanded and minus the total scroll range when fully
		// collapsed, so only those two ends and a band near the top are handled.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				//防止上滑再下滑时该布局还可见
				if(i == 0){
					toolbarLayout2.setVisibility(View.GONE);
					toolbar.setVisibility(View.GONE);
				}else if(Math.abs(i) == appBarLayout.getTotalScrollRange()){
					// INVISIBLE rather than GONE keeps the expanded toolbar's space while the
					// collapsed toolbar is shown.
					toolbarLayout1.setVisibility(View.INVISIBLE);
					toolbarLayout2.setVisibility(View.VISIBLE);
					toolbar.setVisibility(View.VISIBLE);
					ApplyNavigator.showBadgeCount(unreadInfo,unreadMsgButton1);
					if (AppConfig.cityName != null) {
						// replace drops every "市" character, so "广州市" becomes "广州" before it is
						// shown.
						name = AppConfig.cityName.replace("市", "");
						cityTextView1.setText(name);// 设置城市
					}
				}else if(toolbarLayout1.getVisibility() != View.VISIBLE && toolbarLayout2.getVisibility() == View.VISIBLE && Math.abs(i) > 0 && Math.abs(i) < 200 ){
					toolbarLayout1.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Shows categories from the "all_apply" prefs entry without a network call when that JSON is
	 * present, and falls back to the server only when it is empty; the frequent grid is not filled
	 * here.
	 */
	private void loadCachedAllApply(){
		personApplies.clear();
		String allApplyJson = SharedPrefsUtil.getString2(activity, "all_apply", "allApply");
		if(!TextUtils.isEmpty(allApplyJson)){
			moreApplies = activity.gson.fromJson(allApplyJson, new TypeToken<List<AllApplyResponse.MoreApply>>(){}.getType());
			allApplyAdapter = new BaseRecyclerAdapter<AllApplyResponse.MoreApply>(activity, R.layout.item_recycler,moreApplies) {
				@Override
				public void bindItem(CommonViewHolder holder, AllApplyResponse.MoreApply item,final int positions) {
					// Binding reads the moreApplies field by position instead of the item
					// argument, so it follows whatever list the field holds when the row is bound.
					holder.setText2(R.id.recycler_tv, moreApplies.get(positions).getTypeName());
					holder.setGridData(R.id.recycler_grid, moreApplies.get(positions).getFunctionlist());
				}
			};
			allApplyList.setAdapter(allApplyAdapter);

		}else{
			requestAllApply();
		}
	}

	private void requestAllApply() {

		// Both the first load and a pull-to-refresh come through this callback; refreshing is true
		// only when a refresh was asked for and a category adapter already exists.
		MainFunctionApi.loadMainFunctions(true,activity,new MainFunctionApi.MainFunctionCallback() {
			@Override
			public void onMainFunctionsLoaded(List<AllApplyResponse.MoreApply> moreList, List<Apply> personalList) {

				boolean refreshing = isRefreshing && allApplyAdapter != null;
				if(refreshing){
					// The old adapter and list are emptied before the field is pointed at the new
					// list.
					allApplyAdapter.clearData();
					moreApplies.clear();
					activity.showToast("刷新成功");
					isRefreshing = false;
				}
				// From here both the new adapter and its bindItem read the callback's list.
				moreApplies = moreList;
				if (!refreshing) {
					// A refresh sent before the first load returned also lands here; start from an empty grid.
					gridApplies.clear();
					//个人常用三方功能列表
					if (personalList.size() == 0) {
						gridApplies.add(new Apply("ETC服务", "20", "1", R.drawable.icon_etcfuwu));
						gridApplies.add(new Apply("福卡", "1", "1", R.drawable.icon_fuka));
						gridApplies.add(new Apply("手机充值", "17", "1", R.drawable.icon_shoujichongzhi));
						gridApplies.add(new Apply("卡汇", "16", "3", R.drawable.icon_kahui));
						gridApplies.add(new Apply("福卡商城", "18", "3", R.drawable.icon_fukamall));
						gridApplies.add(new Apply("生活超市", "8", "3", R.drawable.icon_shenghuochaoshi));
						gridApplies.add(new Apply("加油卡充值", "19", "3", R.drawable.icon_jiayoukachongzhi));
						gridApplies.add(new Apply("业主卡", "26", "1", R.drawable.wk_card));
						gridApplies.add(new Apply("更多", "0", "1", R.drawable.icon_more));
					} else {
						// Otherwise the user's own entries are followed by "更多": three personal
						// functions give four cells.
						personApplies = personalList;
						gridApplies.addAll(personApplies);
						gridApplies.add(new Apply("更多", "0", "1", R.drawable.icon_more));
					}
					// The grid is rebuilt only on the non-refresh path, so a pull-to-refresh
					// updates the category list but not the frequent grid.
					initHomeGrid();
					// Also cleared here, for a refresh that started before any category adapter
					// existed.
					isRefreshing = false;
				}

				// Rebuilt on both paths, so the category list always shows the latest server data.
				allApplyAdapter = new BaseRecyclerAdapter<AllApplyResponse.MoreApply>(activity, R.layout.item_recycler,moreApplies) {
					@Override
					public void bindItem(CommonViewHolder holder, AllApplyResponse.MoreApply item,final int positions) {
						holder.setText2(R.id.recycler_tv, moreApplies.get(positions).getTypeName());
						holder.setGridData(R.id.recycler_grid, moreApplies.get(positions).getFunctionlist());
					}
				};
				allApplyList.setAdapter(allApplyAdapter);
			}
		});
	}

	//加载最新消息
	private void loadLatestMessage() {

		// The message type selects the title; a missing message or an unknown type shows the
		// placeholder and blanks the content and time.
		MessageApi.loadFirstMessage(activity,new MessageApi.MessageCallback(){

			@Override
			public void onMessagesLoaded(Object response) {
				latestMessage = (MessageResponse) response;
				if (latestMessage != null) {
					// Reformats the send time from the compact yyyyMMddHHmmss form into the dotted
					// display pattern.
					String time = DateUtils.formatDate(latestMessage.getSendTime(),"yyyyMMddHHmmss", "yyyy.MM.dd  HH:mm");
					if (latestMessage.getMsgType().equals("1")) { // 交易记录
						messageTitle.setText("交易记录:");
						messageContent.setText(latestMessage.getContent());
						// Selecting the content view is what starts a marquee scroll if the layout
						// sets one.
						messageContent.setSelected(true);
						messageTime.setText(time);
					} else if (latestMessage.getMsgType().equals("2")) {// 退款消息
						messageTitle.setText("退款消息:");
						messageContent.setText(latestMessage.getContent());
						messageContent.setSelected(true);
						messageTime.setText(time);
					} else if (latestMessage.getMsgType().equals("3")) {// 活动消息
						messageTitle.setText("系统活动:");
						messageContent.setText(latestMessage.getContent());
						messageContent.setSelected(true);
						messageTime.setText(time);
					} else {
						messageTitle.setText("暂时无更多消息");
						messageContent.setText("");
						messageTime.setText("");
					}
				} else {
					messageTitle.setText("暂时无更多消息");
					messageContent.setText("");
					messageTime.setText("");
				}
			}
		});
	}

	/*
	获取服务器上活动图片
	 */
	private void requestHomeBanner() {
		//先拿到本地定位的地址，然后把这个地址传递给服务器，进行根据城市动态显示相关图片
		String city;
		// The city name is shown without "市" and sent to the server; when no city is known, city
		// stays null and is passed as such.
		if (AppConfig.cityName != null) {
			city = AppConfig.cityName.replace("市", "");
			cityTextView.setText(city);// 设置城市
			LogUtils2.error("欢迎页定位的城市",city);
		}else{
			LogUtils2.error("欢迎页定位的城市","空空空空空空空空空空空空空空空空空空空");
			city = AppConfig.cityName;
		}
		// A failed request falls back to the last cached response instead of leaving the banner
		// empty.
		LooppicListApi.loadLooppicList(activity,"1",city, new LooppicListApi.LooppicListCallback() {
			@Override
			public void onFailed() {
				//首页加载失败  去缓存中获取
				loadCachedBanner();
			}

			@Override
			public void onSuccess(String json) {
			   LogUtils2.error("error",json);
				if (!TextUtils.isEmpty(json)) {
					HomeBean response = activity.gson.fromJson(json, HomeBean.class);
					// Only a response whose code equals "0000000" is used; other codes leave the
					// banner as it was.
					if(response.getRespCode().equals("0000000")){
						looppicItems = response.getLooppicItems();
						serverAddress = response.getServerAddress();
						// Only a non-empty image list is cached under "jsons"/"imgjson", so the
						// cache always replays the last successful load that had pictures.
						if(null!=looppicItems && looppicItems.size()!=0){
							//目的是如果当前网络没有加载出图片时，从本地取上次的图片
							SharedPrefsUtil.putString(activity, "jsons", "imgjson",json);
							showBannerImages(looppicItems);
						}
					}
				}
			}
		});
	}

	//加载服务器数据
	private void showBannerImages(List<HomeImgBean> looppicItems) {
		//拿到服务器上的图片地址，进行加载到banner
		List<String> images = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		// images and titles are built at the same index so each title matches its picture; a
		// prefix "P" with url "a.jpg" gives "Pa.jpg".
		for(int i=0;i<looppicItems.size();i++){
			images.add(serverAddress + looppicItems.get(i).getUrl());
			titles.add(looppicItems.get(i).getRemark());
		}
		//设置banner
		//设置banner样式
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE);
		//设置图片加载器
		banner.setImageLoader(new BannerImageLoader());
		//设置图片集合
		banner.setImages(images);
		//设置banner动画效果
		banner.setBannerAnimation(com.youth.banner.Transformer.Default);
		//设置标题集合
		banner.setBannerTitles(titles);
		//设置自动轮播
		banner.isAutoPlay(true);
		//设置轮播时间
		banner.setDelayTime(2000);
		//设置指示器位置
		banner.setIndicatorGravity(BannerConfig.CENTER);
		//banner设置方法全部调用完毕时最后调用
		banner.start();

		//设置banner的点击事件
		banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// The position indexes the looppicItems field, which holds the same list both
				// callers pass in.
				url = HomeFragment.this.looppicItems.get(position).getLinkAddress();
				name = HomeFragment.this.looppicItems.get(position).getRemark();
				content = HomeFragment.this.looppicItems.get(position).getContent();
				ApplyNavigator.openShareWebPage(activity,url,name,content);

			}
		});

	}
	
	/**
	 * Replays the banner JSON saved by requestHomeBanner through the same success checks; with
	 * nothing cached, the default image is shown as the banner background.
	 */
	public void loadCachedBanner() {
		String jsons = SharedPrefsUtil.getString2(activity, "jsons", "imgjson");
		Gson gson = new Gson();
		if(!TextUtils.isEmpty(jsons)){
			HomeBean response = gson.fromJson(jsons, HomeBean.class);
			if(response.getRespCode().equals("0000000")){
				looppicItems = response.getLooppicItems();
				 serverAddress = response.getServerAddress();
				 if(null!=looppicItems && looppicItems.size()!=0){
						showBannerImages(looppicItems);
					}
			}
		}else{
			banner.setBackgroundResource(R.drawable.home_lunbodefault);
		}
	}




	/**
	 * xUtils binds this handler to the ids in the annotation; the Bundle is shared by the cases
	 * that open a screen with extras.
	 */
	@Override
	@OnClick({ R.id.home_goukaimg, R.id.home_saoimg, R.id.home_fukuanimg,
			R.id.home_img_for_search, R.id.home_zhoubianimg, R.id.home_pay_img,
			R.id.home_around_img,R.id.home_gerenimg,R.id.home_gerenimg1,R.id.img_for_search1,R.id.home_scan_img,R.id.rl_message,R.id.update_paypwd,R.id.update_loginpwd})
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		switch (v.getId()) {

			case R.id.home_goukaimg: // 购卡
				activity.openActivity(PayFukaPlaceActivity.class);
				break;
			case R.id.img_for_search1: // 搜索
			case R.id.home_img_for_search: // 搜索
				LogUtils2.error("error","arg0.getId()"+v.getId());
				Intent intent = new Intent(activity, FKSearchAroundActivity.class);
				String searchContent;
				// Reads the search box that belongs to the toolbar currently showing; an empty
				// query shows a toast and returns without opening the search screen.
				if(toolbarLayout1.getVisibility() == View.VISIBLE) {
					searchContent = homeSearchEditText.getText().toString();
				}else{
					searchContent = searchEditText1.getText().toString();
				}
				if (TextUtils.isEmpty(searchContent)) {
					activity.showToast("请输入要搜索的内容");
					return;
				}
				intent.putExtra("searchText", searchContent);
				startActivity(intent);
				break;

			case R.id.home_zhoubianimg: // 周边
			case R.id.home_around_img: // 周边
				// Opens the listing preset to the category built here, then the host activity is
				// finished with mfinish.
				Intent aroundIntent = new Intent(getActivity(),	FKCommerciallisting.class);
				aroundIntent.putExtra("FKCommerciallisting", true);
				aroundIntent.putExtra("flag", 3);
				aroundIntent.putExtra("homeItem", new HomeEntity("商场超市","27"));
				aroundIntent.putExtra("nameAll", "0");
				startActivity(aroundIntent);
				activity.mfinish();
				break;
			case R.id.home_gerenimg1: // 到个人中心界面
			case R.id.geren_layout: // 到个人中心界面
			case R.id.home_gerenimg: // 到个人中心界面
				activity.openActivity(FKAllMessageActivity.class);

				break;
			case R.id.home_saoimg: // 扫一扫
			case R.id.home_scan_img: // 扫一扫
				bundle.putString("qufen", "capture_activity");
				activity.openActivity(CaptureActivity.class, bundle);

				break;
			case R.id.home_fukuanimg: // 付款
			case R.id.home_pay_img: // 付款
				activity.runSecureAction(3);
				break;
			case R.id.rl_message:

				// Passes the loaded message on serialized; type "3" opens the activity-message
				// screen and every other type opens the transaction message screen.
				if (latestMessage != null) {
					bundle.putSerializable("message", latestMessage);
					if (latestMessage.getMsgType().equals("3")) {// 活动消息

						activity.openActivity(FKHDMessageActivity.class, bundle);
					} else {// 交易消息
						activity.openActivity(FKMessageActivity.class, bundle);
					}
				}
				break;
			case R.id.update_loginpwd:
				activity.openActivity(FKUpdateLoginPwdActivity.class);
				// Both password screens finish the host activity after opening.
				activity.mfinish();
				break;
			case R.id.update_paypwd:
				activity.openActivity(FKUpdatePayPwdActivity.class);
				activity.mfinish();
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.f_wallet_home_layout, container, false);
		// Injection must run before any annotated view field is used below.
		ViewUtils.inject(this, view);
		MyLinearLayoutManager manager = new MyLinearLayoutManager(activity);
		allApplyList.setLayoutManager(manager);
		allApplyList.setNestedScrollingEnabled(false);

		activity = (FKMainActivity) getActivity();
		ScrollViewUtils.init(activity, null);

		ClassicsHeader refreshHeader = new ClassicsHeader(activity);
		refreshHeader.setArrowResource(R.drawable.icon_home_refresh);
		refreshHeader.setProgressResource(R.drawable.icon_home_refresh);
		refreshLayout.setRefreshHeader(refreshHeader);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefreshing = true;
				// The refresh spinner is closed at once; the "刷新成功" toast appears later, when
				// requestAllApply's callback handles the refresh.
				refreshlayout.finishRefresh();
				requestAllApply();
			}
		});
		setupAppBar();

		//首先判断有无网络 如果有就去服务器获取图片并更新缓存，如果没有网络则从缓存中加载图片
		if (activity.isNetworkConnected(getActivity())) {
			requestHomeBanner();
		}else{
			loadCachedBanner();
		}

		//先从缓存加载首页应用，缓存为空时从服务器获取
		loadCachedAllApply();

		loadLatestMessage();

		return view ;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes gridApplies, so it must hold the items the grid was built with; the
		// last cell is the "更多" entry.
		ApplyNavigator.handleApplyClick(activity,gridApplies.get(position));
	}

	@Override
	public void onResume() {
		super.onResume();

		ApplyNavigator.registerCallBack(activity);

		//获取并显示未读信息
		ApplyNavigator.fetchUnreadCount(activity, new ApplyNavigator.UnreadCountCallback() {
			@Override
			public void onSuccess(String unreadCount) {
				unreadInfo = unreadCount;
				ApplyNavigator.showBadgeCount(unreadCount,unreadMsgButton);
			}
		});
		String personApplyJson = SharedPrefsUtil.getString2(activity,"person_apply","personApply");
		// When personal functions are cached, the grid becomes those entries plus "更多"; during a
		// refresh the method returns before initHomeGrid, leaving the current grid as it is.
		if (!TextUtils.isEmpty(personApplyJson)) {
			if(isRefreshing){
				return;
			}
			gridApplies.clear();
			personApplies = activity.gson.fromJson(personApplyJson,new TypeToken<List<Apply>>() {}.getType());
			gridApplies.addAll(personApplies);
			gridApplies.add(new Apply("更多","0","1",R.drawable.icon_more));
		}
		// With no cached personal list, the grid is rebuilt over whatever gridApplies holds at
		// that moment.
		initHomeGrid();
	}

	@Override
	public void onStart() {
		super.onStart();
		//开始轮播
		banner.startAutoPlay();
	};

	@Override
	public void onStop() {
		super.onStop();
		//结束轮播
		banner.stopAutoPlay();
	};

}
