/*
 * Drives an expandable list of apply categories (MoreApply). Each group header shows the
 * category's type name, and each group's single child is a four-column GridView of that category's
 * applies. Child views are rebuilt on every call with a new ApplyGridAdapter that receives the
 * current editMode. As a result, enterEditMode and exitEditMode take effect once
 * notifyDataSetChanged makes the list rebuild its children. Choosing an apply in a grid calls
 * addToMyApply on the hosting MoreApplyActivity, so the Context must be that activity.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.more.MoreApplyActivity;
import com.bradafen.wallet.response.entity.AllApplyResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyCategoryAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private List<AllApplyResponse.MoreApply> groups = new ArrayList<>();
    private LayoutInflater inflater;
    private GridView toolbarGrid;
    private ApplyGridAdapter childAdapter;
    private boolean editMode;

    public ApplyCategoryAdapter(Context context, List<AllApplyResponse.MoreApply> groups) {
        mContext = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Ignores childPosition and returns the group's whole function list, which fits the one
        // child that getChildrenCount reports.
        return groups.get(groupPosition).getFunctionlist();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The convertView is ignored, so each call inflates a new grid and builds a new child
        // adapter. The toolbarGrid and childAdapter fields hold only the most recently built ones.
        View view = inflater.inflate(R.layout.item_all_apply_grid, null);
        toolbarGrid = (GridView) view.findViewById(R.id.gv_toolbar);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        // The edit mode is read only when the grid is built. A later switch reaches the grid only
        // when the child view is rebuilt.
        childAdapter = new ApplyGridAdapter(mContext,groups.get(groupPosition).getFunctionlist(),editMode);
        childAdapter.setListener(new ApplyGridAdapter.OnApplyClickListener() {
            @Override
            public void onApplySelected(AllApplyResponse.Apply apply) {
                // The Context is cast to MoreApplyActivity, which throws ClassCastException for
                // any other host.
                Log.i("tag", "apply=" + apply.toString());
                ((MoreApplyActivity) mContext).addToMyApply(apply);

            }
        });
        toolbarGrid.setAdapter(childAdapter);
        toolbarGrid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the grid that holds all of its applies.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            // Header rows, unlike child rows, are reused through a holder kept in the view's tag.
            convertView = inflater.inflate(R.layout.item_all_apply_parent, null);
            holder = new CategoryViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.typeName);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.typeText.setText(groups.get(groupPosition).getTypeName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when groups change.
        return false;
    }

    class CategoryViewHolder{
        TextView typeText;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable, so taps reach the grid's own item and apply
        // listeners instead.
        return false;
    }

    public void exitEditMode(){
        editMode = false;
        notifyDataSetChanged();
    }

    public void enterEditMode(){
        editMode = true;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AllApplyResponse.Apply apply = (AllApplyResponse.Apply) parent.getItemAtPosition(position);


    }
}
