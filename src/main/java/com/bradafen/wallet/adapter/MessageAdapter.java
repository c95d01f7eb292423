/*
 * Accumulates MessageDetialResponse entries and shows each as a row with a marquee title, a send
 * date and the content text. The adapter owns its list: it starts empty and grows only through
 * addMessages, which appends in order and refreshes the view. A caller loading pages therefore
 * calls addMessages once per page. getItem returns the position itself rather than the message.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.MessageDetialResponse;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.view.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    /**
     * Never null, so getCount needs no check; nothing here removes or clears entries.
     */
    ArrayList<MessageDetialResponse> messages = new ArrayList<>();

    Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_item_hdmessage_layout, null);
            holder.titleView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.hdmsg_type);
            holder.timeText = (TextView) convertView.findViewById(R.id.hdmsg_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.hdmsg_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(messages.get(position).getTitle());
        // sendTime arrives as yyyyMMddHHmmss and is shown as year, month and day with Chinese unit
        // characters, so the time of day is dropped.
        holder.timeText.setText(DateUtils.convertDateFormat(messages.get(position).getSendTime(), "yyyyMMddHHmmss", "yyyy年MM月dd日"));
        holder.contentText.setText(messages.get(position).getContent());
        return convertView;
    }

    public void addMessages(ArrayList<MessageDetialResponse> detialResponseArrayList) {
        // A null argument is ignored with no refresh, while an empty list still triggers
        // notifyDataSetChanged. Entries already held are kept, so passing the same page twice
        // shows its messages twice.
        if (detialResponseArrayList != null) {
            for (MessageDetialResponse messageDetialResponse : detialResponseArrayList) {
                messages.add(messageDetialResponse);
            }
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        AlwaysMarqueeTextView titleView;
        TextView timeText;
        TextView contentText;
    }
}
