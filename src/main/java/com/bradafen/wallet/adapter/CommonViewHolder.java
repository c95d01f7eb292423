/*
 * Wraps a RecyclerView item view and caches its child views by id in a SparseArray, so repeated
 * lookups during binding skip findViewById. create inflates the item layout against the parent
 * without attaching it. The setters return the holder so calls can be chained. setGridData fills a
 * GridView with an ApplyAdapter and sends item taps to ApplyNavigator.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradafen.wallet.cardmenu.ApplyNavigator;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.ui.FKMainActivity;

import java.util.List;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private Context mContext;
    private View rootView;

    public CommonViewHolder(Context mContext, View itemView) {
        super(itemView);
        rootView=itemView;
        this.mContext=mContext;
        views = new SparseArray<>();
    }
    
    public static CommonViewHolder create(Context context, ViewGroup parent,int layoutId) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(layoutId, parent,false);
        return new CommonViewHolder(context,view);
    }

    public CommonViewHolder setText2(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setGridData(int viewId,final List<AllApplyResponse.Apply> applies) {
        ApplyAdapter applyAdapter =new ApplyAdapter(mContext, applies);
        GridView gridView = getView(viewId);
        gridView.setAdapter(applyAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored context is cast to FKMainActivity on each tap, so a holder built from
                // any other context throws ClassCastException when a grid item is tapped.
                ApplyNavigator.handleApplyClick((FKMainActivity)mContext,applies.get(position));
            }
        });
        return this;
    }

    // Looks up a child view once and caches it by id.
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so the caller's T must match the real view type or a
        // ClassCastException surfaces at the call site.
        return (T) view;
    }

}
