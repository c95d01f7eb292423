/*
 * Backs a list of the applies (AllApplyResponse.Apply) the user has chosen. Each row shows the
 * apply's name and an icon picked from its functionId, and rows are reused through a view holder.
 * One editMode flag, switched by enterEditMode and exitEditMode, decides for every row whether the
 * state badge shows and which background colour the frame gets. Both switches call
 * notifyDataSetChanged, so every visible row is rebound. Tapping a badge passes the item to the
 * hosting MoreApplyActivity through clearDefaultFlag and then removes it from the list, so the
 * Context given to the constructor must be that activity.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.more.MoreApplyActivity;
import com.bradafen.wallet.response.entity.AllApplyResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy. Removals
     * made by the badge click therefore change the caller's list too.
     */
    private List<AllApplyResponse.Apply> items = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Starts false, so rows first appear without badges and with the white background.
     */
    private boolean editMode = false;

    public ApplyAdapter(Context context,List<AllApplyResponse.Apply> items){
        this.mContext = context;
        this.items = items;
        // The inflater is built once here and reused for every new row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so after a removal every later item's id drops by one.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApplyViewHolder holder;
        // A row is inflated only when there is no recycled view. Its looked-up child views are
        // kept in a holder stored as the view's tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ApplyViewHolder();
            convertView = mInflater.inflate(R.layout.item_person_apply, null);
            holder.layout = (FrameLayout) convertView.findViewById(R.id.fl_layout);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.applyPic);
            holder.stateImage = (ImageView) convertView.findViewById(R.id.applyState);
            holder.nameText = (TextView) convertView.findViewById(R.id.applyName);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder made when it was first inflated.
            holder = (ApplyViewHolder) convertView.getTag();
        }

        // The name is set on every bind, so a recycled row never keeps the previous item's name.
        holder.nameText.setText(items.get(position).getFunctionName());
        String imageUrl = items.get(position).getImageUrl();

        // The icon is chosen by the functionId string, which must not be null. An id with no
        // branch, such as "21", "22" or anything above "26", clears the background.
        if (items.get(position).getFunctionId().equals("0"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_more);
        else if (items.get(position).getFunctionId().equals("1"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_fuka);
        else if (items.get(position).getFunctionId().equals("2"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_dianzika);
        else if (items.get(position).getFunctionId().equals("3"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_yinhangka);
        else if (items.get(position).getFunctionId().equals("4"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_kaquan);
        else if (items.get(position).getFunctionId().equals("5"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_huangjin);
        else if (items.get(position).getFunctionId().equals("6"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_dingzhilvyou);
        else if (items.get(position).getFunctionId().equals("7"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_chuxingbibei);
        else if (items.get(position).getFunctionId().equals("8"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_shenghuochaoshi);
        else if (items.get(position).getFunctionId().equals("9"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_shenghuojiaofei);
        else if (items.get(position).getFunctionId().equals("10"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_yufuhaigou);
        else if (items.get(position).getFunctionId().equals("11"))
            holder.iconImage.setBackgroundResource(R.drawable.fukaguanying);

        else if (items.get(position).getFunctionId().equals("12"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_qbichongzhi);
        else if (items.get(position).getFunctionId().equals("13"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_aiqiyi);
        else if (items.get(position).getFunctionId().equals("14"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_tengxunshipin);
        else if (items.get(position).getFunctionId().equals("15"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_yufugongyi);
        else if (items.get(position).getFunctionId().equals("16"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_kahui);
        else if (items.get(position).getFunctionId().equals("17"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_shoujichongzhi);
        else if (items.get(position).getFunctionId().equals("18"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_fukashangcheng);
        else if (items.get(position).getFunctionId().equals("19"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_jiayoukachongzhi);
        else if (items.get(position).getFunctionId().equals("20"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_etcfuwu);
         // 信用卡
        else if(items.get(position).getFunctionId().equals("23"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_xinyongkashenqing);// 信用卡申请-
        else if(items.get(position).getFunctionId().equals("24"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_shenqingjinduchaxun); // 申请进度查询-

        // 交通一卡通
        else if(items.get(position).getFunctionId().equals("25"))
            holder.iconImage.setBackgroundResource(R.drawable.icon_jiaotongyikatong);
        else if(items.get(position).getFunctionId().equals("26"))
            holder.iconImage.setBackgroundResource(R.drawable.wk_card);
        else
            holder.iconImage.setBackgroundResource(0);


        // Both branches set the badge visibility and the frame background, so a recycled row never
        // keeps the look it had in the other mode.
        if (editMode){
            holder.stateImage.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(com.bradafen.etcsdk.R.color.view_color);
        }else{
            holder.stateImage.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(com.bradafen.etcsdk.R.color.f_white_color);
        }

        // The listener is attached again on every bind and captures the position of this bind. A
        // recycled badge therefore always acts on the item it currently shows.
        holder.stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was built with any Context
                // other than a MoreApplyActivity.
                MoreApplyActivity moreApplyActivity = (MoreApplyActivity) mContext;
                // The activity is told before the removal, so it gets the item and the index it
                // still occupies. For example, tapping the badge at position 2 passes items.get(2)
                // and 2, then removes index 2, and the item that was at 3 moves to 2.
                moreApplyActivity.clearDefaultFlag(items.get(position),position);
                items.remove(position);
            }
        });

        return convertView;
    }

    /**
     * Hides every badge and restores the white background on the next redraw.
     */
    public void exitEditMode(){
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Shows every badge and switches to the edit background on the next redraw.
     */
    public void enterEditMode(){
        editMode = true;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views, so rebinding does not search the view tree again.
     */
    class ApplyViewHolder{
        private TextView nameText;
        private ImageView iconImage;
        private ImageView stateImage;
        private FrameLayout layout;
    }
}
