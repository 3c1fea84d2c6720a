/*
 * The base for host tests. Before each test it empties the data directory and sets up MyActivity;
 * after each test it clears the animation flag, stops any game threads and then tears down the
 * activity. Its helpers act as a user would, with touches, Back, and leaving and returning. They
 * pump the main looper, because work that the app's threads post there runs only when idle drains
 * it.
 */
package com.qt.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the host does: MyActivity from the manifest, with CmgameApplication, on the
 * landscape 800x480 screen of robolectric.properties. The host's part is done here: media info
 * for the raw sounds, and the app's data directory, which the database path names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {
	static final File DATA_DIR = new File("/data/data/com.zalletor.bhfq");

	ActivityController<MyActivity> controller;
	MyActivity activity;

	@Before
	public void startApp() {
		// Emptied before each test so that scores from an earlier test cannot leak in; mkdirs
		// comes first so that listFiles does not return null.
		DATA_DIR.mkdirs();
		for (File file : DATA_DIR.listFiles()) {
			file.delete();
		}
		// Every raw sound reports a 1000 ms duration and no preparation delay, so the media
		// players can prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameInterface.setPaying(false);
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopApp() throws Exception {
		AnimationThread2.running = false;
		if (activity.gameView != null && activity.gameView.gameLoopThread != null) {
			stopGame(activity.gameView);
		}
		controller.pause().stop().destroy();
	}

	/** Stops a game's threads and waits for them to end. */
	static void stopGame(GameView2 game) throws Exception {
		// The workers are told to stop first, then each thread gets up to 3 s to finish; threads
		// that were never started are null and are skipped.
		game.stopWorkers();
		for (Thread thread : new Thread[] { game.gameLoopThread, game.collisionThread, game.aimThread, game.secondTicker }) {
			if (thread != null) {
				thread.join(3000);
			}
		}
	}

	View screen() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	View shown() {
		return ((android.view.ViewGroup) screen()).getChildAt(0);
	}

	/** The app goes to the background and returns: the shown view's surface is destroyed on stop and made again on start. */
	void leaveAndReturn() {
		// The holder is taken before pausing, because create must rebuild the same Holder object
		// with its callbacks on return.
		HostSurfaceView.Holder holder = (HostSurfaceView.Holder) ((SurfaceView) shown()).getHolder();
		controller.pause().stop();
		HostSurfaceView.destroy(holder);
		controller.restart().start().resume();
		HostSurfaceView.create(holder);
		idle();
	}

	static String drawn(View view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	/** Presses Back, as the host hands the key to the activity. */
	boolean back() {
		// Returns whether the activity consumed the key, after the looper has run whatever the key
		// posted.
		boolean consumed = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		return consumed;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single pointer at (x, y) with no meta state, recycled after dispatch because the event
		// is not kept.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as the app's threads work on. */
	static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
		// Checks after each idle and sleeps 20 ms between tries; the condition is always checked
		// at least once, even with a timeout of 0.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
