// Stand-in for android-gif-drawable's GifDrawable (no native decoder): shows the first frame of the GIF resource,
// decoded by BitmapFactory; throws IOException when the resource cannot be decoded, as the library does.
// android-gif-drawable is served, but only as an AAR whose decoder is a native library built for Android devices.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("no GIF resource " + id, e);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode GIF resource " + id);
        }
        return bitmap;
    }
}
