/*
 * Shows search history entries that are stored in SharedPreferences as one comma-separated string.
 * loadHistory rebuilds historyList from that string, points displayList at it and refreshes the
 * view. The constructor runs it once, and calling it again later reloads whatever is stored.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private ArrayList<SearchAutoData> historyList;
	private final Object lock = new Object();
	private Context mContext;
	private List<SearchAutoData> displayList;
	private int limit = 10;

	public SearchHistoryAdapter(Context mContext, int limit) {
		this.mContext = mContext;
		this.limit = limit;

		loadHistory();
		// This also covers an empty history, where loadHistory sets displayList to the empty
		// historyList; the adapter then shows an empty list instead of null.
		this.displayList = historyList;
	}

	@Override
	public int getCount() {
		return displayList == null ? 0 : displayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// When displayList is null this returns the Integer 0 rather than an entry.
		return displayList == null ? 0 : displayList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.f_wallet_prepaid_edlist_item, parent, false);
			holder = new ViewHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.auto_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Needs displayList to be non-null, which holds once loadHistory has run.
		SearchAutoData entity = displayList.get(position);
		holder.contentText.setText(entity.getContent());
		return convertView;
	}


	public void loadHistory() {
		// The preferences file and the key inside it are both named search_history, and the file
		// is opened in private mode.
		SharedPreferences sp = mContext.getSharedPreferences("search_history", Context.MODE_PRIVATE);
		String longhistory = sp.getString("search_history", "");
		// 空记录时 split 会返回一个空字符串元素
		String[] tmpHistory = longhistory.isEmpty() ? new String[0] : longhistory.split(",");
		//class,class,class
		historyList = new ArrayList<>();
		if (tmpHistory.length == 0) {
			displayList = historyList;
			notifyDataSetChanged();
		} else {
			// Each token becomes one entry, so an entry cannot contain a comma. String.split drops
			// trailing empty tokens: "a,b," gives two entries, while "a,,b" gives an empty middle
			// entry.
			for (int i = 0; i < tmpHistory.length; i++) {
				historyList.add(new SearchAutoData().setContent(tmpHistory[i]));
			}
			displayList = historyList;
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		TextView contentText;
	}
}
