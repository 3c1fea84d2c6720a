/*
 * Settings screen drawn on a SurfaceView, with one toggle for music and one for sound effects.
 * surfaceCreated builds the paint, a fresh GameThread, the scaled bitmaps and both toggles, then
 * starts the thread, which calls onDraw about every 100 ms. A press on a toggle half flips the
 * button and tells the activity. surfaceDestroyed clears the thread's running flag and waits for
 * the thread to end.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalletor.bhfq.R;

public class GameView3 extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * A new thread is made on every surfaceCreated, because a Java thread can be started only once.
   */
  GameThread gameThread; // 滑らかなアニメーション再生
  GameActivity activity;
  Paint paint;

  ToggleButton musicButton; // 音楽再生ボタン
  ToggleButton soundButton; // 効果音再生ボタン
  
  // 図
  Bitmap background;
  Bitmap pieceBitmap; // 駒(選択された)
  Bitmap pieceBitmapAlt; // 駒(選択解除)
  private Bitmap musicOnBitmap; // 音楽再生・ON(選択された)
  private Bitmap musicOffBitmap; // 音楽再生・OFF(選択解除)
  private Bitmap soundOnBitmap; // 効果音再生・ON(選択された)
  private Bitmap soundOffBitmap; // 効果音再生・OFF(選択解除)

  public GameView3(GameActivity activity) {
    super(activity);
    this.activity = activity;
    requestFocus(); // フォーカスの設定
    this.setFocusableInTouchMode(true); // フォーカス可能
    // Surface callbacks drive the thread's start and stop.
    getHolder().addCallback(this); // Callback を設定
  }

  // 図読込
  public void loadBitmaps() {
    // Decodes and scales afresh on each call, so a surface created again gets the same sizes. The
    // background further down gets separate X and Y factors so it fills the screen, while the
    // others keep their aspect.
    background = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
    pieceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.piece_on);
    pieceBitmapAlt = BitmapFactory.decodeResource(getResources(), R.drawable.piece_off);
    musicOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.music0);
    musicOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.music1);
    soundOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
    soundOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
    pieceBitmap = BitmapScaler.scale(pieceBitmap, ScreenLayout.metrics.ratio);
    pieceBitmapAlt = BitmapScaler.scale(pieceBitmapAlt, ScreenLayout.metrics.ratio);
    // ミュートON OFF
    musicOnBitmap = BitmapScaler.scale(musicOnBitmap, ScreenLayout.metrics.ratio);
    musicOffBitmap = BitmapScaler.scale(musicOffBitmap, ScreenLayout.metrics.ratio);
    soundOnBitmap = BitmapScaler.scale(soundOnBitmap, ScreenLayout.metrics.ratio);
    soundOffBitmap = BitmapScaler.scale(soundOffBitmap, ScreenLayout.metrics.ratio);
    //背景
    background = BitmapScaler.scale(background, ScreenLayout.scaleX, ScreenLayout.scaleY);
  }

  void createThread() {
    gameThread = new GameThread(this, this); // スレッド生成
  }

  // スレッド開始
  void startThread() {
    // The flag is set before start so the run loop does not exit at once after an earlier
    // stopThread.
    gameThread.setRunning(true); // 動画利用可能にする
    gameThread.start(); // スレッド開始
  }

  // スレッド停止
  void stopThread() {
    // Only clears the flag; the loop ends after its current sleep, and surfaceDestroyed waits for
    // that with join.
    gameThread.setRunning(false);
  }

  // 描画処理
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The gray fill covers any area the background does not reach; the background and then both
    // toggles are drawn over it.
    canvas.drawColor(Color.GRAY);
    canvas.drawBitmap(background, 0, 0, paint);
    // 描画
    musicButton.draw(canvas, paint);
    soundButton.draw(canvas, paint); 
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Coordinates are truncated to whole pixels for the toggles' int hit-test parameters.
    int x = (int) event.getX();
    int y = (int) event.getY();
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Only a press is handled, and the else-if chain changes at most one setting per touch.
      if (musicButton.isHitLeft(x, y)) {
        musicButton.setOn();
        activity.setMusicEnabled(true);
      } else if (musicButton.isHitRight(x, y)) {
        musicButton.setOff();
        activity.setMusicEnabled(false);
      } else if (soundButton.isHitLeft(x, y)) {
        soundButton.setOn();
        activity.setSoundEnabled(true);
      } else if (soundButton.isHitRight(x, y)) {
        soundButton.setOff();
        activity.setSoundEnabled(false);
      }
      break;
    default:
      break;
    }
    // Returning true consumes every event, including moves and releases, so this view keeps
    // receiving the rest of the gesture.
    return true;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  // Surface が生成された
  public void surfaceCreated(SurfaceHolder holder) {

    // The paint, bitmaps and both buttons must exist before startThread, because onDraw uses all
    // of them from the first frame.
    paint = new Paint();
    paint.setAntiAlias(true);
    // スレッド生成
    createThread();
    loadBitmaps();

    // 中央真ん中ボタン
    float btnX = (ScreenLayout.screenWidth - pieceBitmap.getWidth() - musicOnBitmap
    .getWidth()) / 2;

    // Each toggle starts in the state the activity reports, with its icon as the left image and
    // the piece as the right image.
    musicButton = new ToggleButton(musicOnBitmap, musicOffBitmap, pieceBitmap, pieceBitmapAlt,
    btnX, ScreenLayout.musicToggleY, activity.isMusicEnabled());
    soundButton = new ToggleButton(soundOnBitmap, soundOffBitmap, pieceBitmap, pieceBitmapAlt,
    btnX, ScreenLayout.soundToggleY, activity.isSoundEnabled());
   
    // 動画再生。描画処理開始
    startThread(); 
  }

  // Surface が破棄されたときに呼び出される
  public void surfaceDestroyed(SurfaceHolder holder) {
    stopThread();
    boolean retry = true;
    // Joins again after each interrupt, so this returns only after run has ended and no more
    // frames are drawn on the surface.
    while (retry) {
      try {
        gameThread.join(); // スレッド停止待ち合わせ
        retry = false;
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
