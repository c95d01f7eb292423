/*
 * Pages through a list of gift records of one kind and opens a detail screen for a tapped row. The
 * tag stored in the arguments is read back in onCreateView. It decides the request's operation
 * type ("GI" for "zengyu", "AG" otherwise) and is also passed to the adapter and the detail
 * screen. init sets up pull-to-load, creates the adapter and loads page 1. Each load-more
 * increases currentPage and appends that page to giftList, which is handed whole to the adapter.
 */
package com.bradafen.wallet.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.GiftListAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.GiveSingleDetailActivity;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.ZengyucardRequest;
import com.bradafen.wallet.response.entity.GiftDataRsp;
import com.bradafen.wallet.response.entity.ZengyuCardResponse;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;
import com.bratenix.platform.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OtherZengyuFragment extends Fragment {

	private View view;
	private BaseActivity activity;
	private GiftListAdapter adapter;
	private XListView listView;
	private View emptyView;
	/**
	 * Pages start at 1; currentPage is increased before each further load.
	 */
	private int currentPage=1;
	/**
	 * Collects every loaded page; nothing in this class clears it, so it only grows.
	 */
	private ArrayList<GiftDataRsp> giftList = new ArrayList<GiftDataRsp>();
	private String tag;
	ZengyuCardResponse response;
	
	public OtherZengyuFragment(){
	}

	/**
	 * tag chooses the list kind and is read in init and loadGifts. It is also kept in the
	 * arguments, which a fragment the system recreates through the no-argument constructor gets
	 * back.
	 */
	@SuppressLint("ValidFragment")
	public OtherZengyuFragment(String str){
		tag = str;
		Bundle arguments = new Bundle();
		arguments.putString("tag", str);
		setArguments(arguments);
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the GiftDataRsp stored as the tapped view's tag and passes it, with the list
			// tag, to the detail screen.
			GiftDataRsp giftDataRsp = (GiftDataRsp) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putSerializable("giftDataRsp", giftDataRsp);
			bundle.putSerializable("tag", tag);
			activity.openActivity(GiveSingleDetailActivity.class, bundle);
		}
	};
	private void init() {
		// Pull-down refresh is turned off; onRefresh would only stop the indicators anyway.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				reflashListView();
			}

			@Override
			public void onLoadMore() {
				loadMoreListView();
			}
		});
		if(tag.equals("zengyu")){
			adapter = new GiftListAdapter(getActivity(), tag,onClickListener);
		}else{
			adapter = new GiftListAdapter(getActivity(), tag,onClickListener);
		}
		listView.setAdapter(adapter);
		loadGifts();
	}

	/**
	 * 停止刷新
	 */
	private void stopListLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void reflashListView() {
		stopListLoading();
	}

	private void loadMoreListView(){
		currentPage++;
		loadGifts();
		// The request is asynchronous, so the indicators stop right away instead of waiting for
		// the reply.
		stopListLoading();
		listView.hideFooterView();
	}

	/**
	 * 加载赠送记录
	 * 
	 */
	private void loadGifts() {
		activity.baseShowDialog();
		ZengyucardRequest request = new ZengyucardRequest(activity.getDeviceId_2(),"GiftList.Req");
		request.setUserId(activity.getLoginUser().getUserId());
		if(tag.equals("zengyu")){
			request.setOperType("GI");
		}else{
			request.setOperType("AG");
		}
		request.setMobile(activity.getLoginPhoneNumbers());
		request.setCurrentPage(currentPage + "");
		// Requests ten rows per page.
		request.setPageSize("10");

		// 执行网络请求并处理返回信息
		new UserHttpTask(new ActivityResultView(activity) {

			@Override
			public void setOKData(String okStr) {
				LogUtils2.error("error", "消息okStr" + okStr);
				activity.baseDissmissDialog();
				response = activity.gson.fromJson(okStr, ZengyuCardResponse.class);
				if (response != null) {
					if (response.getList() != null && response.getList().size() != 0) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						giftList.addAll(response.getList());
						// The adapter always gets the full accumulated list, not just the new
						// page.
						adapter.setData(giftList, tag);
					} else {
						// An empty page while rows already exist means the end of the list; with
						// no rows at all, the empty view replaces the list.
						if(adapter.getCount() > 0){
							listView.stopLoadMore();
							activity.showToast("已加载完成");
						}else{
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						
					}
				}
			}
		}).execute(new String[] {activity.gson.toJson(request)});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_wallet_zengyufragment_layout, container, false);
		activity = (BaseActivity) getActivity();
		// getArguments is null unless the one-argument constructor set it, so this line requires
		// that constructor.
		tag = getArguments().getString("tag");
		listView = (XListView) view.findViewById(R.id.zengyu_list);
		emptyView = view.findViewById(R.id.no_msg_LL);
		init();
		return view;
	}

}
