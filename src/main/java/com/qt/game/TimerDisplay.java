/*
 * Holds a countdown that starts at 720 seconds and draws it as minutes, a clock icon and two-digit
 * seconds, right-aligned so the seconds end at x. consumeSeconds lowers the count, and once the
 * count is zero or below, each further call invokes gameOver.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TimerDisplay {

	public int remainingSeconds;
	private final int initialSeconds = 720;
	GameView2 game;

	private Bitmap icon;
	private Bitmap[] digitBitmaps;
	int digitWidth, digitHeight;
	int iconWidth, iconHeight;

	float x = ScreenLayout.timerX;
	float y = ScreenLayout.timerY;

	public TimerDisplay(GameView2 game, Bitmap icon, Bitmap[] digits) {
		this.remainingSeconds = initialSeconds;

		this.game = game;

		this.icon = icon;
		this.digitBitmaps = digits;
		digitWidth = digits[0].getWidth();
		digitHeight = digits[0].getHeight();
		iconWidth = icon.getWidth();
		iconHeight = icon.getHeight();
	}

	public int getRemainingSeconds() {
		return this.remainingSeconds;
	}

	/**
	 * With n = 1 from the ticker, one call takes the count from 1 to 0 and the next call triggers
	 * gameOver.
	 */
	public void consumeSeconds(int n) {
		if (this.remainingSeconds > 0) {
			remainingSeconds -= n;
		} else {
			game.gameOver();
		}
	}

	/**
	 * Digits are laid out right to left ending at x: 7 becomes "07", drawn at x − 2w and x − w,
	 * and each character's distance from '0' indexes digits.
	 */
	public void drawNumber(int number, Bitmap[] digits, float x, float y,
			Canvas canvas, Paint paint) {
		// 2桁化 01, 02, 03
		String scoreText = "" + number;
		if (number < 10) {
			scoreText = "0" + scoreText;
		}
		for (int i = 0; i < scoreText.length(); i++) {
			char c = scoreText.charAt(i);
			int index = c - '0';
			canvas.drawBitmap(digits[index],
					x - this.digitWidth * (scoreText.length() - i), y, paint);
		}
	}

	public void draw(Canvas canvas, Paint paint) {

		int sec = remainingSeconds % 60;
		int minute = remainingSeconds / 60;

		// 右から左、sと桁数預かる
		drawNumber(sec, this.digitBitmaps, x + ScreenLayout.offsetX,
				y + ScreenLayout.offsetY, canvas, paint);
		// Always 2 for seconds 0 to 59, since a single digit is padded.
		int digits = ("" + sec).length() <= 1 ? ("" + sec).length() + 1
				: ("" + sec).length();

		// 時計アイコン
		float iconX = this.x - this.digitWidth * digits - this.iconWidth;
		float iconY = this.y;
		canvas.drawBitmap(this.icon, iconX + ScreenLayout.offsetX, iconY
				+ ScreenLayout.offsetY, paint);
		// 右から左、mと桁数預かる
		drawNumber(minute, this.digitBitmaps, iconX + ScreenLayout.offsetX, y
				+ ScreenLayout.offsetY, canvas, paint);
	}

}
