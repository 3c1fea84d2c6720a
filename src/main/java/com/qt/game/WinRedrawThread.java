/*
 * Redraws the WinView surface once every frameDelay ms, for about totalTime ms, then sends message
 * 1 to the activity. With 5000 and 100 that is 50 frames, plus the time spent drawing.
 */
package com.qt.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class WinRedrawThread extends Thread {
    final WinView view;
    int frameDelay = 100;
    int totalTime = 5000;

    WinRedrawThread(WinView view) {
        this.view = view;
    }

    public void run() {
        int e;
        // Integer division sets the frame count, so a frameDelay larger than totalTime draws
        // nothing.
        for (e = 0; e < totalTime / frameDelay; e++) {
            SurfaceHolder holder = view.getHolder();
            Canvas canvas = null;
            try {
                canvas= holder.lockCanvas(null);
                synchronized (holder) {
                    view.onDraw(canvas);
                }
            } finally {
                // A canvas is posted only if one was locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            try {
                Thread.sleep(frameDelay);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        view.activity.sendUiMessage(1);
    }
}
