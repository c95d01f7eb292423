package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.view.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	private ArrayList<MessageResponse> messages;
	private Context context;

	public MessageListAdapter(Context ctx, ArrayList<MessageResponse> messages) {
		this.context = ctx;
		this.messages = messages;
	}

	public MessageResponse getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = View.inflate(context, R.layout.f_wallet_item_allmessage_layout, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.allmessage_img);
			holder.typeView = (TextView) convertView.findViewById(R.id.allmsg_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.allmsg_time);
			holder.unreadButton = (Button) convertView.findViewById(R.id.unread_adapter);
			holder.contentView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.allmsg_tv);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		MessageResponse msg = messages.get(position);
		// unReadNum must be integer text, or parseInt throws. A count of 0 or less hides the
		// badge.
		if (msg.getUnReadNum()!=null) {
			if (Integer.parseInt(msg.getUnReadNum())>0) {
				holder.unreadButton.setText(msg.getUnReadNum());
				holder.unreadButton.setVisibility(View.VISIBLE);
			}else {
				holder.unreadButton.setVisibility(View.GONE);
			}
		}
		// msgType codes "1", "2" and "3" map to trade records, refunds and system activities, each
		// with its own icon.
		if ("1".equals(messages.get(position).getMsgType())) {
			holder.typeView.setText("交易记录");
			Glide.with(context).load("").placeholder(R.drawable.jiaoyitixingicon).into(holder.iconView);
		} else if ("2".equals(messages.get(position).getMsgType())) {
			holder.typeView.setText("退款消息");
			Glide.with(context).load("").placeholder(R.drawable.tuikuantixingicon).into(holder.iconView);
		} else if ("3".equals(messages.get(position).getMsgType())) {
			holder.typeView.setText("系统活动");
			Glide.with(context).load("").placeholder(R.drawable.huodongtixingicon).into(holder.iconView);
		}
		if (TextUtils.isEmpty(messages.get(position).getSendTime())) {
			holder.timeView.setText("");
		} else {
			// sendTime is expected as yyyyMMddHHmmss and is shown as a year-month-day date only.
			String sendTime = DateUtils.formatDate(messages.get(position).getSendTime(),
					"yyyyMMddHHmmss", "yyyy年MM月dd日");
			holder.timeView.setText(sendTime);
		}
		if (TextUtils.isEmpty(messages.get(position).getContent())) {
			// Empty content shows the "no unread messages" text instead.
			holder.contentView.setText("暂时无未读消息");
		} else {
			holder.contentView.setText(messages.get(position).getContent());
		}
		return convertView;
	}

	static class MessageViewHolder {
		ImageView iconView;
		TextView typeView;
		TextView timeView;
		Button unreadButton;
		AlwaysMarqueeTextView contentView;
	}

	/**
	 * This replaces the list reference rather than copying it, then refreshes.
	 */
	public void setMessages(ArrayList<MessageResponse> messages){
		this.messages = messages;
		this.notifyDataSetChanged();
	}
}
