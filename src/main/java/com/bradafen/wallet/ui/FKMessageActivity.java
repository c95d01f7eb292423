/*
 * Shows a paged list of messages of one type, taken from the "message" extra. onCreate sets the
 * title from that type, installs MessageListAdapter2 and, when a network is present, loads page 1.
 * loadMessages fetches currentPage through MessageApi and either appends a non-empty page to the
 * adapter or shows the empty layout. Pulling up advances currentPage and checks it against the
 * page count from the last response. Pull-to-refresh is off, so onRefresh only stops the
 * indicators.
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
import com.bradafen.wallet.adapter.MessageListAdapter2;
import com.bradafen.wallet.api.MessageApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.response.entity.MsgListResponse;
import com.bratenix.platform.xlistview.XListView;

public class FKMessageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	@ViewInject(R.id.hdmessage_listview)
	private XListView msgListView;
	@ViewInject(R.id.no_msg_LL)
	private LinearLayout noMsgLayout;
	private MessageListAdapter2 msgAdapter;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Its type string ("1", "2" or "3") picks the title, is parsed as an int for the adapter, and
	 * goes with every page request.
	 */
	private MessageResponse messageInfo;
	/**
	 * The last page received. Its page count limits onLoadMore, and null means no page has arrived
	 * yet.
	 */
	MsgListResponse msgListResponse;
	/**
	 * Page numbers start at 1.
	 */
	private int currentPage = 1;

	/**
	 * A message with what == 1 means the page limit was passed, and it shows the "no more
	 * messages" toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				showToast("暂时无更多消息");
				break;

			default:
				break;
			}
		};
	};

	@OnClick(R.id.btn_return)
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
		// Callers must put a MessageResponse under "message". Its type must parse as an int, or
		// the adapter setup throws NumberFormatException.
		messageInfo = (MessageResponse) getIntent().getExtras().getSerializable("message");
		msgListView.setPullLoadEnable(true);
		msgListView.setPullRefreshEnable(false);
		msgListView.setXListViewListener(this);
        msgAdapter = new MessageListAdapter2(FKMessageActivity.this,Integer.parseInt(messageInfo.getMsgType()));
		msgListView.setAdapter(msgAdapter);
		if (messageInfo != null) {

			// Any type other than 1 to 3 keeps the default title "消息".
			if (messageInfo.getMsgType().equals("1")) {
				tvTitle.setText("交易记录");
			} else if (messageInfo.getMsgType().equals("2")) {
				tvTitle.setText("退款消息");
			} else if(messageInfo.getMsgType().equals("3")){
				tvTitle.setText("系统活动");
			}
		}
		if (isNetworkConnected(this)) {
			loadMessages();
		} else {
			showToast("当前无网络连接");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	private void stopListRefresh() {
		msgListView.stopRefresh();
		msgListView.stopLoadMore();
	}

	/**
	 * 加载消息
	 */
	private void loadMessages() {
		MessageApi.loadMessageList(this, messageInfo.getMsgType(), currentPage, new MessageApi.MessageCallback() {

			@Override
			public void onMessagesLoaded(Object result) {
				msgListResponse = (MsgListResponse) result;
				if (msgListResponse != null) {
					// A non-empty page is appended, so pages build up in the adapter. A null or
					// empty page swaps the list for the empty-message layout.
					if (msgListResponse.getMsgList() != null && msgListResponse.getMsgList().size() != 0) {
						noMsgLayout.setVisibility(View.GONE);
						msgListView.setVisibility(View.VISIBLE);
						msgAdapter.appendMessages(msgListResponse.getMsgList());
					} else {
						noMsgLayout.setVisibility(View.VISIBLE);
						msgListView.setVisibility(View.GONE);
					}
				}
			}
		});
	}


	@Override
	public void onLoadMore() {
		// Example: with a page count of 3 and currentPage 3, this gives 4, which is greater than
		// 3, so loading stops, the toast is queued and the method returns with currentPage left at
		// 4.
		currentPage++;
        if (msgListResponse != null) {
            if (msgListResponse.getPageCount() != -1) {
                if (currentPage > msgListResponse.getPageCount()) {
                    msgListView.stopLoadMore();
                    handler.sendEmptyMessage(1);
                    return;
                } else {
                    loadMessages();
                    stopListRefresh();
                }
            }
        } else {
            // With no response yet, the increment is undone, so the next pull asks for the same
            // page again.
            currentPage--;
            showToast("当前不支持查询此信息");
        }
        // Reached after a load request, after a page count of -1 (no request is made then) or
        // after the null case. The early return above skips it.
        msgListView.hideFooterView();
	}

	@Override
	public void onRefresh() {
		// Refresh is turned off in onCreate, so this only clears any visible indicator.
		stopListRefresh();
	}


}
