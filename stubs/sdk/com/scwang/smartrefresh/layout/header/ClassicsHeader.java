// Stand-in for SmartRefreshLayout's ClassicsHeader: an arrow/progress image and a status text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ImageView arrowView;
    private final ImageView progressView;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        progressView.setVisibility(GONE);
        TextView text = new TextView(context);
        // The text stays fixed and the progress image is never shown, unlike the library's header,
        // which changes both with the pull state.
        text.setText("正在刷新...");
        addView(arrowView);
        addView(progressView);
        addView(text);
    }

    public ClassicsHeader setArrowResource(int resId) {
        arrowView.setImageResource(resId);
        return this;
    }

    public ClassicsHeader setProgressResource(int resId) {
        progressView.setImageResource(resId);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
