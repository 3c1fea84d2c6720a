/*
 * Scales a bitmap by multiplying its width and height by the factors and rounding; the one-factor
 * form passes the same factor for both axes.
 */
package com.qt.game;

import android.graphics.Bitmap;

/**
 * Resizes a bitmap from design units to the screen: by one factor, which keeps its proportions,
 * or by separate x and y factors.
 */
public class BitmapScaler {
	public static Bitmap scale(Bitmap bitmap, float factor) {
		return scale(bitmap, factor, factor);
	}

	public static Bitmap scale(Bitmap bitmap, float factorX, float factorY) {
		// Rounding rather than truncating: a 25-pixel side at factor 1.5 gives 37.5, which becomes
		// 38.
		int width = Math.round(bitmap.getWidth() * factorX);
		int height = Math.round(bitmap.getHeight() * factorY);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
