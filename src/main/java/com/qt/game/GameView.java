/*
 * Menu screen with three image buttons over a grey background. Setup waits for surfaceCreated: it
 * loads the button bitmaps scaled by ScreenLayout.metrics.ratio, centres the buttons horizontally
 * on the rows buttonY1 to buttonY3, and starts a DrawThread that keeps calling onDraw.
 * surfaceDestroyed stops that thread and waits for it to end. Touches press a button and pass a
 * message code to the activity.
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

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    Bitmap buttonBackground;
    Bitmap buttonBitmapExit;
    Bitmap buttonBitmapPlay;
    Bitmap buttonBitmapSound;
    DrawThread drawThread;
    GameActivity activity;
    Paint paint;
    ImageButton exitButton;
    ImageButton playButton;
    ImageButton soundButton;

    /**
     * The view registers itself as its holder's callback, so paint, bitmaps and buttons exist only
     * from surfaceCreated onwards.
     */
    public GameView(GameActivity activity) {
        super(activity);
        this.activity = activity;
        requestFocus();
        setFocusableInTouchMode(true);
        getHolder().addCallback(this);
    }

    /**
     * Each bitmap is scaled by the layout ratio, so ScreenLayout.applyScreenSize must already have
     * set metrics.
     */
    public void loadResources() {
        this.buttonBackground = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.button_background), ScreenLayout.metrics.ratio);
        this.buttonBitmapPlay = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.button_play), ScreenLayout.metrics.ratio);
        this.buttonBitmapSound = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.button_sound), ScreenLayout.metrics.ratio);
        this.buttonBitmapExit = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.button_exit), ScreenLayout.metrics.ratio);
    }

    /**
     * Both arguments are this view. DrawThread draws the second one and keeps the first as owner.
     */
    void createThread() {
        this.drawThread = new DrawThread(this, this);
    }

    /**
     * A Thread can be started only once, so each start needs a fresh thread from createThread.
     * surfaceCreated calls the two in that order.
     */
    void startThread() {
        this.drawThread.setRunning(true);
        this.drawThread.start();
    }

    /**
     * This only clears the flag. The thread ends after its current frame and sleep, and
     * surfaceDestroyed then joins it.
     */
    void stopThread() {
        this.drawThread.setRunning(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.GRAY);
        this.playButton.draw(canvas, this.paint);
        this.soundButton.draw(canvas, this.paint);
        this.exitButton.draw(canvas, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Other actions are ignored.
        switch (event.getAction()) {
            // Buttons are tested in the order play, sound, exit, and only the first hit is
            // pressed. Play and sound both send 2 (showGame) and differ only in timedMode. Exit
            // sends 6, which MessageHandler maps to showPause.
            case MotionEvent.ACTION_DOWN:
                if (this.playButton.isHit(x, y)) {
                    this.playButton.press();
                    this.activity.timedMode = true;
                    this.activity.sendUiMessage(2);
                    break;
                } else if (this.soundButton.isHit(x, y)) {
                    this.soundButton.press();
                    this.activity.timedMode = false;
                    this.activity.sendUiMessage(2);
                    break;
                } else if (this.exitButton.isHit(x, y)) {
                    this.exitButton.press();
                    this.activity.sendUiMessage(6);
                    break;
                }
                break;
            // Lifting the finger releases all three buttons, whichever one was pressed.
            case MotionEvent.ACTION_UP:
                this.playButton.release();
                this.soundButton.release();
                this.exitButton.release();

                break;
        }
        // Every event is consumed, which is what lets the ACTION_UP that follows an ACTION_DOWN
        // reach this view.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Paint, bitmaps and buttons must all exist before startThread, because the thread's first
        // onDraw draws the buttons with this paint.
        createThread();
        loadResources();
        // The x centres the play bitmap, and the other two buttons reuse it. For example, a screen
        // 800 wide and a bitmap 200 wide give x = 400 - 100 = 300.
        int buttonX = (ScreenLayout.screenWidth / 2) - (this.buttonBitmapPlay.getWidth() / 2);
        this.playButton = new ImageButton(this.buttonBackground, this.buttonBitmapPlay, buttonX, ScreenLayout.buttonY1);
        this.soundButton = new ImageButton(this.buttonBackground, this.buttonBitmapSound, buttonX, ScreenLayout.buttonY2);
        this.exitButton = new ImageButton(this.buttonBackground, this.buttonBitmapExit, buttonX, ScreenLayout.buttonY3);
        startThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
        boolean retry = true;
        // The join is retried after an interruption, so this callback returns only once the draw
        // thread has finished.
        while (retry) {
            try {
                this.drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
