/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by computing one grey byte per pixel up
 * front, in row-major order, which getRow and getMatrix then serve.
 */
package com.zxing.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte[] luminances;
	
	protected BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		
		luminances = new byte[ bitmap.getWidth() * bitmap.getHeight()];

    	bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
    	
    	for(int i=0;i<pixels.length;i++){  
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Green counts double: pixel 0xFF102030 gives r=16, g=32, b=48, so (16+64+48)/4 = 32;
            // results span 0 to 255 before the byte cast.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        } 
	}

	@Override
	public byte[] getRow(int y, byte[] bitmap1) {
		// Row y starts at y*width in the flat array; the caller's array must hold at least width
		// bytes.
		System.arraycopy(luminances, y * getWidth(), bitmap1, 0, getWidth());
		return bitmap1;
	}

	@Override
	public byte[] getMatrix() {
		// Returns the internal array itself, so writes by a caller change what later calls see.
		return luminances;
	}

}
