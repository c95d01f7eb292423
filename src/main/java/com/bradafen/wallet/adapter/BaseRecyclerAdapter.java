/*
 * Generic RecyclerView adapter for lists with one item layout: every row is created from layoutId
 * through CommonViewHolder.create, and subclasses fill it in bindItem with the item at that
 * position. The data list is the one passed in, held by reference.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**基础通用的RecyclerViewAdapter
 */
public abstract class  BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder>{

    protected Context mContext;

    private int layoutId;

    /**
     * 数据
     */
    protected List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data){
        mContext = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(mContext,parent,layoutId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder,data.get(position),position);
    }

    /**
     * Called on every bind, including rebinding a reused holder, so implementations must set every
     * view they touch.
     */
    public abstract void bindItem(CommonViewHolder holder, T item, int position);


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Empties the shared list but does not notify the RecyclerView; the caller must call a
        // notify method afterwards.
        data.clear();
    }
}
