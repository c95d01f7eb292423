/*
 * Custom title bar that inflates its layout into itself, then wires the back and drop-down icons
 * to optional listeners and exposes the title text. Each constructor inflates first and then runs
 * init, because init looks up the child views that inflation creates. Clicks with no listener set
 * do nothing, so the bar can be used before or without any listener.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;

/**
 * 自定义标题栏
 */

public class CustomTitleBar extends LinearLayout {

    Context context;
    private ImageView imgBack;
    private TextView tvTtitle;
    private ImageView imgDropDonw;
    private BackClickListener backListener;
    private DropDownClickListener dropdownListener;

    public CustomTitleBar(Context context) {
        super(context);
        // Inflating with this as parent attaches the title bar layout as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.f_wallet_titlebar_layout, this);
        init();
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.f_wallet_titlebar_layout, this);
        init();
    }


    private void init() {
        imgBack = (ImageView) findViewById(R.id.img_titlebar_back);
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners may be set at any time or never; the null check makes early clicks a
                // no-op instead of a crash.
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
        tvTtitle = (TextView) findViewById(R.id.tv_titlebar_title);
        imgDropDonw = (ImageView) findViewById(R.id.img_titlebar_dropdown);
        imgDropDonw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dropdownListener != null) {
                    dropdownListener.onDropDownClick();
                }
            }
        });
    }

    public void setOnBackClickListener(BackClickListener listener) {
        this.backListener = listener;
    }

    public void setOnDropDownClickListener(DropDownClickListener listener) {
        this.dropdownListener = listener;
    }

    /**
     * Changes only the title text; the back and drop-down icons are left as the layout defines
     * them.
     */
    public void setText(String content) {
        tvTtitle.setText(content);
    }

    public interface BackClickListener {
        void onBackClick();
    }

    public interface DropDownClickListener {
        void onDropDownClick();
    }
}
