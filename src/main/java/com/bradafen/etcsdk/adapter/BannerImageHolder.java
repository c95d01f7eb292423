/*
 * Renders one banner page. createView builds a stretched ImageView and keeps it in a field, then
 * UpdateUI hands the item to loadBanner, which has Glide load the item's URL into that same view.
 */
package com.bradafen.etcsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bradafen.etcsdk.response.EtcHomeBannerData;

public class BannerImageHolder implements Holder<EtcHomeBannerData> {
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, EtcHomeBannerData data) {
        loadBanner(context, position, data);
    }

    /**
     * Relies on createView having already run on this holder; until then imageView is null.
     */
    public void loadBanner(Context context, int position, EtcHomeBannerData data){
        Glide
                .with(context)
                .load(data.getUrl())
                .into(imageView);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
