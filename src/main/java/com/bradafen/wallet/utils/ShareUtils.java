package com.bradafen.wallet.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.czp.library.R;
import com.mob.MobSDK;

/**
 * 分享的工具类
 *
 */
public class ShareUtils {

    /**
     * 分享
     * @param context 上下文
     * @param url 分享链接
     * @param title 主标题
     * @param text 文本
     */
    public static void share(Context context, String url, String title, String text) {
        // The SDK is initialised on every call, before the share panel is built.
        MobSDK.init(context);
        // The url serves as the title link, the content link and the site address; the image link
        // is fixed.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题的网络链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(text);
        // 分享链接
        oks.setUrl(url);
        oks.setImageUrl("http://static.payment.example/logo/icon_applogoplogo.png");
        // 对这条分享的评论
        oks.setComment(text);
        // 分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

}
