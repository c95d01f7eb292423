/*
 * Shows feedback records as list rows, each with its title after a fixed prefix, its record time
 * as year-month-day, and its content. A row view is inflated only when the list gives no recycled
 * view, and its three text views are kept in a holder stored as the view's tag. The data list
 * starts empty and grows only through setInfos, which appends a batch and then asks the list view
 * to redraw.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.Infos;
import com.bradafen.wallet.utils.DateUtils;

import java.util.ArrayList;

public class FeedbackListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never replaced, so getCount and getView always read the entries
     * added so far.
     */
    private ArrayList<Infos> list = new ArrayList<Infos>();
    private Context context;

    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FeedbackViewHolder feedbackViewHolder = null;
        // No recycled row is available, so inflate one and keep its three TextViews in a holder
        // set as the view's tag; recycled rows then skip the findViewById lookups.
        if (null == view) {
            feedbackViewHolder = new FeedbackViewHolder();
            view = View.inflate(context,
                    R.layout.f_wallet_item_myfeedback_list, null);
            feedbackViewHolder.titleView = (TextView) view
                    .findViewById(R.id.title_tv);
            feedbackViewHolder.dateView = (TextView) view
                    .findViewById(R.id.data_tv);
            feedbackViewHolder.contentView = (TextView) view
                    .findViewById(R.id.content_tv);
            view.setTag(feedbackViewHolder);
        } else {
            feedbackViewHolder = (FeedbackViewHolder) view.getTag();
        }
        Infos feedback = list.get(i);
        feedbackViewHolder.titleView.setText("标题:" + feedback.getTitle());
        // The stored record time is a 14-digit timestamp; only its year, month and day are kept
        // for display.
        String dateStr = DateUtils.formatDate(feedback.getRecordTime(),
                "yyyyMMddHHmmss", "yyyy-MM-dd");
        feedbackViewHolder.dateView.setText(dateStr);
        feedbackViewHolder.contentView.setText(feedback.getContent());
        return view;
    }

    private class FeedbackViewHolder {
        TextView titleView;
        TextView dateView;
        TextView contentView;
    }

    public void setInfos(ArrayList<Infos> new_infos) {
        // A null batch is ignored and causes no redraw. Otherwise the items are added after the
        // existing ones rather than replacing them, so passing the same list twice shows each
        // entry twice.
        if (new_infos != null) {
            for (Infos infos : new_infos) {
                list.add(infos);
            }
            notifyDataSetChanged();
        }
    }

}
