/*
 * Feeds the list of face values chosen on the purchase screen. Each row shows the face value, the
 * card count and the subtotal, which is amount times count. Plus and minus taps go to one shared
 * clickListener supplied by the caller, which finds the row through the button's tag. Delete taps
 * hand the row's bean to OnOrderRemovedListener, and removeItem takes it out of the list and
 * redraws.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.purchase.view.PurchaseView;

import java.util.ArrayList;

/**
 * 购卡页已选面值列表: 每行显示面值、张数 (加/减按钮) 和小计, 可删除。加减按钮的点击交给
 * clickListener, 行位置放在按钮的 tag (键为按钮自身 id) 里; 删除通过 OnOrderRemovedListener 报告。
 */
public class EnterpriseOrderAdapter extends BaseAdapter {

    public interface OnOrderRemovedListener {
        void onOrderRemoved(EnterprisePreOrderBean order);
    }

    private Context context;
    private ArrayList<EnterprisePreOrderBean> list;
    /**
     * One listener serves both buttons on every row, so it must tell them apart by view id and
     * read the position with getTag using that same id.
     */
    private View.OnClickListener clickListener;
    private PurchaseView purchaseView;
    private OnOrderRemovedListener removedListener;

    public EnterpriseOrderAdapter(Context context, ArrayList<EnterprisePreOrderBean> list,
                                  View.OnClickListener clickListener, PurchaseView purchaseView) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
        this.purchaseView = purchaseView;
    }

    public void setOnOrderRemovedListener(OnOrderRemovedListener listener) {
        this.removedListener = listener;
    }

    public ArrayList<EnterprisePreOrderBean> getList() {
        return list;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged; the caller must trigger the redraw.
     */
    public void setList(ArrayList<EnterprisePreOrderBean> list) {
        this.list = list;
    }

    public void removeItem(EnterprisePreOrderBean order) {
        // Removes the first element equal to order by its equals method. An absent order leaves
        // the list unchanged, but the list is still redrawn.
        list.remove(order);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_enterprise_order, parent, false);
            holder = new ViewHolder();
            holder.amountText = (TextView) convertView.findViewById(R.id.item_amount_TV);
            holder.countText = (TextView) convertView.findViewById(R.id.item_count_TV);
            holder.totalText = (TextView) convertView.findViewById(R.id.item_total_TV);
            holder.plusImage = (ImageView) convertView.findViewById(R.id.item_jiahao_IV);
            holder.minusImage = (ImageView) convertView.findViewById(R.id.item_jianhao_IV);
            holder.deleteText = (TextView) convertView.findViewById(R.id.item_delete_TV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EnterprisePreOrderBean order = list.get(position);
        holder.amountText.setText(NumberFormatUtils.formatAmountNoGrouping(order.getOrder_amound()) + "元");
        holder.countText.setText(String.valueOf(order.getOrder_count()));
        // The subtotal is computed here from the bean; for example, amount 100 and count 3 give
        // 300 before formatting, then 元 is appended.
        holder.totalText.setText(NumberFormatUtils.formatAmountNoGrouping(order.getOrder_amound() * order.getOrder_count()) + "元");
        // Keyed tags use the button's own id as key, and Android requires that key to be a
        // resource id. The position is stored as an Integer and rewritten on each bind, so
        // recycled rows report their current row.
        holder.plusImage.setTag(R.id.item_jiahao_IV, position);
        holder.minusImage.setTag(R.id.item_jianhao_IV, position);
        holder.plusImage.setOnClickListener(clickListener);
        holder.minusImage.setOnClickListener(clickListener);
        // Captures the bean rather than the position, so the listener receives the exact order
        // shown in this row.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removedListener != null) {
                    removedListener.onOrderRemoved(order);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView amountText;
        TextView countText;
        TextView totalText;
        ImageView plusImage;
        ImageView minusImage;
        TextView deleteText;
    }
}
