/*
 * Polls the main looper every 50 ms for the set time and prints one line each time a different
 * view becomes the shown screen.
 */
package com.qt.game;

import org.junit.Test;

/**
 * Starts the app under Robolectric and keeps it running (README: "Start"), printing each screen
 * it shows: mvn test -Dtest=AppRun [-Dapp.seconds=60]. Not one of the tests.
 */
public class AppRun extends HostTestCase {
	@Test
	public void run() throws Exception {
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("app.seconds", 30);
		Object last = null;
		while (System.currentTimeMillis() < end) {
			idle();
			// Compares by identity, so a line is printed only when another view object replaces
			// the shown one.
			if (shown() != last) {
				last = shown();
				System.out.println("screen " + activity.screenState + ": " + last.getClass().getSimpleName());
			}
			Thread.sleep(50);
		}
	}
}
