/*
 * A full-screen surface that shows the two splash images on black. SplashFadeThread drives the
 * drawing, not normal view invalidation. The constructor loads and scales the bitmaps and
 * registers this view for surface callbacks. surfaceCreated then starts the thread, which updates
 * the image, its position and its alpha and calls onDraw on a locked canvas.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalletor.bhfq.R;

public class SplashView extends SurfaceView implements SurfaceHolder.Callback {
    GameActivity activity;
    Paint paint;
    Bitmap currentBitmap;
    int bitmapX, bitmapY;
    /**
     * Paint alpha for the image only, 0 to 255, set by the fade thread before each frame.
     */
    int alpha = 0;
    int screenWidth,screenHeight;
    int frameDelay = 50;
    /**
     * Shown in array order: splash1 first, then splash2.
     */
    Bitmap bitmaps[] = new Bitmap[2];
    SplashFadeThread fadeThread;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A thread left from before the app went to the background goes on, so the menu comes once.
        if (fadeThread == null || !fadeThread.isAlive()) {
            fadeThread = new SplashFadeThread(this);
            fadeThread.start();
        }
    }

    public SplashView(GameActivity activity)
    {
        super(activity);
        this.activity = activity;
        screenWidth = ScreenLayout.screenWidth;
        screenHeight = ScreenLayout.screenHeight;

        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);

        bitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.splash1);
        bitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.splash2);
        // Scaling happens before any drawing, so the thread's centring uses the scaled sizes.
        for(int i=0; i<bitmaps.length; i++)
            bitmaps[i] = BitmapScaler.scale(bitmaps[i],ScreenLayout.metrics.ratio);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Opaque black covers the previous frame; the same paint carries the image's alpha from
        // the last frame, so it is reset to full first.
        paint.setColor(0xff000000);
        paint.setAlpha(255);
        canvas.drawRect(0, 0, screenWidth, screenHeight, paint);

        // draw faded image
        if (currentBitmap != null) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(currentBitmap, bitmapX, bitmapY, paint);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
