/*
 * Renders CODE_128 barcodes and QR codes as Android bitmaps with the ZXing writer. For barcodes it
 * can also add a text bitmap of the encoded contents above or below the bars. createBarcodeBitmap
 * picks the heights, gets the bars from encodeBarcode and the digits from createTextBitmap, then
 * passes both to one of two combiners. Each combiner draws them onto a canvas that is 20 pixels
 * wider than the bars. Both encoding paths turn the ZXing bit matrix into pixels through
 * matrixToBitmap, which first crops the matrix to its set modules via addQuietZone.
 */
package com.bradafen.wallet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

/**
 * 创建条形码与二维码工具类
 */
public class BarcodeUtils {

	/**
	 * 创建条形码，可附带数字
	 * @param context 上下文
	 * @param contents 显示的信息
	 * @param width 预设宽度
	 * @param heightinterger 预设高度
	 * @param isDigits 是否附带数字
	 * @param needSpace 数字是否每4位加一个空格，同时决定数字放在条形码上方
	 * @param isTrueNumber 是否使用完整高度的条形码
	 * @return 返回一个条形码图片
	 */
	public static Bitmap createBarcodeBitmap(Context context, String contents, int width, int heightinterger, boolean isDigits, boolean needSpace, boolean isTrueNumber) {
		Bitmap returnValue = null;
		BarcodeFormat format = BarcodeFormat.CODE_128;
		// Without isDigits only the bars are made, at the full requested height. With it, a digits
		// strip of heightinterger*2/6 is added.
		if (isDigits) {
			if (isTrueNumber) {
				returnValue = encodeBarcode(contents, format, width, heightinterger);
				// Example: heightinterger 300 gives a 100-pixel strip (600/6). createTextBitmap
				// only fixes that height when isTrueNumber is true; otherwise the text keeps its
				// natural height.
				Bitmap digitsBitmap = createTextBitmap(contents, width, heightinterger * 2 / 6, context,  needSpace, isTrueNumber);
				// With needSpace the digits go above the bars; otherwise they go below. Both
				// combiners stack the two bitmaps using their own heights as the vertical offset.
				returnValue = !needSpace ? combineBitmaps(returnValue, digitsBitmap, new PointF(0, heightinterger)) : combineBitmapsAligned(returnValue, digitsBitmap, new PointF(0, heightinterger), isTrueNumber);
			} else {
				// Shorter bars leave room for the text. For example, 300*3/5 gives 180-pixel bars.
				returnValue = encodeBarcode(contents, format, width, heightinterger *3/5);
				Bitmap digitsBitmap = createTextBitmap(contents, width, heightinterger * 2 / 6, context,  needSpace, isTrueNumber);
				// When isTrueNumber is false, the aligned combiner starts the bars at
				// heightinterger/2 rather than right below the text.
				returnValue = !needSpace ? combineBitmaps(returnValue, digitsBitmap, new PointF(0, heightinterger)) : combineBitmapsAligned(returnValue, digitsBitmap, new PointF(0, heightinterger), isTrueNumber);
			}
		} else {
			returnValue = encodeBarcode(contents, format, width, heightinterger);
		}
		return returnValue;
	}

	/**
	 * 把条形码与数字合在一起，数字在条形码下方
	 * @param first 条形码
	 * @param second 数字
	 * @param secondPointOrigin 条形码与数字合成一张图片的起始地址
	 * @return 返回合成的图片
	 */
	protected static Bitmap combineBitmaps(Bitmap first, Bitmap second, PointF secondPointOrigin) {
		Bitmap returnValue = null;
		if ( (first != null) && (second != null) && (secondPointOrigin != null) ) {
			// The width adds 20 pixels for the bars' left offset, and the height fits both bitmaps
			// stacked. With ARGB_4444, any area left unpainted stays transparent.
			returnValue = Bitmap.createBitmap(first.getWidth()+20, first.getHeight()+second.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(returnValue);
			// The bars go at the top, shifted 20 pixels right. The digits are drawn at
			// secondPointOrigin.x, which callers pass as 0.
			canvas.drawBitmap(first, 20, 0, null);
			// The digits are placed directly below the bars.
			canvas.drawBitmap(second, secondPointOrigin.x , first.getHeight(), null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return returnValue;
	}

	/**
	 * 把条形码与数字合在一起，数字在条形码上方
	 */
	protected static Bitmap combineBitmapsAligned(Bitmap first, Bitmap second, PointF secondPointOrigin, boolean isTrueNumber) {
		Bitmap returnValue = null;
		if ( (first != null) && (second != null) && (secondPointOrigin != null) ) {
			// Same canvas size as combineBitmaps: bars plus text in height, bars plus 20 in width.
			returnValue = Bitmap.createBitmap(first.getWidth()+20, first.getHeight()+second.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(returnValue);
			// With isTrueNumber the bars sit directly under the text strip, so the two fill the
			// canvas height exactly.
			if (isTrueNumber) {
				canvas.drawBitmap(second, secondPointOrigin.x, 0, null);
				canvas.drawBitmap(first, 20, second.getHeight(), null);
			} else {
				canvas.drawBitmap(second, secondPointOrigin.x, 0, null);
				// The bars start at half of secondPointOrigin.y. For example, 300 gives y=150
				// whatever the text height is.
				canvas.drawBitmap(first, 20, secondPointOrigin.y / 2, null);
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return returnValue;
	}

	/**
	 * 把编码矩阵转换为黑白图片
	 * @param matrix 编码矩阵
	 * @return 图片
	 */
	private static Bitmap matrixToBitmap(BitMatrix matrix) {
		// A size of 0 crops the matrix to its set modules and adds no border.
		matrix = addQuietZone(matrix, 0);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] rawArray = new int[width * height];
		// The loop visits columns first, but the index y*width+x is row-major, which is the layout
		// setPixels reads with a stride of width.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int color = Color.WHITE;
				if (matrix.get(x, y))
					color = Color.BLACK;
				rawArray[y * width + x] = color;
			}
		}

		//返回条形码图片bitmap
		Bitmap returnValue = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		returnValue.setPixels(rawArray, 0, width, 0, 0, width, height);
		return returnValue;
	}

	/**
	 * 生成条形码数字
	 * @param text 数字内容
	 * @param width 宽度
	 * @param height 高度
	 * @param context 上下文
	 * @param needSpace 是否每4位加一个空格
	 * @param join 是否设置固定高度
	 * @return 数字图片
	 */
	protected static Bitmap createTextBitmap(String text, int width, int height, Context context, boolean needSpace, boolean join) {
		// The TextView is never attached to a window. It is measured and laid out by hand so that
		// its drawing cache can be rendered.
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		// With needSpace the text is split into groups of four characters.
		if (needSpace) textView.setText(CommonUtils.formatWithSpaces(text));
		else textView.setText(text);
		// join (isTrueNumber from the caller) fixes the height. Otherwise the measured height
		// comes from the text.
		if (join) {
			textView.setHeight(height);
		}
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setWidth(width);
		textView.setTextSize(MoneyUtils.sp2px(context,6));
		textView.setDrawingCacheEnabled(true);
		textView.setTextColor(Color.BLACK);
		// UNSPECIFIED specs let the measured size come from the setWidth/setHeight values and the
		// text.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(widthSpec, heightSpec);
		textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
		// The returned bitmap is the view's own drawing cache.
		textView.buildDrawingCache();
		return textView.getDrawingCache();
	}

	/**
	 * 生成条形码
	 * @param contents 显示的信息
	 * @param format 编码方式
	 * @param img_width 宽度
	 * @param img_height 长度
	 * @return 返回条形码图片
	 */
	protected static Bitmap encodeBarcode(String contents, BarcodeFormat format, int img_width, int img_height) {
		Bitmap bitmap = null;
		try {
			// The writer gets both hints: UTF-8 as the character set and level H error correction.
			HashMap<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			MultiFormatWriter writer = new MultiFormatWriter();
			// Contents the format cannot encode throw WriterException. It is caught here, so
			// callers receive null.
			BitMatrix matrix = writer.encode(contents, format, img_width, img_height, hst);
			bitmap = matrixToBitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * 裁剪到原矩阵的内容区域，并在外面增加与背景颜色一样的边框
	 * @param originalMatrix 原矩阵
	 * @param size 边框留出空隙的宽度
	 * @return 新的矩阵
	 */
	private static BitMatrix addQuietZone(BitMatrix originalMatrix, int size) {
		// The border is size on each side. getEnclosingRectangle returns {left, top, width,
		// height} of the set modules.
		int borderWidth = 2 * size;
		int[] enclosingRectangle = originalMatrix.getEnclosingRectangle();
		int matrixBorderWidth = enclosingRectangle[2] + borderWidth;
		int matrixBorderHeight = enclosingRectangle[3] + borderWidth;
		BitMatrix newMatrix = new BitMatrix(matrixBorderWidth, matrixBorderHeight);
		newMatrix.clear();
		// Each new cell (x,y) reads the original at (x-size+left, y-size+top). With size 0 this is
		// a plain crop.
		for (int x = size; x < matrixBorderWidth - size; x++) {
			for (int y = size; y < matrixBorderHeight - size; y++) {
				if (originalMatrix.get(x - size + enclosingRectangle[0],
						y - size + enclosingRectangle[1])) {
					newMatrix.set(x, y);
				}
			}
		}
		return newMatrix;
	}

	/**
	 * 生成二维码
	 * @param content 内容
	 * @param img_width 宽度
	 * @param img_height 高度
	 * @return 二维码图片
	 */
	public static Bitmap createQrCode(String content, int img_width, int img_height) {
		Bitmap bitmap = null;
		try {
			HashMap<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			MultiFormatWriter writer = new MultiFormatWriter();
			// Cropping removes the writer's white margin, so the QR bitmap can be smaller than
			// img_width by img_height. On WriterException the method returns null.
			BitMatrix matrix = writer.encode(content,  BarcodeFormat.QR_CODE, img_width, img_height, hst);
			bitmap = matrixToBitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
