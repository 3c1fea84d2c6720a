/*
 * Plays the splash on its own thread: for each bitmap of the view in turn it centres the image,
 * then redraws the view's surface with the image's alpha stepping down from 255 to 0, and finally
 * sends message 1 to the activity. It writes the view's currentBitmap, bitmapX, bitmapY and alpha
 * fields, which onDraw reads, so they are set before each frame is drawn.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

class SplashFadeThread extends Thread {
    final SplashView view;

    SplashFadeThread(SplashView view) {
        this.view = view;
    }

    public void run() {

        for (Bitmap bitmap : view.bitmaps) {
            view.currentBitmap = bitmap;
            view.bitmapX = view.screenWidth / 2 - bitmap.getWidth() / 2;
            view.bitmapY = view.screenHeight / 2 - bitmap.getHeight() / 2;

            // Alpha runs 255, 245 … 5, -5, giving 27 frames per image; the last step is clamped to
            // 0 below, so each image ends fully transparent.
            for (int j = 255; j > -10; j -= 10) {
                view.alpha  = j;
                if (view.alpha < 0)
                    view.alpha = 0;
                SurfaceHolder holder = view.getHolder();
                // If no canvas is returned, onDraw throws and the catch only logs it, so that
                // frame is skipped.
                Canvas canvas = holder.lockCanvas();

                try {
                    synchronized (holder) {
                        view.onDraw(canvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 请保证每次都对画布进行解锁
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);
                }
                try {
                    // The opaque first frame stays up an extra second before the fade begins.
                    if (j == 255)
                        Thread.sleep(1000);
                    Thread.sleep(view.frameDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        view.activity.sendUiMessage(1);
    }
}
