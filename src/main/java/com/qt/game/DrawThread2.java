/*
 * Renders a RecordView over and over on its own thread. Each pass locks the view's surface canvas,
 * has the view draw into it while holding the holder's monitor, posts the frame, and then sleeps
 * frameDelay milliseconds. The loop ends once setRunning(false) is seen at the top of a pass.
 */
package com.qt.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class DrawThread2 extends Thread {
  final RecordView outerView;
  private volatile boolean running = true;// run flag
  SurfaceHolder holder;
  private int frameDelay=100;
  RecordView view;

  public DrawThread2(RecordView outerView,RecordView view) {
    this.outerView=outerView;
    this.view = view;
    holder = view.getHolder();
  }

  public void setRunning(boolean key) {
    running = key;
  }

  @Override
  public void run() {
    Canvas canvas;
    while (running) {
      // Call canvas onDraw
      canvas = null;
      // Lock Canvas
      try {
        canvas = holder.lockCanvas(null);
        synchronized (holder) { // play it safe
          view.onDraw(canvas);

        }

      } finally {
        // Post the frame
        if (canvas != null) {
          // A canvas is posted only if one was locked, and posting sits in finally, so lock and
          // unlock stay paired even when onDraw throws.
          holder.unlockCanvasAndPost(canvas);
        }
      }
      try {
        Thread.sleep(frameDelay);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
