/*
 * Turns a flat list of detail records into a month-grouped list, with a pinned header row per
 * month followed by that month's detail rows. notifyDataSetChanged rebuilds the rows from the
 * details list every time, so items stays empty until it is first called, and appendDetails feeds
 * new records through the same path. bisType chooses the date field used for grouping and how rows
 * look: for 1 a header shows the month's total amount and a row opens a detail screen, otherwise a
 * header shows the row count and a row shows a masked phone and a status.
 */
package com.bradafen.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.Item;
import com.bradafen.wallet.response.entity.DetailBean;
import com.bradafen.wallet.response.entity.ListBean;
import com.bradafen.wallet.ui.FKMyJiangLiXiangQingActivity;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bratenix.platform.flowlist.PullStickyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BillDetailAdapter extends BaseAdapter implements
		PullStickyListView.PinnedSectionListAdapter {
	/**
	 * Display rows built by rebuildItems: type 1 is a month header, type 0 wraps one DetailBean.
	 */
	private ArrayList<Item> items;
	private ArrayList<DetailBean> details;
	private int bisType;
	private Activity activity;
	/**
	 * Month key to that month's details; the TreeMap keeps keys sorted so they can be walked
	 * newest first.
	 */
	private TreeMap<String, ArrayList<DetailBean>> groupedDetails;
	private SimpleDateFormat monthFormat;
	ArrayList<ListBean> list;

	public BillDetailAdapter(Activity act, int type, ArrayList<DetailBean> details) {
		this.activity = act;
		this.details = details;
		this.bisType = type;
		this.items = new ArrayList<Item>();
		this.groupedDetails = new TreeMap<String, ArrayList<DetailBean>>();
		this.monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	}
	
	public String maskPhone(String phone){
		// Keeps the first three and last four digits of an eleven-digit run, e.g. "12345678901"
		// becomes "123****8901"; a string with no such run comes back unchanged.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * Appends to the same list held since the constructor, which getDetails also returns, then
	 * regroups everything; a null details argument leaves the rows and the display unchanged.
	 */
	public void appendDetails(ArrayList<DetailBean> details,
			ArrayList<ListBean> beans) {
		this.list = beans;
		if(details != null){
			for (DetailBean one : details) {
				this.details.add(one);
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return this.items.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final Item item = (Item)this.getItem(position);
		// Every call inflates a new view; convertView is not reused.
		if (item.type == 1) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_earn_detail_title, null);
			TextView dateTextView = (TextView)view.findViewById(R.id.item_month);
			TextView totalTextView = (TextView)view.findViewById(R.id.item_price);
			// groupName is the "yyyy-MM" key, e.g. "2024-03" is shown as "2024年3月".
			dateTextView.setText(item.groupName.substring(0, 4) + "年"
					+ Integer.parseInt(item.groupName.substring(5)) + "月");
			if (this.bisType == 1) {
				totalTextView.setText("金额" + item.total);
			} else {
				// The count is the size of the month's group from the last rebuild.
				totalTextView.setText("人数" + groupedDetails.get(item.groupName).size());
			}
		} else {
			view = LayoutInflater.from(activity).inflate(R.layout.detatils_item, null);
			TextView nameTextView = (TextView)view.findViewById(R.id.tv_tel);
			TextView priceTextView = (TextView)view.findViewById(R.id.tv_time);
			TextView timeTextView = (TextView)view.findViewById(R.id.tv_date);
			TextView jianTouTextView = (TextView)view.findViewById(R.id.jiantou);
			TextView statusTextView = (TextView)view.findViewById(R.id.status);
			if (this.bisType == 1) {
				priceTextView.setText("+" + item.getMoney() + "元");
				nameTextView.setText(item.getName());
				timeTextView.setText(item.getDate());
				jianTouTextView.setVisibility(View.VISIBLE);
				statusTextView.setVisibility(View.GONE);
				// The clicked row's Item is passed whole as the "detailsBean" extra.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(activity,FKMyJiangLiXiangQingActivity.class);
						i.putExtra("detailsBean", item);
						activity.startActivity(i);
					}
				});
			} else {
				nameTextView.setText(item.getName());
				timeTextView.setText(maskPhone(item.getPhone()));
				statusTextView.setText(item.getStatus());
				priceTextView.setText(item.getData());
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	/**
	 * Regroups all details from scratch on every call. The key is the year and month, "yyyy-MM",
	 * so entries from the same month of different years stay in separate groups.
	 */
	public void rebuildItems() {
		// Both are cleared so rows from an earlier build are not kept alongside the new ones.
		this.items.clear();
		this.groupedDetails.clear();
		// 按月份分组
		for (DetailBean one : details) {
			String fullDate = "";
			if (this.bisType == 1) {
				fullDate = one.getDate();
			} else {
				fullDate = one.getData();
			}
			// parse(String) reads only a leading match of yyyy-MM-dd, so a value with a time after
			// the day still groups by its month.
			Date monthDate = null;
			try {
				// An unparsable date leaves the detail out of every group.
				monthDate = new SimpleDateFormat("yyyy-MM-dd").parse(fullDate);
			} catch (ParseException e) {
				e.printStackTrace();
				continue;
			}
			String monthKey = monthFormat.format(monthDate);
			if (groupedDetails.containsKey(monthKey)) {
				groupedDetails.get(monthKey).add(one);
			} else {
				ArrayList<DetailBean> monthDetails = new ArrayList<DetailBean>();
				monthDetails.add(one);
				groupedDetails.put(monthKey, monthDetails);
			}
		}
		// Keys are "yyyy-MM" strings, so descending order puts the newest month first.
		for (Map.Entry<String, ArrayList<DetailBean>> one: groupedDetails.descendingMap()
				.entrySet()) {
			Item parent = new Item(1, one.getKey());
			this.items.add(parent);
			if (this.bisType == 1) {
				ArrayList<DetailBean> dList = one.getValue();
				// Amounts are summed as doubles; e.g. "10.5" and "2" give 12.5, which becomes the
				// string "12.5" before MoneyUtils.formatMoney.
				double sum = 0;
				for(DetailBean d : dList){
					sum += Double.valueOf(d.getMoney());
				}
				String hz = sum +"";
				parent.total = MoneyUtils.formatMoney(hz);
			}
			// Within a month, details keep the order they had in the details list.
			for (DetailBean child : one.getValue()) {
				this.items.add(new Item(0, child));
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Rows are rebuilt before the base class tells the list view, so getCount and getView
		// already see the new rows when it redraws.
		rebuildItems();
		super.notifyDataSetChanged();
	}
	
	public void setBisType(int bisType) {
        this.bisType = bisType;
    }
	
	public ArrayList<DetailBean> getDetails(){
		return this.details;
	}
}
