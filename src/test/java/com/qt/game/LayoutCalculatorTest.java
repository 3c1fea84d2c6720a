/*
 * Checks that LayoutCalculator.computeLayout picks the orientation, scale ratio and centring
 * offsets for several screen sizes.
 */
package com.qt.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LayoutCalculatorTest {
	static void assertLayout(float width, float height, Orientation orientation, float ratio, int offsetX, int offsetY) {
		ScreenLayout2 layout = LayoutCalculator.computeLayout(width, height);
		assertEquals(orientation, layout.orientation);
		assertEquals(ratio, layout.ratio, 0.0001);
		assertEquals(offsetX, layout.offsetX);
		assertEquals(offsetY, layout.offsetY);
	}

	@Test
	public void theDesignFitsTheScreenAndIsCentredAlongTheSpareAxis() {
		// At 1280x720, the 800x480 design scales by 1.5 to 1200x720, and the 80 spare pixels split
		// as 40 on each side.
		assertLayout(800, 480, Orientation.HP, 1, 0, 0);
		assertLayout(1280, 720, Orientation.HP, 1.5f, 40, 0);
		assertLayout(800, 600, Orientation.HP, 1, 0, 60);
		assertLayout(600, 800, Orientation.SP, 1, 60, 0);
		assertLayout(720, 1280, Orientation.SP, 1.5f, 0, 40);
		// A square screen counts as portrait: 500/800 gives 0.625, so the 480-wide design becomes
		// 300 wide, centred with 100 on each side.
		assertLayout(500, 500, Orientation.SP, 0.625f, 100, 0);
	}
}
