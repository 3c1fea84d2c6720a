/*
 * Redraws the owner's frame about every 40 ms while the static running flag is set, skipping
 * drawing whenever the owner's activity reports a non-zero pausedFlag.
 */
package com.qt.game;

class AnimationThread2 extends Thread {

	/* スレッド生成. */
	public AnimationThread2(MenuView menuview) {
		super();
		owner = menuview;
	}

	/* ループ継続フラグ. */
	static volatile boolean running = false;

	MenuView owner;

	@Override
	public void run() {
		while (running) {
			if (owner.activity.pausedFlag == 0) {
				/* 描画. */
				owner.drawFrame();
			}
			/* 描画スピードを調整する。 */
			try {
				Thread.sleep(40);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
