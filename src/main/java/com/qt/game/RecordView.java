/*
 * Shows saved score records as bitmap digits over a scaled background, redrawn by a DrawThread2
 * for as long as the surface exists. surfaceCreated builds the paint and thread, loads and scales
 * bitmaps, works out digitWidth and the centered banner position, loads the first page of records,
 * and starts drawing. surfaceDestroyed stops the thread and waits for it to end. The activity
 * returns a page as one string, which is split on "/" into pageLines and drawn in two alternating
 * columns. Vertical swipes of at least 20 pixels move scrollIndex one page at a time and reload
 * pageLines, which the draw thread picks up on its next frame.
 */
package com.qt.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalletor.bhfq.R;

@SuppressLint("WrongCall")
public class RecordView extends SurfaceView implements SurfaceHolder.Callback {
  // DrawThread2 posts frames into Canvas
  GameActivity activity;
  DrawThread2 drawThread;
  Paint paint;
  Bitmap background;
  Bitmap banner;
  int bannerX;
  Bitmap minusSign;
  Bitmap scoreIcon;
  Bitmap dateIcon;
  /**
   * Indexed by digit value in drawScoreText, so entries 0 to 9 must hold the matching digit
   * images.
   */
  Bitmap digitBitmaps[];
  /**
   * Horizontal step per character in pixels: the scaled digit width plus 3, set in surfaceCreated.
   */
  private int digitWidth;
  String pageText;
  String pageLines[];
  /**
   * Offset passed to activity.loadScores. -1 is the first page, and swipes change it in steps of
   * pageSize.
   */
  private int scrollIndex = -1;
  private int pageSize = 5;
  int touchDownY = 0;
  int touchUpY = 0;

  public RecordView(GameActivity gameActivity) {
    super(gameActivity);
    activity = gameActivity;
    requestFocus();
    setFocusableInTouchMode(true);
    getHolder().addCallback(this);
  }

  public void loadBitmaps() {
    digitBitmaps = new Bitmap[] {BitmapFactory.decodeResource(getResources(), R.drawable.number0),
        BitmapFactory.decodeResource(getResources(), R.drawable.number1),
        BitmapFactory.decodeResource(getResources(), R.drawable.number2),
        BitmapFactory.decodeResource(getResources(), R.drawable.number3),
        BitmapFactory.decodeResource(getResources(), R.drawable.number4),
        BitmapFactory.decodeResource(getResources(), R.drawable.number5),
        BitmapFactory.decodeResource(getResources(), R.drawable.number6),
        BitmapFactory.decodeResource(getResources(), R.drawable.number7),
        BitmapFactory.decodeResource(getResources(), R.drawable.number8),
        BitmapFactory.decodeResource(getResources(), R.drawable.number9),
        BitmapFactory.decodeResource(getResources(), R.drawable.number0)
    };
    minusSign = BitmapFactory.decodeResource(getResources(), R.drawable.gang);
    scoreIcon = BitmapFactory.decodeResource(getResources(), R.drawable.defen);
    dateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.riqi);
    banner = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
    background = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
    // Icons and digits scale by one uniform ratio so they keep their proportions, while the
    // background stretches by separate x and y factors to fill the screen.
    banner = BitmapScaler.scale(banner, ScreenLayout.metrics.ratio);
    minusSign = BitmapScaler.scale(minusSign, ScreenLayout.metrics.ratio);
    dateIcon = BitmapScaler.scale(dateIcon, ScreenLayout.metrics.ratio);
    scoreIcon = BitmapScaler.scale(scoreIcon, ScreenLayout.metrics.ratio);
    for (int i = 0; i < digitBitmaps.length; i++) {
      digitBitmaps[i] = BitmapScaler.scale(digitBitmaps[i], ScreenLayout.metrics.ratio);
    }
    this.background = BitmapScaler.scale(this.background, ScreenLayout.scaleX,
        ScreenLayout.scaleY);
  }

  /**
   * Draws text right-aligned so it ends at left: character i goes at left minus digitWidth times
   * (length minus i). E.g. for "42" with digitWidth 20 and left 300, '4' lands at 260 and '2' at
   * 280. Any character other than '-' is treated as a digit, so the string may hold only digits
   * and minus signs.
   */
  public void drawScoreText(String str, float left, float top, Canvas canvas, Paint paint) {
    for (int i = 0; i < str.length(); i++) {
      int code = str.charAt(i);
      if (code != '-') {
        canvas.drawBitmap(digitBitmaps[code - '0'], left - (digitWidth * (str.length() - i)), top,
            paint);
      } else {
        canvas.drawBitmap(minusSign, left - (digitWidth * (str.length() - i)), top, paint);
      }
    }
  }

  void createThread() {
    // A new thread is made per surface creation, because a finished Thread cannot be started
    // again.
    drawThread = new DrawThread2(this, this);
  }

  void startThread() {
    drawThread.setRunning(true);
    drawThread.start();
  }

  void stopThread() {
    // Only clears the flag. The loop exits after its current frame and sleep, and surfaceDestroyed
    // waits for that with join.
    drawThread.setRunning(false);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(Color.GRAY);
    canvas.drawBitmap(background, 0, 0, paint);
    canvas.drawBitmap(banner, bannerX + ScreenLayout.offsetX, ScreenLayout.bannerY
        + ScreenLayout.offsetY, paint);
    canvas.drawBitmap(scoreIcon, ScreenLayout.scoreIconX + ScreenLayout.offsetX,
        ScreenLayout.recordIconY + ScreenLayout.offsetY, paint);
    canvas.drawBitmap(dateIcon, ScreenLayout.dateIconX + ScreenLayout.offsetX,
        ScreenLayout.recordIconY + ScreenLayout.offsetY, paint);
    for (int i = 0; i < pageLines.length; i++) {
      float left;
      if (i % 2 == 0) {
        left = (ScreenLayout.screenWidth * 3 / 4);
      } else {
        left = ScreenLayout.screenWidth / 2;
      }
      float top =
          ScreenLayout.bannerY + scoreIcon.getHeight() + (i / 2 + 1) * ((digitBitmaps[0].getHeight() + 10));

      drawScoreText(pageLines[i], left + ScreenLayout.offsetX, top + ScreenLayout.offsetY, canvas,
          paint);
    }
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int touchY = (int) event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDownY=touchY;
        break;
      case MotionEvent.ACTION_UP:
        touchUpY=touchY;
        // Movement under 20 pixels counts as a tap and changes nothing. A down point above the up
        // point means the finger dragged downward, which pages back.
        if(Math.abs(touchDownY-touchUpY)>=20){
        	if(touchDownY < touchUpY){
        		// Paging back stops at -1: from 4 with pageSize 5 it moves to -1, but from -1 it
        		// stays put. Paging forward moves only while the new index stays below
        		// countRecords() - 1. E.g. with 12 records, -1 goes to 4 and 4 goes to 9, but 9
        		// stays because 14 is not below 11.
        		if((scrollIndex - pageSize)>= -1){
        			scrollIndex=scrollIndex-pageSize;
        		}
        	}else{
        		if((scrollIndex + pageSize)< activity.countRecords()-1){
        			scrollIndex=scrollIndex+pageSize;
        		}
        	}
        	// Reloads even when the index did not change, so a blocked swipe just redraws the same
        	// page.
        	pageText = activity.loadScores(this.scrollIndex, this.pageSize);
        	pageLines = pageText.split("/",0);
        }
        break;
      default:
    }
    return true;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    paint = new Paint();
    paint.setAntiAlias(true);
    createThread();
    loadBitmaps();
    // Needs loadBitmaps to have run first; the extra 3 pixels space the digits apart.
    digitWidth = digitBitmaps[0].getWidth() + 3;
    // Centers the scaled banner horizontally.
    bannerX = (ScreenLayout.screenWidth - banner.getWidth()) / 2;
    // Resets to the first page whenever the surface is recreated.
    scrollIndex = -1;
    pageText = activity.loadScores(scrollIndex, pageSize);
    pageLines = pageText.split("/",0);
    // Started last, so the first frame finds the bitmaps, paint and pageLines ready.
    startThread();

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    stopThread();
    boolean retry = true;
    // join is retried after an interruption, so the method returns only once the draw thread has
    // finished and will not touch the surface again.
    while (retry) {
      try {
        drawThread.join();
        retry = false;
      } catch (InterruptedException e) {
        // we will try it again and again...
        e.printStackTrace();
      }
    }
  }
}
