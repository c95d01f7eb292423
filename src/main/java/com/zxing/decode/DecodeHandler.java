/*
 * Runs on the decode thread's looper: each decode message carries a camera preview frame, which is
 * rotated a quarter turn, cropped through the camera manager, binarized and decoded. The outcome
 * is posted back to the capture activity's handler as a success or failure message. A quit message
 * stops the looper, ending the thread.
 */
package com.zxing.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.yufuec.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.bradafen.wallet.card.CaptureActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.zxing.camera.CameraManager;
import com.zxing.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

final class DecodeHandler extends Handler {


    private static final String TAG = DecodeHandler.class
            .getSimpleName();

    private final MultiFormatReader multiFormatReader;
    private final CaptureActivity activity;

    /**
     * Constructor to initialize the decoder and set the decoding parameters.
     *
     * @param activity     最初活动，它持有的预览屏幕。
     * @param hints        用于解码提示映射。
     */
    DecodeHandler(CaptureActivity activity,
                         Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // 开始将帧解码成位图。
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:

                // Stopping this thread's looper makes Looper.loop return, so the thread's run
                // method ends.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    /**
     * 将位图解码为二维码数据。
     *
     * @param source The YUV 帧预览。
     * @param width  The width of the YUV 帧预览。
     * @param height The height of the YUV 帧预览。
     */
    private void decodeFrame(byte[] source, int width, int height) {
        long start = System.currentTimeMillis();
        // Rotate the frame by 90 degrees.
        if (source != null) {
            byte[] rotatedData = new byte[source.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates the luminance plane clockwise: pixel (x, y) moves to row x, column
                    // height-1-y. With width 4 and height 3, the top-left pixel (0,0) lands at
                    // index 2, the top-right of the new 3-wide image. Only the first width*height
                    // bytes are moved; any later bytes stay zero.
                    rotatedData[x * height + height - y - 1] = source[x
                            + y * width];
                }
            }

            int tmp = width; //通过互换高度和宽度宽，扫描
            width = height;
            height = tmp;
            source = rotatedData;

            PlanarYUVLuminanceSource source1 = CameraManager.get().buildLuminanceSource(source, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source1));
            Result rawResult = null;
            
            // The decode uses a fresh reader whose only hint is the gb2312 character set, so the
            // formats and point callback given to the constructor's reader do not apply here; that
            // reader is only reset in finally.
            Hashtable<DecodeHintType,String> hints = new Hashtable<DecodeHintType,String>(); 
            hints.put(DecodeHintType.CHARACTER_SET, "gb2312");
            try {
				rawResult = new MultiFormatReader().decode(bitmap,hints);
			} catch (NotFoundException e) {
				
				e.printStackTrace();
			}finally{
	            
	               multiFormatReader.reset();
				
			}
            

            if (rawResult != null) {
                long end = System.currentTimeMillis();

                LogUtils2.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
                Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The success message carries the Result as obj and the cropped greyscale image of
                // the rotated frame under barcode_bitmap.
                bundle.putParcelable("barcode_bitmap",source1.renderCroppedGreyscaleBitmap());
                message.setData(bundle);
                message.sendToTarget();
            } else {
                Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
                message.sendToTarget();
            }

        }
    }

}
