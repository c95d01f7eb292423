// Stand-in for android-gif-drawable's GifImageView: an ImageView that shows a GifDrawable.
// android-gif-drawable is served, but only as an AAR whose decoder is a native library built for Android devices.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
