/*
 * Shows the win screen: a background with the win image centred over it. WinRedrawThread redraws
 * it for a fixed time and then tells the activity to go on. The paint, bitmaps and position are
 * all created in surfaceCreated, so onDraw needs surfaceCreated to have run first. The thread is
 * started only after they are set.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalletor.bhfq.R;

public class WinView extends SurfaceView implements SurfaceHolder.Callback {
    GameActivity activity;
    Paint paint;

    Bitmap winBitmap, backgroundBitmap;
    int winX, winY;
    WinRedrawThread redrawThread;

    public WinView(GameActivity context) {
        super(context);
        activity = context;
        requestFocus();
        setFocusableInTouchMode(true);
        getHolder().addCallback(this);
    }

    public void loadWinBitmap()
    {
        winBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.win);
        // Width and height are scaled by separate factors, so the image may stretch unevenly.
        winBitmap = BitmapScaler.scale(winBitmap,ScreenLayout.scaleX, ScreenLayout.scaleY);
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.bg);
        backgroundBitmap = BitmapScaler.scale(backgroundBitmap,ScreenLayout.scaleX, ScreenLayout.scaleY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any drawing error is swallowed, for example a null canvas from the thread, so that frame
        // is simply skipped.
        try {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(backgroundBitmap,0,0,paint);
            canvas.drawBitmap(winBitmap, winX, winY, paint);
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The paint and bitmaps are rebuilt each time the surface is created.
        paint = new Paint();
        paint.setAntiAlias(true);
        loadWinBitmap();

        // Centring: on a 1080-wide screen a 600-wide image gives winX = 240.
        winX = (ScreenLayout.screenWidth - winBitmap.getWidth()) / 2;
        winY = (ScreenLayout.screenHeight - winBitmap.getHeight()) / 2;
        // A thread left from before the app went to the background goes on, so the menu comes once.
        if (redrawThread == null || !redrawThread.isAlive()) {
            redrawThread = new WinRedrawThread(this);
            redrawThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
