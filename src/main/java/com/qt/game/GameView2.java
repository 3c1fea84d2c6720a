/*
 * Runs the play screen of a cue-and-ball game on a SurfaceView. surfaceCreated loads and scales
 * the bitmaps and sounds, wraps them into the table, balls, aim arrow, power gauge and buttons,
 * and then starts the worker threads. drawFrame locks the surface canvas and calls onDraw, which
 * paints the background, the table, a snapshot of the balls, the controls, the count stored under
 * "buy3", the timer in timed mode and the shop overlay. onTouchEvent turns touches into aiming,
 * power, spin flags, cue and table switches, extra time and shop purchases, using the activity's
 * preferences to decide which features are unlocked. The shopOpen flag is shared by drawing and
 * touch handling, and while it is set, presses go to the shop's buy areas instead of the controls.
 */
package com.qt.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.zalletor.bhfq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Owns every drawable game object and the worker threads, and holds them in package-visible fields
 * so the threads and the payment callback can reach them. None of these objects exist until the
 * first surfaceCreated call.
 */
public class GameView2 extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Created from both table bitmap arrays, and its mode is toggled between 0 and 1 by the table
	 * button.
	 */
	BoardLayout table;
	/**
	 * One Sprite per entry of BoardLayout.pathPoints, and the sprite at index 0 is the one given
	 * to the aim arrow.
	 */
	List<Sprite> balls;
	/**
	 * Its frameIndex is cycled over 0, 1 and 2 by the cue button, matching the three entries of
	 * cueBitmaps.
	 */
	AimArrow cue;
	PowerGauge ruler;
	ImageButton powerButton;
	ImageButton leftSpinButton;
	ImageButton rightSpinButton;
	ImageButton delayButton;
	ImageButton tableButton;
	ImageButton cueButton;

	SecondTicker secondTicker;
	TimerDisplay timerDisplay;
	GameLoopThread gameLoopThread;
	GameLoop collisionThread;
	UpdateThread aimThread;

	/**
	 * Maps the small keys 0, 1 and 2 used by playSound to the sample IDs that SoundPool returned
	 * when loading.
	 */
	HashMap soundIds;
	SoundPool soundPool;

	Paint paint;

	Bitmap[] tableBitmaps;
	Bitmap[] moreTableBitmaps;
	Bitmap[] cueBitmaps;
	Bitmap[][] ballBitmaps;
	Bitmap rulerBitmap;
	Bitmap pointerBitmap;
	Bitmap powerDownBitmap;
	Bitmap powerUpBitmap;
	Bitmap leftDownBitmap;
	Bitmap leftUpBitmap;
	Bitmap rightDownBitmap;
	Bitmap rightUpBitmap;

	Bitmap delayBitmap;
	Bitmap changeTableBitmap;
	Bitmap changeTableBitmapPressed;
	Bitmap changeCueBitmap;
	Bitmap changeCueBitmapPressed;

	Bitmap shopBitmap;
	/**
	 * Either 0 or 1. When it is 1, onDraw paints the shop image and onTouchEvent sends ACTION_DOWN
	 * only to the shop's hit areas.
	 */
	int shopOpen = 0;
	int unusedState = 0;

	// 触控状态位：0x01 左旋，0x02 右旋，0x10 出杆力度，0x20 施加旋转
	int touchFlags = 0;
	/**
	 * Reset to 0 whenever a spin button is released or the finger moves off every button.
	 */
	float spinPower = 0.0F;

	Bitmap backgroundBitmap;
	Bitmap background2Bitmap;

	Bitmap[] numberBitmaps;
	Bitmap breakBitmap;

	/**
	 * Built with this view as its argument, and it is passed to every Hehe.doBilling call made
	 * from the shop.
	 */
	final GameInterface.IPayCallback payCallback = new PayResultCallback(this);

	GameActivity activity;

	/**
	 * Registers the view as its own SurfaceHolder callback, so surfaceCreated on this object runs
	 * the setup once the surface exists. Focus is requested so the view receives touch input.
	 */
	public GameView2(GameActivity context) {
		super(context);
		activity = context;
		requestFocus();
		setFocusableInTouchMode(true);

		getHolder().addCallback(this);
	}

	/**
	 * Decodes every image from resources at its original size. The scaling methods replace these
	 * references afterwards, so this must run before scaleBitmaps and scaleBackground.
	 */
	public void loadBitmaps() {
		// Thirteen table images. BoardLayout receives this array together with moreTableBitmaps.
		tableBitmaps=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.table0),
				BitmapFactory.decodeResource(getResources(), R.drawable.table1),
				BitmapFactory.decodeResource(getResources(), R.drawable.table2),
				BitmapFactory.decodeResource(getResources(), R.drawable.table3),
				BitmapFactory.decodeResource(getResources(), R.drawable.table4),
				BitmapFactory.decodeResource(getResources(), R.drawable.table5),
				BitmapFactory.decodeResource(getResources(), R.drawable.table6),
				BitmapFactory.decodeResource(getResources(), R.drawable.table7),
				BitmapFactory.decodeResource(getResources(), R.drawable.table8),
				BitmapFactory.decodeResource(getResources(), R.drawable.table9),
				BitmapFactory.decodeResource(getResources(), R.drawable.table10),
				BitmapFactory.decodeResource(getResources(), R.drawable.table11),
				BitmapFactory.decodeResource(getResources(), R.drawable.table12)
		};

		moreTableBitmaps=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.table13),
				BitmapFactory.decodeResource(getResources(), R.drawable.table14),
				BitmapFactory.decodeResource(getResources(), R.drawable.table15),
				BitmapFactory.decodeResource(getResources(), R.drawable.table16),
				BitmapFactory.decodeResource(getResources(), R.drawable.table17),
				BitmapFactory.decodeResource(getResources(), R.drawable.table18),
				BitmapFactory.decodeResource(getResources(), R.drawable.table19),
				BitmapFactory.decodeResource(getResources(), R.drawable.table20),
				BitmapFactory.decodeResource(getResources(), R.drawable.table21),
				BitmapFactory.decodeResource(getResources(), R.drawable.table22),
				BitmapFactory.decodeResource(getResources(), R.drawable.table23),
				BitmapFactory.decodeResource(getResources(), R.drawable.table24),
				BitmapFactory.decodeResource(getResources(), R.drawable.table25)
		};


		// Every ball row holds six frames. Row 0 repeats a single drawable six times so that it
		// has the same length as the other rows.
		Bitmap ball0[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball00)
		};

		Bitmap ball1[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball10),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball11),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball12),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball13),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball14),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball15)
		};

		Bitmap ball2[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball20),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball21),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball22),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball23),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball24),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball25)
		};

		Bitmap ball3[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball30),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball31),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball32),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball33),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball34),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball35)
		};

		Bitmap ball4[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball40),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball41),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball42),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball43),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball44),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball45)
		};

		Bitmap ball5[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball50),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball51),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball52),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball53),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball54),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball55)
		};

		Bitmap ball6[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball60),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball61),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball62),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball63),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball64),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball65)
		};

		Bitmap ball7[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball70),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball71),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball72),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball73),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball74),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball75)
		};

		Bitmap ball8[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball80),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball81),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball82),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball83),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball84),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball85)
		};

		Bitmap ball9[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball90),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball91),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball92),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball93),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball94),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball95)
		};

		Bitmap ball10[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball100),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball101),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball102),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball103),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball104),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball105)
		};

		Bitmap ball11[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball110),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball111),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball112),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball113),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball114),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball115)
		};

		Bitmap ball12[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball120),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball121),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball122),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball123),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball124),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball125)
		};

		Bitmap ball13[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball130),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball131),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball132),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball133),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball134),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball135)
		};

		Bitmap ball14[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball140),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball141),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball142),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball143),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball144),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball145)
		};

		Bitmap ball15[]=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.ball150),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball151),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball152),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball153),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball154),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball155)
		};


		// Sixteen rows indexed by ball number. surfaceCreated passes row i to the sprite built
		// from BoardLayout.pathPoints[i].
		ballBitmaps=new Bitmap[][] {
				ball0,
				ball1,
				ball2,
				ball3,
				ball4,
				ball5,
				ball6,
				ball7,
				ball8,
				ball9,
				ball10,
				ball11,
				ball12,
				ball13,
				ball14,
				ball15
		};



		// Three cue images. They are scaled one by one in scaleBitmaps, so any added entry also
		// needs its own scaling line there.
		cueBitmaps=new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.qiu_gan),
				BitmapFactory.decodeResource(getResources(), R.drawable.qiu_gan1),
				BitmapFactory.decodeResource(getResources(), R.drawable.qiu_gan2)
		};

		rulerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ruler);
		pointerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pointer);
		powerDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.go_down);
		powerUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.go_up);
		leftDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.left_down);
		leftUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.left_up);
		rightDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.right_down);
		rightUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.right_up);
		delayBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.delay);
		changeTableBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.change_table1);
		changeTableBitmapPressed = BitmapFactory.decodeResource(getResources(),
				R.drawable.change_table2);
		changeCueBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.change_cue1);
		changeCueBitmapPressed = BitmapFactory.decodeResource(getResources(),
				R.drawable.change_cue2);
		shopBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.shop);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg);
		background2Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg2);

		// Holds eleven entries, and both the first and the last are decoded from number0.
		// TimerDisplay receives the whole array.
		numberBitmaps = new Bitmap[] {
				BitmapFactory.decodeResource(getResources(), R.drawable.number0),
				BitmapFactory.decodeResource(getResources(), R.drawable.number1),
				BitmapFactory.decodeResource(getResources(), R.drawable.number2),
				BitmapFactory.decodeResource(getResources(), R.drawable.number3),
				BitmapFactory.decodeResource(getResources(), R.drawable.number4),
				BitmapFactory.decodeResource(getResources(), R.drawable.number5),
				BitmapFactory.decodeResource(getResources(), R.drawable.number6),
				BitmapFactory.decodeResource(getResources(), R.drawable.number7),
				BitmapFactory.decodeResource(getResources(), R.drawable.number8),
				BitmapFactory.decodeResource(getResources(), R.drawable.number9),
				BitmapFactory.decodeResource(getResources(), R.drawable.number0) };

		breakBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.breakmark);
	}

	/**
	 * Scales the game images by the given factor so that they fit the current
	 * screen. The shop image is scaled by the screen's x and y scale instead.
	 */
	public void scaleBitmaps(float factor) {
		// Each scaled result is written back into the same slot. The objects built later in
		// surfaceCreated therefore see only the scaled images.
		for (int i = 0; i < tableBitmaps.length; ++i)
			tableBitmaps[i] = BitmapScaler.scale(tableBitmaps[i], factor);
		for (int i = 0; i < moreTableBitmaps.length; ++i)
			moreTableBitmaps[i] = BitmapScaler.scale(moreTableBitmaps[i], factor);
		for (int i = 0; i < ballBitmaps.length; ++i)
			for (int j = 0; j < ballBitmaps[i].length; ++j)
				ballBitmaps[i][j] = BitmapScaler.scale(ballBitmaps[i][j], factor);

		shopBitmap = BitmapScaler.scale(shopBitmap, ScreenLayout.scaleX,ScreenLayout.scaleY);

		background2Bitmap = BitmapScaler.scale(background2Bitmap, factor);

		cueBitmaps[0] = BitmapScaler.scale(cueBitmaps[0], factor);
		cueBitmaps[1] = BitmapScaler.scale(cueBitmaps[1], factor);
		cueBitmaps[2] = BitmapScaler.scale(cueBitmaps[2], factor);

		delayBitmap = BitmapScaler.scale(delayBitmap, factor);
		changeTableBitmap = BitmapScaler.scale(changeTableBitmap, factor);
		changeTableBitmapPressed = BitmapScaler.scale(changeTableBitmapPressed, factor);
		changeCueBitmap = BitmapScaler.scale(changeCueBitmap, factor);
		changeCueBitmapPressed = BitmapScaler.scale(changeCueBitmapPressed, factor);

		rulerBitmap = BitmapScaler.scale(rulerBitmap, factor);
		pointerBitmap = BitmapScaler.scale(pointerBitmap, factor);
		powerDownBitmap = BitmapScaler.scale(powerDownBitmap, factor);
		powerUpBitmap = BitmapScaler.scale(powerUpBitmap, factor);
		leftDownBitmap = BitmapScaler.scale(leftDownBitmap, factor);
		leftUpBitmap = BitmapScaler.scale(leftUpBitmap, factor);
		rightDownBitmap = BitmapScaler.scale(rightDownBitmap, factor);
		rightUpBitmap = BitmapScaler.scale(rightUpBitmap, factor);
		for (int i = 0; i < numberBitmaps.length; ++i)
			numberBitmaps[i] = BitmapScaler.scale(numberBitmaps[i], factor);
		breakBitmap = BitmapScaler.scale(breakBitmap, factor);
	}

	/**
	 * Stretches the background by separate x and y factors. surfaceCreated passes the screen
	 * scales, so the image follows the screen's aspect ratio instead of the uniform factor used
	 * for the other images.
	 */
	public void scaleBackground(float factorX, float factorY) {
		backgroundBitmap = BitmapScaler.scale(backgroundBitmap, factorX, factorY);
	}

	/**
	 * Plays at the music stream's current volume as a fraction of its maximum. For example, volume
	 * 6 of 15 gives 0.4 on both channels. A soundId outside 0 to 2 finds no mapping, so the cast
	 * and intValue throw NullPointerException. In SoundPool, loop 0 plays the sound once and -1
	 * repeats it without end.
	 */
	public void playSound(int soundId,int loop) {
		AudioManager mgr = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		float volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(((Integer) soundIds.get(soundId)).intValue(), volume,
				volume, 1, loop, 1.0f);
	}

	/**
	 * Stops the workers first, so they stop updating before the activity handles the result. In
	 * timed mode the score is the number of seconds left on the timer.
	 */
	public void gameOver() {
		stopWorkers();
		if(activity.timedMode){
			activity.score = timerDisplay.getRemainingSeconds();
			activity.sendUiMessage(20);
		}else{
			activity.sendUiMessage(9);
		}
	}

	//重绘
	public void drawFrame() {
		// lockCanvas can return null while the surface is gone. The finally block posts the canvas
		// only when one was obtained, so an exception from onDraw is printed and the surface still
		// gets unlocked.
		Canvas canvas = getHolder().lockCanvas();
		try {
			synchronized (canvas) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//当页面消失时可能为null
			if (canvas != null)
				getHolder().unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Set up the sound pool and load the sounds. Keep track of all the sound
	 * IDs in a separate hash map.
	 */
	public void loadSounds() {
		// At most four samples play at once on the music stream, which matches the stream
		// playSound reads its volume from.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		int s1 = soundPool.load(getContext(), R.raw.shoot, 1);
		soundIds.put(Integer.valueOf(0), Integer.valueOf(s1));
		int s2 = soundPool.load(getContext(), R.raw.hit, 1);
		soundIds.put(Integer.valueOf(1), Integer.valueOf(s2));
		int s3 = soundPool.load(getContext(), R.raw.ballin, 1);
		soundIds.put(Integer.valueOf(2), Integer.valueOf(s3));
	}

	/**
	 * secondTicker exists only when activity.timedMode is set. startWorkers and stopWorkers
	 * test the same flag, so it must not change from false to true after creation.
	 */
	void createWorkers() {
		gameLoopThread = new GameLoopThread(this);
		collisionThread = new GameLoop(this);
		aimThread = new UpdateThread(this);
		if(activity.timedMode)
			secondTicker = new SecondTicker(this);
	}

	/**
	 * Every worker has setRunning(true) before start(). This order means a worker's loop sees the
	 * running flag already set when it begins.
	 */
	void startWorkers() {
		// 将所有线程的运行状态设为true并启动
		gameLoopThread.setRunning(true);
		gameLoopThread.start();
		collisionThread.setRunning(true);
		collisionThread.start();
		aimThread.setRunning(true);
		aimThread.start();
		if(activity.timedMode){
			secondTicker.setRunning(true);
			secondTicker.start();
		}
	}

	/**
	 * Only clears each running flag and does not wait for the threads to finish. A frame or update
	 * already in progress may still complete after this returns.
	 */
	void stopWorkers() {
		// 将所有线程的运行状态设为false
		gameLoopThread.setRunning(false);
		collisionThread.setRunning(false);
		aimThread.setRunning(false);
		if(activity.timedMode){
			secondTicker.setRunning(false);
		}
	}

	// 在game屏幕上绘制所有的对象
	// 同样，可以认为调用这个函数后游戏桌面被刷新了
	protected void onDraw(Canvas canvas) {
		// Paints in layers: backgrounds first, then the table, balls, cue and controls, and the
		// shop last so that it covers everything else.
		super.onDraw(canvas);
		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
		// The second background is placed to the right of the side panel, at x = 2*offsetX +
		// sidePanelX. For example, offsetX 10 and sidePanelX 100 put it at x = 120.
		canvas.drawBitmap(background2Bitmap, 2 * ScreenLayout.offsetX + ScreenLayout.sidePanelX,
				ScreenLayout.offsetY, paint);
		table.draw(canvas, paint);	//绘制台球桌面

		// Iterates over a copy of the list, so the drawing loop does not walk the shared list
		// directly while other threads may change it.
		List<Sprite> ballsCopy = new ArrayList<Sprite>(balls);
		for (Sprite ball : ballsCopy) {	//绘制台球
			ball.draw(canvas, paint);
		}
		cue.draw(canvas, paint);	//绘制出杆线
		ruler.draw(canvas, paint);	//绘制出杆力度指示器
		powerButton.draw(canvas, paint);	//绘制出杆按钮
		leftSpinButton.draw(canvas, paint);
		rightSpinButton.draw(canvas, paint);
		delayButton.draw(canvas, paint);
		tableButton.draw(canvas, paint);
		cueButton.draw(canvas, paint);

		// The text size follows the horizontal screen scale. For example, scaleX 1.5 gives
		// 30-pixel text.
		paint.setTextSize(20 * ScreenLayout.scaleX);
		SharedPreferences pref = activity.prefs;
		// Shows how many extra-time uses remain. The delay button reduces this same preference
		// value.
		String delayCount = pref.getInt("buy3", 0)+"";
		canvas.drawText(delayCount, ScreenLayout.delayCountX,ScreenLayout.delayCountY,paint);

		//绘制延时时间
		if(activity.timedMode)
			timerDisplay.draw(canvas, paint);

		//绘制商店界面
		if(shopOpen==1){
			canvas.drawBitmap(shopBitmap, 60*ScreenLayout.scaleX, 33*ScreenLayout.scaleY,paint);
		}

	}

	/**
	 * Always returns true, so Android keeps delivering the rest of the gesture (move and up) to
	 * this view. Touches are acted on only while the aim arrow is visible but not ready. In every
	 * other state the event is consumed and nothing changes.
	 */
	public boolean onTouchEvent (MotionEvent event){

		float touchX = event.getX();
		float touchY = event.getY();
		System.out.println("ffffffffffffffff x: "+touchX+",y: "+touchY);
		if((!cue.isReady()&&cue.isVisible())){
			//非瞄准状态，touch时禁用
			switch (event.getAction()) {
				//如果按下
				case MotionEvent.ACTION_DOWN: {
					//处于购买状态时
					if(shopOpen==1){
						float s_x = ScreenLayout.scaleX;
						float s_y = ScreenLayout.scaleY;
						// Each shop area is a rectangle in base coordinates multiplied by the
						// screen scales. For example, with scaleX 1.5 the close box spans x 1030.5
						// to 1090.5. A press outside every area still ends at the final break, so
						// the controls underneath never react while the shop is open.
						if(touchX>687*s_x && touchX<727*s_x && touchY>45*s_y && touchY<85*s_y){
							shopOpen=0;
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>80*s_y && touchY<120*s_y){
							Hehe.doBilling(activity, true, true, "001", null, payCallback);
							break;
						}
						if(touchX>570*s_x && touchX<640*s_x && touchY>80*s_y && touchY<120*s_y){
							Hehe.doBilling(activity, true, true, "002", null, payCallback);
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>130*s_y && touchY<170*s_y){
							Hehe.doBilling(activity, true, true, "003", null, payCallback);
							break;
						}
						if(touchX>570*s_x && touchX<640*s_x && touchY>130*s_y && touchY<170*s_y){
							Hehe.doBilling(activity, true, true, "004", null, payCallback);
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>180*s_y && touchY<220*s_y){
							Hehe.doBilling(activity, true, true, "005", null, payCallback);
							break;
						}
						if(touchX>570*s_x && touchX<640*s_x && touchY>180*s_y && touchY<220*s_y){
							Hehe.doBilling(activity, true, true, "006", null, payCallback);
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>240*s_y && touchY<280*s_y){
							Hehe.doBilling(activity, true, true, "007", null, payCallback);
							break;
						}
						if(touchX>570*s_x && touchX<640*s_x && touchY>240*s_y && touchY<280*s_y){
							Hehe.doBilling(activity, true, true, "008", null, payCallback);
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>290*s_y && touchY<340*s_y){
							Hehe.doBilling(activity, true, true, "009", null, payCallback);
							break;
						}
						if(touchX>570*s_x && touchX<640*s_x && touchY>290*s_y && touchY<340*s_y){
							Hehe.doBilling(activity, true, true, "010", null, payCallback);
							break;
						}
						if(touchX>320*s_x && touchX<390*s_x && touchY>350*s_y && touchY<390*s_y){
							// The item in this area can be bought only while the "sale" preference
							// is 0. Otherwise a short toast is shown and no billing starts.
							if(activity.prefs.getInt("sale", 0)==0){
								Hehe.doBilling(activity, true, true, "011", null, payCallback);
							}else{
								Toast.makeText(activity, "您已经用过一次", Toast.LENGTH_SHORT).show();
							}
							break;
						}
						break;
					}

					// The buttons are tested in a fixed order, and the first hit ends the event. A
					// press that hits no control falls through to aiming the cue.
					if (powerButton.isHit(touchX, touchY)) {
						//如果是power button 被touch
						powerButton.press();
						break;
					}

					// Spin is available only when the "buy2" preference is nonzero. The press sets
					// 0x20 plus the direction bit, and without the purchase the shop opens
					// instead.
					if (leftSpinButton.isHit(touchX, touchY)) {
						if(activity.prefs.getInt("buy2", 0)!=0){
							leftSpinButton.press();
							touchFlags |= 0x20;
							//如果左旋按钮被触动，使用向左的旋转方向
							touchFlags |= 1;
							break;
						}else{
							//打开商城
							shopOpen=1;
							break;
						}
					}

					if (rightSpinButton.isHit(touchX, touchY)) {
						if(activity.prefs.getInt("buy2", 0)!=0){
							rightSpinButton.press();
							touchFlags |= 0x20;
							//如果右向旋转按钮被触动，使用向右的旋转方向
							touchFlags |= 2;
							break;
						}else{
							//打开商城
							shopOpen=1;
							break;
						}

					}

					if (ruler.isHit(touchX, touchY)) {
						//如果力度标尺被触动，更新力度等级
						ruler.updateLevel(touchX, touchY);
						break;
					}

					// A press on the delay button only stops the touch from aiming the cue. The
					// extra time is granted on ACTION_UP.
					if(delayButton.isHit(touchX, touchY)){
						break;
					}

					if(tableButton.isHit(touchX, touchY)){
						tableButton.press();
						break;
					}
					if(cueButton.isHit(touchX, touchY)){
						cueButton.press();
						break;
					}

					//如果没有其他的被touch，把cue移动到当前的位置
					cue.aimAt(touchX, touchY);
					break;
				}

				//如果释放
				case MotionEvent.ACTION_UP: {
					// The shot starts only when the finger is lifted over the power button. A new
					// AnimationThread is created for each shot because a Java thread can be
					// started only once.
					if (powerButton.isHit(touchX, touchY)) {
						// 如果出杆button被touch
						powerButton.release();
						AnimationThread shotThread = new AnimationThread(this);
						shotThread.start();
						break;
					}

					if (leftSpinButton.isHit(touchX, touchY)) {
						//如果左旋转button被touch
						leftSpinButton.release();
						// The 16-bit masks clear bit 0x01 and then 0x20, so both the direction and
						// the apply-spin state end together with spinPower.
						touchFlags = 0xfffe & touchFlags;
						spinPower = 0;
						touchFlags = 0xffdf & touchFlags;
						break;
					}

					if (rightSpinButton.isHit(touchX, touchY)) {
						//如果右旋转button被touch
						rightSpinButton.release();
						touchFlags = 0xfffd & touchFlags;
						spinPower = 0;
						touchFlags = 0xffdf & touchFlags;
						break;
					}

					if(cueButton.isHit(touchX, touchY)){
						// Steps to the next cue frame, but frames 1 and 2 need the "buy5" and
						// "buy6" purchases. Starting at 0 with only buy6 owned, temp is 1, which
						// is not allowed, so the frame goes back to 0. Starting at 2, temp is 0
						// and is always allowed. If neither purchase is owned and the next frame
						// is not 0, the shop opens.
						int temp=(cue.frameIndex+1)%3;
						if(temp==0){
							cue.frameIndex=0;
							break;
						}else if(activity.prefs.getInt("buy5", 0)==1||activity.prefs.getInt("buy6", 0)==1){
							if(temp==1&&activity.prefs.getInt("buy5", 0)==1){
								cue.frameIndex=1;
								break;
							}
							if(temp==2&&activity.prefs.getInt("buy6", 0)==1){
								cue.frameIndex=2;
								break;
							}
							cue.frameIndex=0;
							break;
						}else{
							shopOpen=1;
							break;
						}

					}

					if(tableButton.isHit(touchX, touchY)){
						if(activity.prefs.getInt("buy4", 0)==1){
							// Toggles the table mode between 0 and 1, and only when the "buy4"
							// preference is exactly 1.
							table.mode = (table.mode+1)%2;
						}else{
							shopOpen=1;
						}
						break;
					}

					if(delayButton.isHit(touchX, touchY)){
						// Each use commits "buy3" minus one and adds 30 seconds to the timer.
						// timerDisplay is always created in surfaceCreated, so this line also runs
						// outside timed mode. When the count is 0, the shop opens instead.
						if(activity.prefs.getInt("buy3", 0)>0){
							SharedPreferences.Editor edit = activity.prefs.edit();
							edit.putInt("buy3", activity.prefs.getInt("buy3", 0)-1).commit();
							timerDisplay.remainingSeconds+=30;
						}else{
							shopOpen=1;
						}
						break;
					}

					break;
				}

				//如果手指被移动，但是没有释放
				case MotionEvent.ACTION_MOVE: {
					//这个事件相当于是在按下事件和释放事件之间发生，按下——移动——释放，在移动的过程中Move事件会被连续触发
					//如果力度标尺被触动，更新力度等级
					if (ruler.isHit(touchX, touchY)) {
						// Dragging on the gauge keeps updating the power level. This check runs
						// before the button test, so a drag over the gauge never re-aims the cue.
						ruler.updateLevel(touchX, touchY);
						break;
					}

					//如果 移动动作 哪个按钮都没有触动，那么所有按钮恢复为触动之前的 默认 状态
					if (!powerButton.isHit(touchX, touchY) && !leftSpinButton.isHit(touchX, touchY)
							&& !rightSpinButton.isHit(touchX, touchY)&&!delayButton.isHit(touchX, touchY)
							&&!tableButton.isHit(touchX, touchY) &&!cueButton.isHit(touchX, touchY)) {
						//进入这个分支，表示用户正在移动瞄准位置

						powerButton.release();
						touchFlags = 0xffef & touchFlags;

						leftSpinButton.release();
						touchFlags = 0xfffe & touchFlags;

						rightSpinButton.release();
						touchFlags = 0xfffd & touchFlags;

						spinPower = 0;
						touchFlags = 0xffdf & touchFlags;

						cue.aimAt(touchX, touchY);
						tableButton.release();
						cueButton.release();
					}

					break;
				}
			}
		}

		return true;
	}

	//游戏创建好的时候开始游戏线程
	public void surfaceCreated(SurfaceHolder holder) {
		// pausedFlag set to 1 marks a surface that was recreated after a pause. In that case the
		// objects and threads that already exist are kept, and only the flag is reset.
		if(activity.pausedFlag!=1){	//第一次创建
			System.out.println("ffffffffffffffffffffffff "+"gameview surfaceCreated");
			paint = new Paint();
			paint.setAntiAlias(true);

			//初始化
			createWorkers();
			loadBitmaps();
			// Scaling must follow loading and precede BoardLayout, Sprite and ImageButton creation,
			// so those objects receive the scaled bitmaps.
			scaleBitmaps(ScreenLayout.metrics.ratio);
			scaleBackground(ScreenLayout.scaleX, ScreenLayout.scaleY);
			loadSounds();
			table = new BoardLayout(tableBitmaps, moreTableBitmaps);
			//新建球对象
			balls = new ArrayList<Sprite>();
			// Each entry of BoardLayout.pathPoints indexes a row of ballBitmaps, so pathPoints may have at
			// most 16 entries.
			for (int i = 0; i < BoardLayout.pathPoints.length; ++i)
				balls.add(new Sprite(ballBitmaps[i], this, 0, 0, BoardLayout.pathPoints[i]));

			// The sprite at index 0 is handed to AimArrow, so the order of pathPoints and ballBitmaps
			// decides which ball the arrow is tied to.
			cue = new AimArrow(cueBitmaps, balls.get(0));
			// The power button's x position includes ScreenLayout.offsetX, while the other buttons
			// use their layout coordinates as they are.
			ruler = new PowerGauge(rulerBitmap, pointerBitmap);
			powerButton = new ImageButton(powerDownBitmap, powerUpBitmap,
					ScreenLayout.powerButtonX+ScreenLayout.offsetX, ScreenLayout.powerButtonY);
			leftSpinButton = new ImageButton(leftDownBitmap, leftUpBitmap,
					ScreenLayout.leftSpinButtonX, ScreenLayout.leftSpinButtonY);
			rightSpinButton = new ImageButton(rightDownBitmap, rightUpBitmap,
					ScreenLayout.rightSpinButtonX, ScreenLayout.rightSpinButtonY);
			delayButton = new ImageButton(delayBitmap, delayBitmap,
					ScreenLayout.delayButtonX, ScreenLayout.delayButtonY);

			tableButton = new ImageButton(changeTableBitmapPressed, changeTableBitmap,
					ScreenLayout.tableButtonX, ScreenLayout.tableButtonY);
			cueButton = new ImageButton(changeCueBitmapPressed, changeCueBitmap,
					ScreenLayout.cueButtonX, ScreenLayout.cueButtonY);

			// Created in every mode, but it is drawn only in timed mode, and gameOver reads it
			// only in timed mode.
			timerDisplay = new TimerDisplay(this,breakBitmap,numberBitmaps);

			startWorkers();
		}else{
			// 非第一次创建，重置标记
			activity.pausedFlag = 0;
		}

	}

	/**
	 * Empty, so the workers are not stopped here when the surface goes away. Stopping them happens
	 * only through gameOver or some other caller of stopWorkers.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Empty, so a size change does not rescale the images or rebuild the layout. Scaling happens
	 * only once, in surfaceCreated.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
}
