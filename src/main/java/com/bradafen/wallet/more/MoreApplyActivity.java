/*
 * Shows a "more" screen with three views of one set of apps: a preview row of up to four of the
 * user's chosen apps, an editable grid of all chosen apps, and an always-expanded category list of
 * every app. onCreate first restores both the chosen list and the category list from JSON in
 * SharedPreferences, then binds views in initView, then builds adapters over the current list
 * objects in initAdapter. Tapping the header, the edit icon or any preview item switches into edit
 * mode. The title-right "完成" button rebuilds the preview, leaves edit mode and writes both lists
 * back as JSON. addToMyApply and clearDefaultFlag mark matching entries in every category by
 * function name.
 */
package com.bradafen.wallet.more;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.ApplyAdapter;
import com.bradafen.wallet.adapter.ApplyCategoryAdapter;
import com.bradafen.wallet.adapter.ApplyIconAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.response.entity.AllApplyResponse.Apply;
import com.bradafen.wallet.response.entity.AllApplyResponse.MoreApply;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.wallet.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 更多应用
 */
public class MoreApplyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    private NestedScrollView scrollView;

    private TextView closeText;

    private TextView mTitle;

    private ImageView editButton;

    private TextView titleRightText;

    private CustomExpandableListView allApplyList;

    private GridView myApplyGrid, myApplyLinearView;

    private RelativeLayout myApplyHeader;

    private LinearLayout myApplyContainer;
    /**
     * 所有应用
     */
    private List<MoreApply> moreApplies = new ArrayList<MoreApply>();

    /**
     * 我的应用
     */
    private List<Apply> myApplies = new ArrayList<Apply>();

    /**
     * 预览的应用
     */
    private List<Apply> previewApplies = new ArrayList<Apply>();

    /**
     * 首页预览应用Adapter
     */
    private ApplyIconAdapter myApplyPreviewAdapter;
    /**
     * 我的应用编辑模式Adapter
     */
    private ApplyAdapter myApplyGridAdapter;
    /**
     * 所有应用Adapter
     */
    private ApplyCategoryAdapter allApplyAdapter;

    /**
     * Must run after the lists are restored in onCreate, because each adapter is constructed with
     * whichever list object the field holds at that moment; a later reassignment of the field
     * would not reach the adapter.
     */
    private void initAdapter() {

        //首页应用预览
        myApplyPreviewAdapter = new ApplyIconAdapter(this, previewApplies);
        myApplyLinearView.setAdapter(myApplyPreviewAdapter);

        //我的应用编辑模式
        myApplyGridAdapter = new ApplyAdapter(this, myApplies);
        myApplyGrid.setAdapter(myApplyGridAdapter);

        //所有应用
        allApplyAdapter = new ApplyCategoryAdapter(this, moreApplies);
        allApplyList.setGroupIndicator(null);
        allApplyList.setAdapter(allApplyAdapter);
        // The count is read before any group is expanded, so it covers only the group rows, and
        // the loop then opens each category once.
        int groupCount = allApplyList.getCount();
        for (int i = 0; i < groupCount; i++) {
            allApplyList.expandGroup(i);
        }
        allApplyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;// true 分组不能折叠 false 可折叠
            }
        });
        // Any preview position opens edit mode; the position is not used.
        myApplyLinearView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterEditMode();
            }
        });
    }

    /**
     * The stock return arrow is hidden and the "close" text acts as the back control instead;
     * title and right-text views come from other modules' resource classes.
     */
    private void initView() {

        backButton = (ImageView) findViewById(R.id.btn_return);
        backButton.setVisibility(View.GONE);
        closeText = (TextView) findViewById(R.id.close);
        mTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        titleRightText = (TextView) findViewById(com.bradafen.purchase.R.id.title_right_tv);
        editButton = (ImageView) findViewById(R.id.compile);

        closeText.setVisibility(View.VISIBLE);
        closeText.setText("返回");
        mTitle.setText("更多");

        myApplyContainer = (LinearLayout) findViewById(R.id.ll_myApply);
        myApplyHeader = (RelativeLayout) findViewById(R.id.rl_myApply);
        myApplyLinearView = (GridView) findViewById(R.id.my_apply_linear);
        myApplyGrid = (GridView) findViewById(R.id.my_apply_grid);
        allApplyList = (CustomExpandableListView) findViewById(R.id.all_apply);
        scrollView = (NestedScrollView) findViewById(com.czp.library.R.id.scrollView);

        // Starts the page at the top of the nested scroll view.
        scrollView.smoothScrollTo(0,0);
        allApplyList.setGroupIndicator(null);

        closeText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        editButton.setOnClickListener(this);
        myApplyHeader.setOnClickListener(this);
    }

    /**
     * Hides the collapsed header and shows the grid container, then switches both list adapters
     * into their edit state; the category adapter is null-checked while the grid adapter is
     * assumed built.
     */
    private void enterEditMode() {

        mTitle.setText("我的应用编辑");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("完成");
        myApplyHeader.setVisibility(View.GONE);
        myApplyContainer.setVisibility(View.VISIBLE);
        myApplyGridAdapter.enterEditMode();
        if (allApplyAdapter != null) {
            allApplyAdapter.enterEditMode();
        }
    }

    /**
     * 清除默认标识
     *
     * @param apply
     * @param position
     */
    public void clearDefaultFlag(AllApplyResponse.Apply apply, int position) {
        // Compares by function name, so every entry with that name in every category is marked
        // "0"; myApplies itself is not changed here and the position argument is not read.
        for (int i = 0; i < moreApplies.size(); i++) {
            for (int j = 0; j < moreApplies.get(i).getFunctionlist().size(); j++) {
                if (moreApplies.get(i).getFunctionlist().get(j).getFunctionName().equals(apply.getFunctionName())) {
                    moreApplies.get(i).getFunctionlist().get(j).setIsdefault("0");
                }
            }
        }
        if (allApplyAdapter != null) {
            allApplyAdapter.notifyDataSetChanged();
        }
        myApplyGridAdapter.notifyDataSetChanged();
    }

    public void addToMyApply(Apply apply) {
        // Limit check: with 10 entries the app is added (giving 11), with 11 the toast is shown,
        // so the list holds at most 11.
        if (myApplies.size() > 10) {
            showToast("首页最多添加11个应用");
        } else {
            myApplies.add(apply);
            // After appending, each same-named entry in the category list is marked "1" so the
            // category view reflects the choice.
            for (int i = 0; i < moreApplies.size(); i++) {
                for (int j = 0; j < moreApplies.get(i).getFunctionlist().size(); j++) {
                    if (moreApplies.get(i).getFunctionlist().get(j).getFunctionName().equals(apply.getFunctionName())) {
                        moreApplies.get(i).getFunctionlist().get(j).setIsdefault("1");
                    }
                }
            }
            allApplyAdapter.notifyDataSetChanged();
            myApplyGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills the same preview list object instead of replacing it. Example: 6 chosen apps give
     * indices 0–3 in the preview; 3 chosen apps are all copied.
     */
    public void refreshPreview() {
        previewApplies.clear();
        if (myApplies.size() > 4) {
            for (int i = 0; i < myApplies.size(); i++) {
                if (i < 4) {
                    previewApplies.add(myApplies.get(i));
                }
            }
        } else {
            previewApplies.addAll(myApplies);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_myApply:
                enterEditMode();
                break;

            case R.id.compile:
                enterEditMode();
                break;

            // Leaving through close, like the back key, only resets the category adapter's edit
            // state and writes nothing, so edits since the last "完成" press are not persisted.
            case R.id.close:
                allApplyAdapter.exitEditMode();
                openActivity(FKMainActivity.class);
                finish();
                break;

            case com.bradafen.purchase.R.id.title_right_tv:
                // The preview must be rebuilt before its adapter is notified, otherwise the row
                // shows the old selection.
                refreshPreview();
                myApplyPreviewAdapter.notifyDataSetChanged();
                allApplyAdapter.exitEditMode();
                myApplyHeader.setVisibility(View.VISIBLE);
                myApplyContainer.setVisibility(View.GONE);
                closeText.setText("返回");
                mTitle.setText("更多");
                // These file and key names must match the ones read in onCreate, or the saved
                // choices are not restored.
                SharedPrefsUtil.putString(this, "person_apply", "personApply", gson.toJson(myApplies));
                SharedPrefsUtil.putString(this, "all_apply", "allApply", gson.toJson(moreApplies));
                titleRightText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apply);

        String myApplyJson = SharedPrefsUtil.getString2(this, "person_apply", "personApply");
        String allApplyJson = SharedPrefsUtil.getString2(this, "all_apply", "allApply");
        if (!TextUtils.isEmpty(myApplyJson)) {
            // refreshPreview runs here, before initAdapter, so the preview list is already filled
            // when its adapter is created.
            myApplies = gson.fromJson(myApplyJson, new com.google.gson.reflect.TypeToken<List<Apply>>() {}.getType());
            refreshPreview();
        }

        initView();
        // If nothing was saved, moreApplies stays the empty list created at field initialisation.
        if (!TextUtils.isEmpty(allApplyJson)) {
            moreApplies = gson.fromJson(allApplyJson, new com.google.gson.reflect.TypeToken<List<MoreApply>>() {}.getType());
        }
        initAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and behaves like the close text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            allApplyAdapter.exitEditMode();
            openActivity(FKMainActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
