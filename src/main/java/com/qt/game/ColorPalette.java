/*
 * A fixed RGB table for the six segments of the power gauge, read by index.
 */
package com.qt.game;

/**
 * Colours of the power gauge's segments, from the lowest (green) to the highest (red), as
 * {red, green, blue}.
 */
public class ColorPalette {
	static final int[][] COLORS = {
			{ 0, 200, 0 },
			{ 130, 220, 0 },
			{ 230, 230, 0 },
			{ 255, 170, 0 },
			{ 255, 90, 0 },
			{ 230, 0, 0 }
	};

	public static int[] colorAt(int index) {
		// The index must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
		return COLORS[index];
	}
}
