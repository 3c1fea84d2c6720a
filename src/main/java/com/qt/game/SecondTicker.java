/*
 * Background thread that takes one second off the game timer after each one-second sleep. It skips
 * counting while pausedFlag is 1 or while the shop is open, and it stops within a second of
 * setRunning(false).
 */
package com.qt.game;

public class SecondTicker extends Thread {
	private volatile boolean running = true;
	private int tickDelay = 1000;
	GameView2 game;

	public SecondTicker(GameView2 game) {
		super();
		this.game = game;
	}

	public void setRunning(boolean b) {
		running = b;
	}

	@Override
	public void run() {
		while (running) {
			/* 一時停止中は 1秒待つだけでカウントしない */
			if (game.activity.pausedFlag == 1) {
				try {
					Thread.sleep(tickDelay);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}

			/* プレイ中の時 */
			try {
				Thread.sleep(tickDelay);
			} catch (Exception e) {
				e.printStackTrace();
			}
			/* ショップオープンの時間は、カウントしない */
			if (game.shopOpen == 0) {
				game.timerDisplay.consumeSeconds(1);
            }
        }
	}
}
