/*
 * Redraws a GameView on its own thread until setRunning(false) clears the flag. Each pass locks
 * the holder's canvas and calls the view's onDraw while holding the holder's lock, then posts the
 * canvas. It sleeps frameDelay (100 ms) between passes, so the view gets at most ten frames a
 * second.
 */
package com.qt.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class DrawThread extends Thread {
    private int frameDelay = 100;
    GameView view;
    private volatile boolean running = true;
    SurfaceHolder holder;
    final GameView owner;

    public DrawThread(GameView owner, GameView view) {
        this.owner = owner;
        this.view = view;
        this.holder = view.getHolder();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (this.running) {
            Canvas c = null;
            try {
                c = this.holder.lockCanvas(null);
                synchronized (this.holder) {
                    this.view.onDraw(c);
                }
            } finally {
                // The canvas is posted in finally, so it is released even if onDraw throws, and
                // only when lockCanvas actually returned one.
                if (c != null) {
                    this.holder.unlockCanvasAndPost(c);
                }
            }
            try {
                Thread.sleep(this.frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
