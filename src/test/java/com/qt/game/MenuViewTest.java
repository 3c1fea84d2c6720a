/*
 * Tests the main menu's buttons, its shop, and the in-game shop selling the same items. Items are
 * pressed at positions computed from their number, and purchases are made by switching paying on.
 * Results are read from the latest toast or dialog and from the prefs flags buy1 to buy6 and sale.
 * The exit paths end the process, so clickExpectingExit turns System.exit into an exception the
 * test can catch.
 */
package com.qt.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuViewTest extends HostTestCase {
	static final String[] ITEMS = { "001", "002", "003", "004", "005", "006", "007", "008", "009", "010", "011" };
	/**
	 * Pref keys are read back in this order; flags prints them as key=value pairs, with missing
	 * keys as 0.
	 */
	static final String[] FLAGS = { "buy1", "buy2", "buy3", "buy4", "buy5", "buy6", "sale" };

	/** Where the shop image puts each item, 001 to 011, in screen coordinates. */
	static float[] itemArea(String item) {
		// Items sit two to a row, odd numbers at x 355 and even numbers at x 605. For 004, n = 3
		// gives x 605 and row 1, y 150; for 011, n = 10 gives x 355 and y 370.
		int n = Integer.parseInt(item) - 1;
		float[] rows = { 100, 150, 200, 260, 315, 370 };
		return new float[] { n % 2 == 0 ? 355 : 605, rows[n / 2] };
	}

	static void press(android.view.View view, String item) {
		float[] area = itemArea(item);
		HostTestCase.touch(view, MotionEvent.ACTION_DOWN, area[0], area[1]);
		idle();
	}

	String flags() {
		StringBuilder text = new StringBuilder();
		for (String flag : FLAGS) {
			text.append(flag).append('=').append(activity.prefs.getInt(flag, 0)).append(' ');
		}
		// trim drops the space left after the last pair.
		return text.toString().trim();
	}

	MenuView openShop() {
		MenuView menu = activity.mainMenuView;
		// (685, 356) opens the shop; shopOpen is 1 while it shows.
		tap(menu, 685, 356);
		assertEquals(1, menu.shopOpen);
		return menu;
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Clicks a dialog button that ends the process, with System.exit turned into an exception. */
	static void clickExpectingExit(AlertDialog dialog) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything else, so only exit is blocked while this manager is
		// installed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// If the click returns without exiting, fail throws an AssertionError, which is not a
		// SecurityException and so escapes the catch; the previous manager is always restored.
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			fail("the process was not ended");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void theMusicAreaTurnsMusicOffAndOnAndTheIconFollows() {
		MenuView menu = activity.mainMenuView;
		// Music starts enabled and playing; one tap turns music and sound off and shows the music1
		// icon, and the next tap turns music back on.
		assertTrue(activity.isMusicEnabled());
		assertTrue(activity.bgMusic.isPlaying());
		tap(menu, 685, 32);
		assertFalse(activity.isMusicEnabled());
		assertFalse(activity.isSoundEnabled());
		assertFalse(activity.bgMusic.isPlaying());
		Canvas canvas = new Canvas();
		menu.onDraw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/music1"));
		tap(menu, 685, 32);
		assertTrue(activity.isMusicEnabled());
		assertTrue(activity.bgMusic.isPlaying());
		canvas = new Canvas();
		menu.onDraw(canvas);
		assertFalse(shadowOf(canvas).getDescription().contains("drawable/music1"));
	}

	@Test
	public void helpOpensTheHelpScreenAndBackReturns() {
		// (110, 445) opens help; screen state 7 is the help view, whose bitmap is scaled to the
		// 800-wide screen.
		tap(activity.mainMenuView, 110, 445);
		idle();
		assertSame(activity.helpView, shown());
		assertEquals(7, activity.screenState);
		assertEquals(800, activity.helpView.bitmap.getWidth());
		back();
		assertSame(activity.mainMenuView, shown());
	}

	@Test
	public void aboutShowsTheGamesNameUntilItsButtonIsPressed() {
		tap(activity.mainMenuView, 50, 445);
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		// The about dialog names the game and closes on its positive button.
		assertTrue(message(dialog).contains("一杆进球"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreGamesOpensTheAddressTheCodeNames() {
		// The more-games area starts an ACTION_VIEW intent with a fixed address.
		tap(activity.mainMenuView, 750, 32);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://g.10086.cn/", intent.getDataString());
	}

	@Test
	public void exitAsksFirstAndEndsTheGameOnlyWhenConfirmed() {
		// The negative button keeps the app on the menu; the positive button ends the process and
		// finishes the activity.
		tap(activity.mainMenuView, 685, 415);
		AlertDialog dialog = latestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		assertSame(activity.mainMenuView, shown());

		tap(activity.mainMenuView, 685, 415);
		clickExpectingExit(latestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnTheMenuGoesThroughTheSameExit() {
		// Back on the menu opens the same exit dialog as the exit button.
		back();
		AlertDialog dialog = latestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		back();
		clickExpectingExit(latestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theShopOpensBillsEachItemUnpaidAndCloses() {
		MenuView menu = openShop();
		String before = flags();
		// Unpaid, every item shows the failure toast and changes no flag, sale included.
		for (String item : ITEMS) {
			ShadowToast.reset();
			press(menu, item);
			assertEquals(item, "购买道具 失败！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(before, flags());
		assertEquals("sale=0", flags().replaceAll(".* sale", "sale"));
		tap(menu, 707, 65);
		assertEquals(0, menu.shopOpen);
	}

	@Test
	public void ownedItemsAndBundlesStopBeforeBilling() {
		MenuView menu = openShop();
		// Once 010 and 007 are paid for, every item in the owned list shows the already-bought
		// dialog and gives no toast, so billing is never reached.
		GameInterface.setPaying(true);
		press(menu, "010");
		press(menu, "007");
		GameInterface.setPaying(false);
		String[] owned = { "001", "002", "006", "007", "008", "009", "010" };
		for (String item : owned) {
			ShadowToast.reset();
			ShadowAlertDialog.reset();
			press(menu, item);
			assertNull(item, ShadowToast.getLatestToast());
			assertEquals(item, "此道具已购买！", message(latestDialog()));
		}
	}

	@Test
	public void aBundleWithAPartMissingCanStillBeBought() {
		MenuView menu = openShop();
		// With only 001 and 006 owned, bundle 009 is not blocked: no dialog shows, and it goes on
		// to billing, which fails unpaid.
		GameInterface.setPaying(true);
		press(menu, "001");
		press(menu, "006");
		GameInterface.setPaying(false);
		ShadowAlertDialog.reset();
		press(menu, "009");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("购买道具 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPaidItemSetsItsFlagsFromTheMenu() {
		MenuView menu = openShop();
		GameInterface.setPaying(true);
		// The steps are cumulative: 003, 004 and 005 add 1, 3 and 5 to buy3 (giving 1, 4, 9); 001,
		// 002, 006, 007 and 008 each set one flag to 1; 011 adds one more to buy3 and sets sale.
		String[][] steps = {
				{ "003", "buy1=0 buy2=0 buy3=1 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "004", "buy1=0 buy2=0 buy3=4 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "005", "buy1=0 buy2=0 buy3=9 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "001", "buy1=1 buy2=0 buy3=9 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "002", "buy1=1 buy2=1 buy3=9 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "006", "buy1=1 buy2=1 buy3=9 buy4=1 buy5=0 buy6=0 sale=0" },
				{ "007", "buy1=1 buy2=1 buy3=9 buy4=1 buy5=1 buy6=0 sale=0" },
				{ "008", "buy1=1 buy2=1 buy3=9 buy4=1 buy5=1 buy6=1 sale=0" },
				{ "011", "buy1=1 buy2=1 buy3=10 buy4=1 buy5=1 buy6=1 sale=1" } };
		for (String[] step : steps) {
			press(menu, step[0]);
			assertEquals(step[0], "购买道具 成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(step[0], step[1], flags());
		}
		// 011 can be used once; a second press shows the used-once toast and changes nothing.
		press(menu, "011");
		assertEquals("您已经用过一次", ShadowToast.getTextOfLatestToast());
		assertEquals("buy1=1 buy2=1 buy3=10 buy4=1 buy5=1 buy6=1 sale=1", flags());
	}

	@Test
	public void eachBundleSetsAllItsParts() {
		MenuView menu = openShop();
		GameInterface.setPaying(true);
		press(menu, "009");
		// 009 sets buy1, buy4 and buy5; after 010, every flag but buy3 and sale is set.
		assertEquals("buy1=1 buy2=0 buy3=0 buy4=1 buy5=1 buy6=0 sale=0", flags());
		press(menu, "010");
		assertEquals("buy1=1 buy2=1 buy3=0 buy4=1 buy5=1 buy6=1 sale=0", flags());
	}

	@Test
	public void theInGameShopSellsTheSameItems() {
		tap(activity.mainMenuView, 685, 305);
		idle();
		GameView2 game = activity.gameView;
		// Releasing on the table button with nothing bought opens the in-game shop.
		HostTestCase.touch(game, MotionEvent.ACTION_UP, 140, 448);
		assertEquals(1, game.shopOpen);
		press(game, "003");
		// In-game toasts name the item in brackets, unlike the menu's toasts.
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
		GameInterface.setPaying(true);
		String[][] steps = {
				{ "003", "buy1=0 buy2=0 buy3=1 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "004", "buy1=0 buy2=0 buy3=4 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "005", "buy1=0 buy2=0 buy3=9 buy4=0 buy5=0 buy6=0 sale=0" },
				{ "011", "buy1=0 buy2=0 buy3=10 buy4=0 buy5=0 buy6=0 sale=1" },
				{ "009", "buy1=1 buy2=0 buy3=10 buy4=1 buy5=1 buy6=0 sale=1" },
				{ "010", "buy1=1 buy2=1 buy3=10 buy4=1 buy5=1 buy6=1 sale=1" } };
		for (String[] step : steps) {
			press(game, step[0]);
			assertEquals(step[0], "购买道具：[" + step[0] + "] 成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(step[0], step[1], flags());
		}
		press(game, "011");
		assertEquals("您已经用过一次", ShadowToast.getTextOfLatestToast());
		// An owned item in the game shop also gets the already-bought dialog, and the flags stay
		// as they were.
		ShadowAlertDialog.reset();
		press(game, "001");
		assertEquals("此道具已购买！", message(latestDialog()));
		assertEquals("buy1=1 buy2=1 buy3=10 buy4=1 buy5=1 buy6=1 sale=1", flags());
	}
}
