/*
 * Decodes a single Android Bitmap into a barcode result with one ZXing MultiFormatReader whose
 * hints are set once in the constructor. Each decode call converts the bitmap to luminance,
 * binarizes it and asks the shared reader, returning null when nothing is found.
 */
package com.zxing.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

public class BitmapDecoder {

	MultiFormatReader reader = new MultiFormatReader();
	
	public BitmapDecoder(Context context) {
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);

        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        // The vector was just created empty, so this branch always runs and the reader accepts the
        // nine 1D formats plus QR Code and Data Matrix.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        reader.setHints(hints);
	}
	
	public Result decode(Bitmap bitmap){
		Result rawResult = null;
	
		try {
			if(bitmap!=null){
				BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(new BitmapLuminanceSource(bitmap)));
		        // decodeWithState keeps the hints set in the constructor; a null bitmap or a
		        // NotFoundException leaves the result null.
		        rawResult = reader.decodeWithState(bitmap1);
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		
		return rawResult;
	}
}
