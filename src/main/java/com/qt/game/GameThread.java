/*
 * Drawing loop for GameView3: it locks the holder's canvas, lets the view draw, posts the frame
 * and sleeps 100 ms, repeating until setRunning(false) is called.
 */
package com.qt.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class GameThread extends Thread {
  final GameView3 view;
	private volatile boolean running = true; /* 描画ループ継続フラグ. */
	private int frameDelay = 100; /* Millisecond. */
	GameView3 gameView;
	SurfaceHolder holder;

	public GameThread(final GameView3 view, GameView3 gameView) {
		super();
		this.view = view;
		this.gameView = gameView;
		holder = gameView.getHolder();
	}

	/* ループ継続フラグを設定. */
	public void setRunning(boolean switcher) {
		this.running = switcher;
	}

	@Override
	public void run() {
		while (running) {
			Canvas c = null;
			try {
				/* 次のフレーム。 */
				c = holder.lockCanvas(null);
				synchronized (holder) {
					/* 描画処理 */
					gameView.onDraw(c);
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			try {
				/* 描画スピードを調整する。 */
				Thread.sleep(frameDelay);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
