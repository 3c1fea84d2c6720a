/*
 * Shows one static logo. When the surface is created, it decodes the logo, scales it by
 * ScreenLayout.metrics.ratio, centres it horizontally at ScreenLayout.logoY and draws it once. No
 * thread redraws it, so the screen keeps that single frame until another view replaces it.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalletor.bhfq.R;

public class LogoView extends SurfaceView implements SurfaceHolder.Callback {
    GameActivity activity;
    Bitmap logo;
    float logoX;
    Paint paint;

    public LogoView(GameActivity activity) {
        super(activity);
        this.activity = activity;
        requestFocus();
        setFocusableInTouchMode(true);
        getHolder().addCallback(this);
    }

    public void drawLogo() {
        Canvas c = getHolder().lockCanvas();
        try {
            synchronized (c) {
                onDraw(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                getHolder().unlockCanvasAndPost(c);
            }
        }
    }

    /**
     * This must run before logoX is computed, because centring needs the scaled width rather than
     * the width in the resource.
     */
    public void prepareLayout() {
        this.logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        this.logo = BitmapScaler.scale(this.logo, ScreenLayout.metrics.ratio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.logo, this.logoX, ScreenLayout.logoY, this.paint);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        prepareLayout();
        // Integer subtraction and division happen before the result becomes a float. For example,
        // a screen 801 wide and a logo 200 wide give 601 / 2 = 300, not 300.5.
        this.logoX = (ScreenLayout.screenWidth - this.logo.getWidth()) / 2;
        drawLogo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
