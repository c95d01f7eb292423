// Stand-in for ShareSDK's Platform: a share target app; shares by handing an ACTION_SEND intent to that app.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    /** Package name of the client app this platform shares through. */
    protected abstract String getClientPackage();

    public abstract String getName();

    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sends only the title, text and url, as plain text, and calls onComplete with an empty map as
     * soon as the activity starts. ShareSDK shares by share type, images included, and reports
     * once the share is over.
     */
    public void share(ShareParams sp) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(getClientPackage());
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, sp.title);
            intent.putExtra(Intent.EXTRA_TEXT, sp.text + (sp.url != null ? "\n" + sp.url : ""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobSDK.getContext().startActivity(intent);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    public static class ShareParams {
        int shareType;
        String text;
        String title;
        String url;
        String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
