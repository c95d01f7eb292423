package com.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.bradafen.wallet.card.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Owns a Looper and the DecodeHandler created on it; other threads post frames through
 * getHandler().
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	/**
	 * Constructor to initialize the decoder and set the decoding parameters.If formats is null or empty, decodes all supported formats.
	 * 
	 * @param activity     最初活动，它持有的预览屏幕。
	 * @param decodeFormats Formats we want to support with this decoder
	 * @param characterSet Charset we should use to decode text.
	 * @param resultPointCallback Callback for result points found while decoding
	 */
	DecodeThread(CaptureActivity activity,
				 Vector<BarcodeFormat> decodeFormats,
				 String characterSet,
				 ResultPointCallback resultPointCallback) {
		this.activity = activity;
		// Released exactly once, in run(), after the handler exists.
		handlerInitLatch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// No formats given: use all known ones.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
		}
		// The same table is handed to DecodeHandler, so it must be complete before run() starts.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		// Hashtable rejects null values, which is why a null charset is left out.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		// A null resultPointCallback throws NullPointerException here for the same reason.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * Blocks until run() has created the handler; if the wait is interrupted, this can return
	 * null.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// interrupted: return the handler as it is
		}
		return handler;
	}

	@Override
	public void run() {
		// A Handler binds to the current thread's looper, so prepare must come first or the
		// constructor throws.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Counted down only after the handler is assigned, so callers that waited never see null.
		handlerInitLatch.countDown();
		// Blocks until a quit message stops the loop.
		Looper.loop();
	}

}
