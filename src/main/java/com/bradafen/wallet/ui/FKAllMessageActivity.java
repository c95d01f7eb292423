/*
 * Lists the user's messages and opens the one tapped. onCreate sets the title, requests the list
 * through MessageApi when a network is available, requests the first message only to log it, and
 * installs an empty adapter. Each onRestart requests the list again. The return button and the
 * back key both open FKMainActivity instead of finishing.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.MessageListAdapter;
import com.bradafen.wallet.api.MessageApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.MessageResponse;

import java.util.ArrayList;

/**
 * 这个activity是展示消息的
 */
public class FKAllMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.allmessage_listview)
	private ListView listView;
	/******** 变量区（变量和控件） *******/
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.no_msg_LL)
	private LinearLayout noMsgLayout;
	/**
	 * 所有的消息类对象
	 */
	ArrayList<MessageResponse> msgList;
	/**
	 * ListView使用的MessageListAdapter对象
	 */
	private MessageListAdapter messageAdapter;

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		// The adapter starts empty; rows appear only once a load callback calls setMessages.
		msgList = new ArrayList<MessageResponse>();
		messageAdapter = new MessageListAdapter(this, msgList);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载消息列表
	 */
	private void loadMessages() {
		MessageApi.loadMessageIndex(this, new MessageApi.MessageCallback() {
			@Override
			public void onMessagesLoaded(Object ms) {
				// The callback result is cast to a list. A null or empty result hides the list and
				// shows the no-message layout, and the adapter's earlier rows stay in it.
				msgList = (ArrayList<MessageResponse>) ms;
				if(msgList != null && msgList.size() != 0){
					noMsgLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					messageAdapter.setMessages(msgList);
				}else{
					noMsgLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	/************ 点击事件区 ************/
	@OnClick({ R.id.btn_return })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
			  openActivity(FKMainActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 固定视图
		setContentView(R.layout.f_wallet_allmessag_layout);
		ViewUtils.inject(FKAllMessageActivity.this);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("消息");
		if(isNetworkConnected(this)){
			loadMessages();
		}else{
			showToast("当前无网络连接");
		}
		// activity初始化操作
		MessageApi.loadFirstMessage(this, new MessageApi.MessageCallback() {
			
			@Override
			public void onMessagesLoaded(Object ms) {
					// The first message is only logged; nothing on screen uses it.
					MessageResponse res = (MessageResponse) ms;
				Log.i("TAG", "messageResponse" + res.toString());
			}
		});
		initAdapter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Messages of type "3" open FKHDMessageActivity and all others open FKMessageActivity.
		// Both receive the row's MessageResponse as the serializable "message" extra.
		if (messageAdapter.getMessage(position).getMsgType().equals("3")) {
			bundle.putSerializable("message", messageAdapter.getMessage(position));
			openActivity(FKHDMessageActivity.class, bundle);
		} else {
			bundle.putSerializable("message", messageAdapter.getMessage(position));
			openActivity(FKMessageActivity.class,bundle);
		}
	}

	/*
  对返回键的处理
   */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the main screen, the same as the return button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			openActivity(FKMainActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/*
	 重写Activity的OnRestart方法，重新加载消息列表。
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the list each time the activity comes back from being stopped, for example after
		// a message page closes.
		if(isNetworkConnected(this)){
			loadMessages();
		}else{
			showToast("当前无网络连接");
		}
	}
}
