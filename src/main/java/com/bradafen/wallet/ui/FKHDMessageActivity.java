/*
 * Lists messages of one type with page-by-page loading. The type comes from the MessageResponse
 * passed in the intent extras under "message", and it also picks the title. loadMessages asks
 * MessageApi for currentPage; its callback stores the latest MsgListResponse and then either
 * appends the messages to the adapter or swaps in the empty-state layout. Pull-to-refresh is off,
 * and load-more advances the page until the stored page count is passed.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.api.MessageApi;
import com.bradafen.wallet.adapter.MessageAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.response.entity.MsgListResponse;
import com.bratenix.platform.xlistview.XListView;

public class FKHDMessageActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	@ViewInject(R.id.hdmessage_listview)
	private XListView listView;

	@ViewInject(R.id.no_msg_LL)
	private LinearLayout noMsgLayout;

	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;

	/**
	 * Pages count from 1; onLoadMore raises this before asking and lowers it again when no list
	 * has been stored yet.
	 */
	private int currentPage = 1;
	private MessageAdapter messageAdapter;
	private MessageResponse messageResponse;
	MsgListResponse msgListResponse;

	@Override
	@OnClick({R.id.btn_return})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				mfinish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_messag_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("消息");

		// loadMessages reads the message type from this object, so the screen needs the "message"
		// extra before loading starts.
		messageResponse = (MessageResponse) getIntent().getExtras().getSerializable("message");
		listView.setPullLoadEnable(true);//加载更多
		listView.setPullRefreshEnable(false);//刷新
		listView.setXListViewListener(this);
		messageAdapter = new MessageAdapter(this);
		listView.setAdapter(messageAdapter);


		if(isNetworkConnected(FKHDMessageActivity.this)) {
			loadMessages();
		}else {
			showToast("当前无网络连接");
		}

		// Types other than "1", "2" or "3" keep the default title set above.
		if(messageResponse!=null){
			if(messageResponse.getMsgType().equals("1")){//交易记录
				tvTitle.setText("交易记录");
			}else if(messageResponse.getMsgType().equals("2")){//退款消息
				tvTitle.setText("退款消息");
			}else if(messageResponse.getMsgType().equals("3")){//系统活动
				tvTitle.setText("系统活动");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			mfinish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onRefresh() {
		stopListLoading();
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		// msgListResponse is only set by a finished load, so a load-more before the first reply
		// arrives is rolled back with a toast.
		if (msgListResponse != null) {
			//判断是否有更多页
			if(msgListResponse.getPageCount()!=-1) {
				// With a page count of 3, the load-more after page 3 raises currentPage to 4,
				// which exceeds 3, so loading stops and the handler shows the no-more toast.
				if (currentPage > msgListResponse.getPageCount()) {
					//没有更多页
					listView.stopLoadMore();
					handler.sendEmptyMessage(1);
					return;
				}
				loadMessages();
				// The load is asynchronous, so the list's loading indicators stop right after the
				// request is sent, not when results arrive.
				stopListLoading();
			}
		}else{
			currentPage--;
			showToast("当前不支持查询此信息");
		}
		listView.hideFooterView();
	}

	/**
	 * 用Handler来更新UI
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				showToast("暂时无更多消息");
				break;
			}
			default:
				break;
			}
		}
	};

	private void loadMessages(){

		MessageApi.loadMessageList(FKHDMessageActivity.this, messageResponse.getMsgType(),currentPage,new MessageApi.MessageCallback() {
			@Override
			public void onMessagesLoaded(Object msgList) {

				msgListResponse = (MsgListResponse) msgList;

				// Messages are appended, not replaced, so each page adds to those already shown.
				if(msgListResponse != null){
					if(msgListResponse.getMsgList()==null || msgListResponse.getMsgList().size()==0){
						noMsgLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else{
						noMsgLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						messageAdapter.addMessages(msgListResponse.getMsgList());
					}
				}
			}
		});
	}

	private void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

}
