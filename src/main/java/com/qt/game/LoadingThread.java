/*
 * Shows a timed animation on a LoseView. It draws the view totalMs / frameDelay times, which is
 * 5000 / 100 = 50 frames, sleeping frameDelay between frames. It then sends message 1, which
 * MessageHandler maps to showMainMenu. The frame count is fixed and cannot be cut short from
 * outside.
 */
package com.qt.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class LoadingThread extends Thread {
    int frameDelay = 100;
    int totalMs = 5000;
    final LoseView view;

    LoadingThread(LoseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.totalMs / this.frameDelay; i++) {
            SurfaceHolder holder = this.view.getHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas(null);
                synchronized (holder) {
                    this.view.onDraw(c);
                }
            } finally {
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
            try {
                Thread.sleep(this.frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.view.activity.sendUiMessage(1);
    }
}
