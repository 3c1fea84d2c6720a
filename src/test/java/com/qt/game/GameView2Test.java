/*
 * Drives GameView2 under Robolectric by starting a game with a tap on the menu. It then checks
 * rules in one of two ways: live, with the loop, collision, aim and timer threads running and
 * waitFor polling; or on a still table, where stopGame has ended the threads and Sprite.update is
 * called by hand. Purchases go through Hehe.doBilling with paying switched on only for that call.
 * Effects are read back from prefs, touchFlags, shopOpen and drawn canvases. Touches use fixed
 * screen positions of the buttons in the 800x480 layout.
 */
package com.qt.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.zalletor.bhfq.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GameView2Test extends HostTestCase {
	static final int DOWN = MotionEvent.ACTION_DOWN;
	static final int UP = MotionEvent.ACTION_UP;

	GameView2 startGame() {
		// (685, 305) is the menu's start area; idle runs the posted screen switch so that gameView
		// is set before it is returned.
		tap(shown(), 685, 305);
		idle();
		return activity.gameView;
	}

	/** A started game whose threads are stopped, so the rules can be stepped by hand. */
	GameView2 stillTable() throws Exception {
		GameView2 game = startGame();
		// The threads are stopped so nothing moves the balls while a test calls update directly.
		stopGame(game);
		return game;
	}

	static Sprite ball(GameView2 game, float x, float y, float vx, float vy) {
		// The ball is built on ball bitmap 1 with the given velocity and is not added to
		// game.balls; tests assign that list themselves when other balls matter.
		return new Sprite(game.ballBitmaps[1], game, vx, vy, new float[] { x, y });
	}

	/** Without its purchase, a button opens the in-game shop; the close box shuts it. */
	static void opensTheShop(GameView2 game, int action, float x, float y) {
		touch(game, action, x, y);
		assertEquals(1, game.shopOpen);
		touch(game, DOWN, 707, 65);
		assertEquals(0, game.shopOpen);
	}

	/** Buys an item in the in-game shop, with the stand-in told to pay for it. */
	void buy(String item) {
		// Paying is switched off again right after, so later presses in the same test are billed
		// unpaid.
		GameInterface.setPaying(true);
		Hehe.doBilling(activity, true, true, item, null, activity.gameView.payCallback);
		GameInterface.setPaying(false);
	}

	@Test
	public void playsATimedGameFromTheMenuToItsEndAndBack() throws Exception {
		GameView2 game = startGame();
		assertSame(game, shown());
		// A fresh game lays its 16 balls on BoardLayout.pathPoints in order, with index 0 as the
		// cue ball.
		assertEquals(16, game.balls.size());
		for (int i = 0; i < 16; i++) {
			assertEquals(BoardLayout.pathPoints[i][0], game.balls.get(i).getX(), 0);
			assertEquals(BoardLayout.pathPoints[i][1], game.balls.get(i).getY(), 0);
		}
		// The clock starts at 720 seconds; the delta of 1 allows for one tick that has already
		// passed.
		assertEquals(720, game.timerDisplay.getRemainingSeconds(), 1);
		assertTrue(game.gameLoopThread.isAlive() && game.collisionThread.isAlive() && game.secondTicker.isAlive());

		Sprite cueBall = game.balls.get(0);
		float startX = cueBall.getX();
		// A touch level with the cue ball's centre and to its right aims at angle 0.
		touch(game, DOWN, 600, cueBall.getY() + Sprite.HALF_SIZE);
		assertEquals(0, game.cue.getAngle(), 0.01);
		// A touch at the middle of the gauge bar sets the level to half its height.
		touch(game, DOWN, game.ruler.barX, game.ruler.barY + game.ruler.getHeight() / 2);
		assertEquals(game.ruler.getHeight() / 2, game.ruler.getLevel(), 0.01);
		// (743, 345) is the shoot button; the cue is hidden while the balls run.
		touch(game, DOWN, 743, 345);
		touch(game, UP, 743, 345);
		waitFor(() -> !game.cue.isVisible(), 5000);
		// Aimed at 0 degrees, the cue ball moves only along x, no faster than Sprite.UNIT / 2 when
		// checked.
		assertTrue(cueBall.velocityX <= Sprite.UNIT / 2 && cueBall.velocityY == 0);
		waitFor(() -> shadowOf(game.soundPool).wasResourcePlayed(R.raw.shoot), 2000);
		// Ball 1 leaving its spot shows that the cue ball reached it and struck it.
		waitFor(() -> game.balls.get(1).getX() > BoardLayout.pathPoints[1][0], 5000);
		assertTrue(cueBall.getX() > startX);
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.hit));
		// The cue shows again once play has settled; up to a minute is allowed.
		waitFor(() -> game.cue.isVisible(), 60000);

		// With only the cue ball left, the round ends on the win screen, state 4.
		game.balls = new ArrayList<Sprite>(Arrays.asList(cueBall));
		waitFor(() -> activity.screenState == 4, 5000);
		assertSame(activity.winView, shown());
		assertTrue(activity.winView.backgroundBitmap.getWidth() == 800 && activity.winView.winBitmap != null);
		int score = activity.score;
		// The score must lie in (600, 720], in line with a win early on the 720-second clock.
		assertTrue(score > 600 && score <= 720);
		// The stored record starts with the score and today's date, separated by slashes.
		assertTrue(activity.loadScores(-1, 5).startsWith(score + "/" + DateUtil.today() + "/"));
		// The win screen goes back to the menu by itself within ten seconds.
		waitFor(() -> activity.screenState == 1, 10000);
		assertSame(activity.mainMenuView, shown());

		// A second game starts with a full rack, a full clock and a visible cue, not the last
		// game's state.
		GameView2 second = startGame();
		assertEquals(16, second.balls.size());
		assertEquals(720, second.timerDisplay.getRemainingSeconds(), 1);
		assertTrue(second.cue.isVisible());
	}

	@Test
	public void backDuringTheGameStopsItAndShowsTheMenu() throws Exception {
		GameView2 game = startGame();
		assertTrue(back());
		assertSame(activity.mainMenuView, shown());
		assertEquals(1, activity.screenState);
		// Each of the four worker threads must end within 3 s once Back leaves the game.
		for (Thread thread : new Thread[] { game.gameLoopThread, game.collisionThread, game.aimThread, game.secondTicker }) {
			thread.join(3000);
			assertFalse(thread.isAlive());
		}
	}

	@Test
	public void pocketsTakeABallWithinTheirRadius() throws Exception {
		GameView2 game = stillTable();
		shadowOf(game.soundPool).clearPlayed();
		// Just inside the top-left corner and heading into it, a ball is pocketed in one update
		// and the ball-in sound plays.
		Sprite corner = ball(game, BoardLayout.left + 2, BoardLayout.top + 2, -100, -100);
		corner.update();
		assertTrue(corner.isHit());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.ballin));

		float midX = BoardLayout.ringTopMid[0] - Sprite.HALF_SIZE;
		// At the top middle pocket, a ball moving along the cushion stays in play, while one
		// moving into the pocket is taken; the bottom pocket takes a ball in the same way.
		Sprite resting = ball(game, midX, BoardLayout.top + 1, 40, 0);
		resting.update();
		assertFalse(resting.isHit());
		Sprite middle = ball(game, midX, BoardLayout.top + 1, 0, -100);
		middle.update();
		assertTrue(middle.isHit());
		Sprite bottom = ball(game, midX, BoardLayout.bottom - Sprite.SIZE - 1, 0, 100);
		bottom.update();
		assertTrue(bottom.isHit());

		// A pocketed ball is removed by GameLoop rather than by update, so the list drops from 3
		// balls to 2.
		game.balls = new ArrayList<Sprite>(Arrays.asList(game.balls.get(0), middle, game.balls.get(5)));
		GameLoop loop = new GameLoop(game);
		loop.start();
		waitFor(() -> game.balls.size() == 2, 2000);
		loop.setRunning(false);
		assertFalse(game.balls.contains(middle));
	}

	@Test
	public void cushionsAndJawsSendABallBack() throws Exception {
		GameView2 game = stillTable();
		// Against the left cushion only velocityX is flipped, and the ball keeps its position for
		// that update.
		Sprite side = ball(game, BoardLayout.left + 1, 200, -40, 10);
		side.update();
		assertEquals(BoardLayout.left + 1, side.getX(), 0);
		assertEquals(40, side.velocityX, 0);
		assertEquals(10, side.velocityY, 0);
		Sprite top = ball(game, 200, BoardLayout.top + 1, 10, -40);
		top.update();
		assertEquals(40, top.velocityY, 0);
		assertEquals(10, top.velocityX, 0);
		// The next update moves it away from the cushion, so it does not stay stuck there.
		top.update();
		assertTrue(top.getY() > BoardLayout.top + 1);

		// At the edge of the top slot, the jaw reflects both components instead of pocketing the
		// ball.
		Sprite jaw = ball(game, BoardLayout.topSlot1[0], BoardLayout.top + 4, -60, -180);
		jaw.update();
		assertFalse(jaw.isHit());
		assertEquals(60, jaw.velocityX, 0);
		assertEquals(180, jaw.velocityY, 0);
	}

	@Test
	public void ballsThatMeetExchangeTheirVelocityAlongTheLineOfCentres() throws Exception {
		GameView2 game = stillTable();
		// Mover, at speed 100, would run into struck, which is SIZE + 1 away, so mover stays put
		// and hands over its whole x speed.
		Sprite mover = ball(game, 200, 200, 100, 0);
		Sprite struck = ball(game, 200 + Sprite.SIZE + 1, 200, 0, 0);
		game.balls = new ArrayList<Sprite>(Arrays.asList(mover, struck));
		mover.update();
		assertEquals(200, mover.getX(), 0);
		assertTrue(mover.isStopped());
		assertEquals(100, struck.velocityX, 0.001);
		struck.update();
		// Starting at 200 + SIZE + 1 and ending at 200 + SIZE + 6, a velocity of 100 moves the
		// ball 5 units in one update.
		assertEquals(200 + Sprite.SIZE + 6, struck.getX(), 0.001);

		// The line of centres points straight down, so only the y part, 100, passes to other, and
		// glancing keeps its x part.
		Sprite glancing = ball(game, 300, 300, 100, 100);
		Sprite other = ball(game, 300, 300 + Sprite.SIZE + 1, 0, 0);
		game.balls = new ArrayList<Sprite>(Arrays.asList(glancing, other));
		glancing.update();
		assertEquals(100, glancing.velocityX, 0.001);
		assertEquals(0, glancing.velocityY, 0.001);
		assertEquals(0, other.velocityX, 0.001);
		assertEquals(100, other.velocityY, 0.001);
	}

	@Test
	public void aPocketedCueBallComesBackToItsSpotOrAboveIt() throws Exception {
		GameView2 game = stillTable();
		float[] spot = BoardLayout.pathPoints[0];
		Sprite cueBall = ball(game, BoardLayout.left + 2, BoardLayout.top + 2, -100, -100);
		Sprite far = ball(game, 500, 300, 0, 0);
		game.balls = new ArrayList<Sprite>(Arrays.asList(cueBall, far));
		// The cue is hidden as it is during a shot; it must show again once the pocketed cue ball
		// is put back.
		game.cue.setVisible(false);
		GameLoop loop = new GameLoop(game);
		loop.start();
		waitFor(() -> cueBall.getX() == spot[0], 2000);
		assertTrue(game.cue.isVisible());
		assertEquals(spot[0], cueBall.getX(), 0);
		assertEquals(spot[1], cueBall.getY(), 0);

		Sprite onSpot = ball(game, spot[0], spot[1], 0, 0);
		// With onSpot on the spot, the returned cue ball is placed one ball size above it, at spot
		// y minus SIZE, and is not counted as hit.
		Sprite again = ball(game, BoardLayout.left + 2, BoardLayout.top + 2, -100, -100);
		game.balls = new ArrayList<Sprite>(Arrays.asList(again, onSpot));
		waitFor(() -> again.getX() == spot[0], 2000);
		loop.setRunning(false);
		assertFalse(again.isHit());
		assertEquals(spot[1] - Sprite.SIZE, again.getY(), 0);
	}

	@Test
	public void theTimerCountsDownButNotWhileTheShopIsOpenAndEndsTheGame() throws Exception {
		GameView2 game = startGame();
		waitFor(() -> game.timerDisplay.getRemainingSeconds() <= 719, 3000);
		// Releasing on the table button without its purchase opens the shop, and the countdown
		// holds while the shop is open.
		touch(game, UP, 140, 448);
		assertEquals(1, game.shopOpen);
		Thread.sleep(100);
		int left = game.timerDisplay.getRemainingSeconds();
		Thread.sleep(2500);
		assertEquals(left, game.timerDisplay.getRemainingSeconds());
		touch(game, DOWN, 707, 65);
		assertEquals(0, game.shopOpen);
		// With one second left the clock runs out: the lose screen, state 5, shows, and a score of
		// 0 is saved with today's date.
		game.timerDisplay.remainingSeconds = 1;
		waitFor(() -> activity.screenState == 5, 5000);
		assertSame(activity.loseView, shown());
		// The date must be four digits, then two, then two, joined by dashes.
		assertTrue(DateUtil.today().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertEquals("0/" + DateUtil.today() + "/", activity.loadScores(-1, 5));
	}

	@Test
	public void aScoreWinsOnlyWhenItBeatsTheBestBeforeIt() {
		// Message 20 ends a game with activity.score. 100 beats nothing and wins (4); the second
		// 100 only ties and loses (5); 50 loses; 200 beats 100 and wins. Every score is recorded,
		// win or lose.
		int[] scores = { 100, 100, 50, 200 };
		int[] screens = { 4, 5, 5, 4 };
		for (int i = 0; i < scores.length; i++) {
			activity.score = scores[i];
			activity.sendUiMessage(20);
			idle();
			assertEquals(screens[i], activity.screenState);
		}
		assertEquals(4, activity.countRecords());
	}

	@Test
	public void aGameEndsOnItsScoreWhenTheDatabaseCannotOpen() {
		// With the data directory removed, the database cannot open; the score still counts as a
		// win, but no record is kept and the score list is empty.
		DATA_DIR.delete();
		activity.score = 100;
		activity.sendUiMessage(20);
		idle();
		assertEquals(4, activity.screenState);
		assertEquals(0, activity.countRecords());
		assertEquals("", activity.loadScores(-1, 5));
	}

	@Test
	public void theCueAimsAtTheTouchAndItsStrokeGoesOutAndBack() {
		GameView2 game = startGame();
		Sprite cueBall = game.balls.get(0);
		float x = cueBall.getX() + Sprite.HALF_SIZE;
		float y = cueBall.getY() + Sprite.HALF_SIZE;
		// Touches to the lower right, straight down, left and up of the centre give 45, 90, 180
		// and 270 degrees, so the angle grows clockwise because screen y grows downward.
		float[][] touches = { { x + 100, y + 100 }, { x, y + 100 }, { x - 100, y }, { x, y - 100 } };
		float[] angles = { 45, 90, 180, 270 };
		for (int i = 0; i < touches.length; i++) {
			game.cue.aimAt(touches[i][0], touches[i][1]);
			assertEquals(angles[i], game.cue.getAngle(), 0.01);
		}
		float top = 0;
		float power;
		int calls = 0;
		// updatePower rises to a peak of 52 and falls back to 0 over 20 calls as the stroke goes
		// out and back; resetPower starts the stroke again, so the first call gives cueBasePower +
		// 3.
		do {
			power = game.cue.updatePower();
			top = Math.max(top, power);
			calls++;
		} while (power > 0);
		assertEquals(52, top, 0.001);
		assertEquals(20, calls);
		game.cue.resetPower();
		assertEquals(ScreenLayout.cueBasePower + 3, game.cue.updatePower(), 0.001);
	}

	@Test
	public void theGaugeLevelFollowsTheTouchHeightWithinItsFrame() {
		GameView2 game = startGame();
		PowerGauge gauge = game.ruler;
		// Above the bar, the level clamps to the full height; 50 below the bar's top it is the
		// height minus 50; below the bar it clamps to 0. The level is measured up from the bar's
		// bottom.
		float[] ys = { gauge.barY - 5, gauge.barY + 50, gauge.barY + gauge.getHeight() + 5 };
		float[] levels = { gauge.getHeight(), gauge.getHeight() - 50, 0 };
		for (int i = 0; i < ys.length; i++) {
			touch(game, DOWN, gauge.barX, ys[i]);
			assertEquals(levels[i], gauge.getLevel(), 0.001);
		}
	}

	@Test
	public void theAimLineNeedsItsPurchase() {
		GameView2 game = startGame();
		Canvas canvas = new Canvas();
		// Without item 001 the cue draws no line; after the purchase it draws exactly one.
		game.cue.draw(canvas, new Paint());
		assertEquals(0, shadowOf(canvas).getLinePaintHistoryCount());
		buy("001");
		canvas = new Canvas();
		game.cue.draw(canvas, new Paint());
		assertEquals(1, shadowOf(canvas).getLinePaintHistoryCount());
	}

	@Test
	public void theSpinButtonsTurnTheCueSlowlyThenFasterOnlyWhenBought() throws Exception {
		GameView2 game = startGame();
		// Without item 002, the spin button opens the shop and sets no touch flags.
		opensTheShop(game, DOWN, 590, 445);
		assertEquals(0, game.touchFlags);

		buy("002");
		float start = game.cue.getAngle();
		touch(game, DOWN, 590, 445);
		// Holding the button at x 590 sets flags 0x21, the one at x 490 sets 0x22, and release
		// clears them.
		assertEquals(0x21, game.touchFlags);
		Thread.sleep(300);
		// The turn starts slowly, under 2 degrees in 300 ms, then speeds up past 12 degrees.
		assertTrue(game.cue.getAngle() - start < 2);
		waitFor(() -> game.cue.getAngle() - start > 12, 5000);
		touch(game, UP, 590, 445);
		assertEquals(0, game.touchFlags);
		float turned = game.cue.getAngle();
		touch(game, DOWN, 490, 445);
		assertEquals(0x22, game.touchFlags);
		waitFor(() -> game.cue.getAngle() < turned - 1, 3000);
	}

	@Test
	public void theDelayButtonSpendsABoughtDelayForThirtySeconds() {
		GameView2 game = startGame();
		opensTheShop(game, UP, 40, 447);
		buy("003");
		// Item 003 adds one to the buy3 count; pressing the button then spends it and adds about
		// 30 seconds instead of opening the shop.
		assertEquals(1, activity.prefs.getInt("buy3", 0));
		int before = game.timerDisplay.getRemainingSeconds();
		touch(game, UP, 40, 447);
		assertEquals(0, game.shopOpen);
		assertTrue(game.timerDisplay.getRemainingSeconds() >= before + 29);
		assertEquals(0, activity.prefs.getInt("buy3", 0));
	}

	@Test
	public void theTableButtonSwitchesTheLookOnlyWhenBought() {
		GameView2 game = startGame();
		// The button image swaps from change_table1 to change_table2 while pressed, whether bought
		// or not.
		assertTrue(drawn(game).contains("drawable/change_table1"));
		touch(game, DOWN, 140, 448);
		assertTrue(drawn(game).contains("drawable/change_table2"));
		opensTheShop(game, UP, 140, 448);
		// Once 006 is bought, each release toggles table mode between 0 and 1 without opening the
		// shop.
		assertEquals(0, game.table.mode);
		buy("006");
		touch(game, UP, 140, 448);
		assertEquals(1, game.table.mode);
		touch(game, UP, 140, 448);
		assertEquals(0, game.table.mode);
		assertEquals(0, game.shopOpen);
	}

	@Test
	public void theCueButtonCyclesThroughTheBoughtCues() {
		GameView2 game = startGame();
		assertTrue(drawn(game).contains("drawable/change_cue1"));
		touch(game, DOWN, 240, 448);
		assertTrue(drawn(game).contains("drawable/change_cue2"));
		opensTheShop(game, UP, 240, 448);
		assertEquals(0, game.cue.frameIndex);
		buy("007");
		// With 007 the cue frame cycles 0, 1, 0; after 008 is also bought it cycles 0, 1, 2, 0.
		int[] withFirst = { 1, 0 };
		for (int frame : withFirst) {
			touch(game, UP, 240, 448);
			assertEquals(frame, game.cue.frameIndex);
		}
		buy("008");
		int[] withBoth = { 1, 2, 0 };
		for (int frame : withBoth) {
			touch(game, UP, 240, 448);
			assertEquals(frame, game.cue.frameIndex);
		}
		assertEquals(0, game.shopOpen);
	}
}
