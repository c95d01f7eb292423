/*
 * Backs a single-choice list of pickup addresses, one row per GetDeliverAddress. The pick lives in
 * two fields kept in step: checkedMap, keyed by row position as a decimal string, and
 * checkedPosition. A restore goes through setCheckedMap and a tap through setCheckedPosition. Both
 * end in notifyDataSetChanged, so getView redraws every tick from checkedMap. After a tap the
 * listener receives the adapter's own map instance and the tapped position.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.purchase.R;
import com.bradafen.wallet.response.entity.GetDeliverAddress;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自提点地址列表 (单选): checkedMap 以位置字符串为键记录勾选状态; 点一行即勾选该行、取消其余行,
 * 并把 map 和位置交给 AddressSelectListener。
 */
public class AddressListAdapter extends BaseAdapter {

    public interface AddressSelectListener {
        void onAddressSelected(HashMap<String, Boolean> map, int position);
    }

    private Context context;
    private ArrayList<GetDeliverAddress> data;
    /**
     * After setCheckedPosition only the picked row's key is present; getView treats a missing key
     * or a false value as unchecked.
     */
    private HashMap<String, Boolean> checkedMap = new HashMap<>();
    /**
     * -1 means no row is picked.
     */
    private int checkedPosition = -1;
    private AddressSelectListener listener;

    public AddressListAdapter(Context context, ArrayList<GetDeliverAddress> data) {
        this.context = context;
        this.data = data;
    }

    /** Restores a previous pick; the first position marked true becomes the checked one. */
    public void setCheckedMap(HashMap<String, Boolean> map) {
        // The caller's map is kept by reference, so a later tap clears and refills that same map.
        checkedMap = map;
        checkedPosition = -1;
        // Keys must parse as integers or parseInt throws NumberFormatException. HashMap order is
        // unspecified, so if several keys are true, the one chosen is whichever the loop reaches
        // first, not necessarily the lowest.
        for (String key : map.keySet()) {
            if (Boolean.TRUE.equals(map.get(key))) {
                checkedPosition = Integer.parseInt(key);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /** -1 clears the pick. */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        // Clearing first keeps at most one true entry; for example, tapping row 2 after row 0
        // leaves {"2"=true}.
        checkedMap.clear();
        if (position >= 0) {
            checkedMap.put(String.valueOf(position), true);
        }
        notifyDataSetChanged();
    }

    public void setAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_address, parent, false);
            holder = new ViewHolder();
            holder.checkImage = (ImageView) convertView.findViewById(R.id.address_check_iv);
            holder.addressText = (TextView) convertView.findViewById(R.id.address_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.address_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetDeliverAddress address = data.get(position);
        holder.addressText.setText(address.getZiTiDianAddress());
        holder.timeText.setText(address.getBusinessTime());
        // The key is built the same way as in setCheckedPosition, so position 3 looks up "3".
        boolean checked = Boolean.TRUE.equals(checkedMap.get(String.valueOf(position)));
        holder.checkImage.setImageResource(checked ? R.drawable.check_mark : R.drawable.uncheck_mark);
        // A new listener is set on each bind, so a recycled row reports the position it now shows,
        // not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedPosition(position);
                if (listener != null) {
                    listener.onAddressSelected(checkedMap, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView checkImage;
        TextView addressText;
        TextView timeText;
    }
}
