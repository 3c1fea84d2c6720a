/*
 * Drives the activity through its UI message codes and checks which view each code shows, what it
 * draws and how it answers touches and back. Each test opens a screen with open, then asserts on
 * shown(), drawn() or the view's fields. Timed screens are awaited with waitFor until they hand
 * over to the main menu (state 1) or the play screen (state 9). Some tests seed records through
 * the activity's database first.
 */
package com.qt.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;

/** The screens that GameActivity's message codes open. */
public class ScreensTest extends HostTestCase {
	/**
	 * idle() runs after the message is sent, so assertions made afterwards read the view that the
	 * message opened.
	 */
	void open(int code) {
		activity.sendUiMessage(code);
		idle();
	}

	@Test
	public void theSplashShowsItsTwoImagesThenTheMenu() throws Exception {
		open(0);
		SplashView splash = activity.splashView;
		assertSame(splash, shown());
		assertEquals(320, splash.bitmaps[0].getWidth());
		assertEquals(320, splash.bitmaps[1].getWidth());
		// The splash moves to its second bitmap within 5 s, then moves to the main menu within a
		// further 6 s.
		waitFor(() -> splash.currentBitmap == splash.bitmaps[1], 5000);
		waitFor(() -> activity.screenState == 1, 6000);
		assertSame(activity.mainMenuView, shown());
	}

	@Test
	public void aTimedScreenKeepsOneTimerWhenTheAppLeavesAndReturns() throws Exception {
		// For each code, any SplashFadeThread, WinRedrawThread or LoadingThread that was not
		// running before the app left and returned counts as a second timer and fails the test.
		int[] codes = { 0, 4, 5 };
		for (int code : codes) {
			open(code);
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			leaveAndReturn();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				boolean timer = thread instanceof SplashFadeThread || thread instanceof WinRedrawThread || thread instanceof LoadingThread;
				assertFalse("code " + code, timer && !before.contains(thread));
			}
			// Waiting for the menu before the next code keeps one screen's timer from running into
			// the next screen's check.
			waitFor(() -> activity.screenState == 1, 7000);
		}
	}

	@Test
	public void theSoundScreenTurnsMusicAndSoundOnAndOff() {
		open(3);
		GameView3 view = activity.rankView;
		assertSame(view, shown());
		assertTrue(drawn(view).contains("drawable/piece_on"));
		// Touches 30 px and 90 px right of musicButton.rightX hit the "on" and "off" halves. y 200
		// is the music row and y 340 the sound row.
		float left = view.musicButton.rightX + 30;
		float right = view.musicButton.rightX + 90;
		HostTestCase.touch(view, MotionEvent.ACTION_DOWN, right, 200);
		assertFalse(activity.isMusicEnabled());
		HostTestCase.touch(view, MotionEvent.ACTION_DOWN, left, 200);
		assertTrue(activity.isMusicEnabled());
		HostTestCase.touch(view, MotionEvent.ACTION_DOWN, right, 340);
		assertFalse(activity.isSoundEnabled());
		// Turning sound off leaves music as it was.
		assertTrue(activity.isMusicEnabled());
		HostTestCase.touch(view, MotionEvent.ACTION_DOWN, left, 340);
		assertTrue(activity.isSoundEnabled());
		back();
		assertSame(activity.mainMenuView, shown());
	}

	@Test
	public void theScoreListPagesFiveAtATimeAndStopsAtItsEnds() {
		// Seven records with scores 10 to 70; score / 10 gives the day digit, so a score of 30
		// gets day 3.
		for (int score = 10; score <= 70; score += 10) {
			activity.openDatabase();
			activity.saveRecord(score, "2026-12-0" + score / 10);
		}
		open(6);
		RecordView view = activity.pauseView;
		assertSame(view, shown());
		// Highest score first, each record as a score line and a date line, so one page of five
		// records is ten lines.
		String[] first = { "70", "2026-12-07", "60", "2026-12-06", "50", "2026-12-05", "40", "2026-12-04", "30", "2026-12-03" };
		String[] last = { "20", "2026-12-02", "10", "2026-12-01" };
		assertArrayEquals(first, view.pageLines);
		assertTrue(drawn(view).contains("drawable/banner"));
		// Each pair is the down y and the up y of a drag. A 19 px upward drag keeps the page, and
		// a 20 px one moves to the next page. An upward drag on the last page stays put, and a
		// downward drag returns to the first page and then stays there.
		int[][] swipes = { { 300, 281 }, { 300, 280 }, { 300, 250 }, { 250, 300 }, { 250, 300 } };
		String[][] pages = { first, last, last, first, first };
		for (int i = 0; i < swipes.length; i++) {
			HostTestCase.touch(view, MotionEvent.ACTION_DOWN, 400, swipes[i][0]);
			HostTestCase.touch(view, MotionEvent.ACTION_UP, 400, swipes[i][1]);
			assertArrayEquals("swipe " + i, pages[i], view.pageLines);
		}
		// Back from the score list returns to the play screen, not to the menu.
		back();
		assertSame(activity.exitView, shown());
	}

	@Test
	public void theAboutScreenDrawsTheLogo() {
		open(8);
		LogoView view = activity.aboutView;
		assertSame(view, shown());
		assertEquals(300, view.logoX, 0);
		assertTrue(drawn(view).contains("drawable/logo"));
		back();
		assertSame(activity.mainMenuView, shown());
	}

	@Test
	public void thePlayScreenStartsTimedAndUntimedGamesAndOpensTheScores() throws Exception {
		open(9);
		GameView view = activity.exitView;
		assertSame(view, shown());
		String frame = drawn(view);
		assertTrue(frame.contains("drawable/button_play") && frame.contains("drawable/button_sound") && frame.contains("drawable/button_exit"));

		// The buttons sit at y 210 (timed game), y 300 (untimed game) and y 390 (score list).
		HostTestCase.tap(view, 400, 210);
		idle();
		assertSame(activity.gameView, shown());
		assertTrue(activity.gameView.secondTicker.isAlive());
		back();

		open(9);
		// This is the ticker left by the timed game. The untimed game keeps this same reference,
		// and the thread must end within 3 s.
		Thread timer = activity.gameView.secondTicker;
		HostTestCase.tap(activity.exitView, 400, 300);
		idle();
		GameView2 game = activity.gameView;
		assertSame(game, shown());
		assertSame(timer, game.secondTicker);
		timer.join(3000);
		assertFalse(timer.isAlive());
		// Leaving a single ball ends the game and returns to the play screen; the untimed game
		// saves no record.
		game.balls = new ArrayList<Sprite>(Arrays.asList(game.balls.get(0)));
		waitFor(() -> activity.screenState == 9, 5000);
		assertSame(activity.exitView, shown());
		assertEquals(0, activity.countRecords());

		HostTestCase.tap(activity.exitView, 400, 390);
		idle();
		assertSame(activity.pauseView, shown());
		back();
		assertSame(activity.exitView, shown());
	}
}
