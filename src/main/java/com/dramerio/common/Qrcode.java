/*
 * Encodes a string with ZXing's QR writer into a bit matrix, then copies the matrix pixel by pixel
 * into a new bitmap.
 */
package com.dramerio.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text as a QR code.
 */
public class Qrcode {

	private static final int SIZE = 400;

	/**
	 * A SIZE x SIZE black-on-white bitmap of text, or null when it cannot be encoded (empty or
	 * too long).
	 */
	public static Bitmap createQRcode(String text) {
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// UTF-8 lets non-ASCII text encode; MARGIN 1 leaves a one-module quiet zone around the
		// code.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		// The size is read from the matrix, which can be larger than SIZE when the code needs more
		// room.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Rows are stored one after another, so pixel (x, y) goes to index y * width + x,
				// which setPixels reads with stride width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
