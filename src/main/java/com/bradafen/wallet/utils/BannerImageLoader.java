/*
 * Loads each banner slide's image into its ImageView with Glide. The path arrives as an Object and
 * is cast to String.
 */
package com.bradafen.wallet.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Used: banner轮播图
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load((String) path)
                .into(imageView);
    }
}
