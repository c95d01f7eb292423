/*
 * Drives an expandable list with two groups, purchase successes and purchase failures, whose
 * titles come from groupTitles and whose children come from successList and failList. Group index
 * 0 selects the success list and any other index selects the fail list, in both getChildrenCount
 * and getChildView, so the two methods must stay in step. Each child shows one masked,
 * space-grouped card number. Headers are coloured green for the success group and red for the
 * other.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.LinefukaRechargeRspList;
import com.bradafen.wallet.utils.CommonUtils;

import java.util.ArrayList;

public class CardPurchaseResultAdapter extends BaseExpandableListAdapter {
	
	 /**
	  * The array length sets getGroupCount to two. A third title with no matching branch of its
	  * own would draw its children from failList.
	  */
	 private String[] groupTitles = { "购卡成功列表", "购卡失败列表" };
	 ArrayList<LinefukaRechargeRspList> successList,failList;
	 Context context;

	 public CardPurchaseResultAdapter(ArrayList<LinefukaRechargeRspList> successList,
				ArrayList<LinefukaRechargeRspList> failList,Context context){
		 super();
		 this.successList=successList;
		 this.failList=failList;
		 this.context=context;
	 }
	 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView =  View.inflate(context,  R.layout.f_wallet_item_buy_all_card_result_plus,null);
			vh.cardNumber = (TextView) convertView.findViewById(R.id.card_number_TV);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (groupPosition == 0) {
			// Spaces are removed before masking so the mask works on the bare number, and
			// formatWithSpaces then regroups the result. A null card number throws a
			// NullPointerException at replace.
			vh.cardNumber.setText("福卡卡号          "+CommonUtils.formatWithSpaces(CommonUtils.maskMiddle(successList.get(childPosition).getCardNo().replace(" ", ""))));
		}else {
			vh.cardNumber.setText("福卡卡号          "+CommonUtils.formatWithSpaces(CommonUtils.maskMiddle(failList.get(childPosition).getCardNo().replace(" ", ""))));
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition == 0 ? successList.size() : failList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header row is inflated on each call instead of reusing convertView, so the colour
		// and title are set fresh every time.
		convertView =  View.inflate(context,  R.layout.f_wallet_item_group_line_buy_card,null);
		TextView tv =(TextView) convertView.findViewById(R.id.item_group_TV);
		if (groupPosition == 0) {
			tv.setTextColor(Color.parseColor("#00b32a"));
		}else {
			tv.setTextColor(Color.parseColor("#ff0000"));
		}
		tv.setText(groupTitles[groupPosition]);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class ViewHolder {
		TextView cardNumber;
	}
}
