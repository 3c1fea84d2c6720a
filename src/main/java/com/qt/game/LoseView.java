/*
 * Shows the lose picture over a white background; the picture is decoded from resources and scaled
 * by the screen factors. The picture and paint are created in surfaceCreated, which also starts a
 * LoadingThread given this view. The other surface callbacks do nothing.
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

public class LoseView extends SurfaceView implements SurfaceHolder.Callback {
	GameActivity activity;
	Paint paint;
	Bitmap loseBitmap;
	LoadingThread loadingThread;
	public LoseView(GameActivity activity) {
		super(activity);
		this.activity=activity;
		this.requestFocus() ;//获取焦点
		this.setFocusableInTouchMode(true);//设置为可触控
		this.getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		paint=new Paint();
		paint.setAntiAlias(true);
		// Each new surface, such as after returning from the background, decodes and scales the
		// image again and replaces the previous bitmap.
		loadLoseBitmap();
		// A thread left from before the app went to the background goes on, so the menu comes once.
		if(loadingThread==null||!loadingThread.isAlive()){
			loadingThread=new LoadingThread(this);
			loadingThread.start();
		}
	}
	public void loadLoseBitmap(){
		loseBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.lose);
		loseBitmap=BitmapScaler.scale(loseBitmap, ScreenLayout.scaleX,ScreenLayout.scaleY);//按屏幕比例缩放失败图片			
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// The scaled image is anchored at the top-left corner of the view.
		canvas.drawBitmap(loseBitmap, 0, 0, paint);
	}
}
