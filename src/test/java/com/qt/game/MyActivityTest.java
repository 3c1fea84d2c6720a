/*
 * Checks that a new activity opens on the main menu at screen state 1 with its art at full size.
 * It also checks that the menu's surface keeps drawing frames while AnimationThread2 runs.
 */
package com.qt.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyActivityTest extends HostTestCase {
	@Test
	public void startsToTheMainMenuWithItsArt() throws Exception {
		assertSame(activity.mainMenuView, shown());
		assertEquals(1, activity.screenState);
		assertEquals(800, activity.mainMenuView.background.getWidth());
		assertEquals(480, activity.mainMenuView.background.getHeight());
		assertEquals(50, activity.mainMenuView.musicOffIcon.getWidth());
		HostSurfaceView.Holder holder = (HostSurfaceView.Holder) activity.mainMenuView.getHolder();
		// More than two frames means the holder is being redrawn, not only drawn once; the wait
		// gives up after two seconds.
		waitFor(() -> holder.frames > 2, 2000);
		assertTrue(AnimationThread2.running);
	}
}
