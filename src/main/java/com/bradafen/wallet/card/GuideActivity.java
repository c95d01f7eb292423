/*
 * Usage guide screen that only sets the gift detail layout as its content; initView has an empty
 * body, so none of the views in that layout is bound.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

/**
 * 使用指南
 */

public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_single_detail);
        initView();
    }

    private void initView() {
    }

}
