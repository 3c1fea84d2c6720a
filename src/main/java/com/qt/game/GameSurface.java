/*
 * Shows a static screen. When its surface is created, it makes an anti-aliased Paint, decodes
 * R.drawable.help and scales it by ScreenLayout.scaleX and scaleY. It then draws that bitmap once
 * at the origin over a gray fill, and nothing here redraws it later. loadBackground has to run
 * before any drawFrame, because onDraw draws bitmap.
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

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback  {
	
	Paint paint;
	Bitmap bitmap;
	GameActivity activity;
	
	public GameSurface(GameActivity activity) {
		super(activity);
		this.activity = activity;
		requestFocus();
		setFocusableInTouchMode(true);
		getHolder().addCallback(this);
	}
	
	public void drawFrame() {
		Canvas canvas = getHolder().lockCanvas();
		try {
			// If lockCanvas returned null, synchronizing on it throws NullPointerException; the
			// catch prints it, and finally skips the unlock.
			synchronized (canvas) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
	
	public void loadBackground() {
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.help);
		bitmap = BitmapScaler.scale(bitmap, ScreenLayout.scaleX, ScreenLayout.scaleY);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.GRAY);
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		loadBackground();
		drawFrame();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	
}
