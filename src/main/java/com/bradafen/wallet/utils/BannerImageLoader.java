package com.bradafen.wallet.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.b.a_2;

/**
 * Used: banner轮播图
 */
public class BannerImageLoader extends a_2 {

    @Override
    public void a(Context context, Object path, ImageView imageView) {
        // path must be a String; any other type throws ClassCastException.
        Glide.a_5(context)
                .a((String) path)
                .a(imageView);
    }
}
