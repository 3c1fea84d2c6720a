/*
 * Draws the main menu onto a SurfaceView and turns taps into actions. Bitmaps are decoded once and
 * scaled by ScreenLayout's factors. onDraw paints the background, a music-off icon when music is
 * disabled, and the shop panel when shopOpen is 1. Hit rectangles are written in base coordinates
 * and multiplied by the same factors, so they line up with the scaled art. In the shop, taps start
 * billing for item codes whose results go to payCallback; in the menu, taps start play, open the
 * shop, exit, toggle music, or open dialogs and pages. surfaceCreated starts the animation thread
 * unless the activity is returning from a pause.
 */
package com.qt.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.zalletor.bhfq.R;

//SurfaceHolder.Callback是专门来处理surfaceView的生命周期的
public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
  Paint paint;			//画笔
  GameActivity activity;
  Bitmap background;	//背景图
  Bitmap musicOffIcon;
  Bitmap musicOnIcon;
  Bitmap shopBitmap;		//商店图标
  /**
   * Created in surfaceCreated; its shared static running flag is cleared when play starts.
   */
  AnimationThread2 menuThread;//menu动画线程
  /**
   * 1 while the shop panel is shown and 0 otherwise; both onDraw and onTouchEvent branch on it.
   */
  int shopOpen=0;
  public MenuView(GameActivity gameActivity) {
    super(gameActivity);
    activity = gameActivity;
    SurfaceHolder holder = getHolder();
    holder.addCallback(this);
    paint = new Paint();
    paint.setAntiAlias(true);
    loadBitmaps(activity.getResources());//载入资源
  }
  /**
   * Draws one frame on the calling thread. Any drawing exception is printed rather than thrown,
   * and the canvas is posted only if one was locked, so the surface lock is always released.
   */
  public void drawFrame() {
    SurfaceHolder surfaceholder = getHolder();
    Canvas canvas = surfaceholder.lockCanvas();
    try {
      synchronized (surfaceholder) {
        onDraw(canvas);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    } finally {
      if (canvas != null) {
        surfaceholder.unlockCanvasAndPost(canvas);
      }
    }
  }

  /**
   * Every bitmap is scaled right after decoding, so ScreenLayout.scaleX and scaleY must be set
   * before this view is constructed.
   */
  public void loadBitmaps(Resources res) {
    background = BitmapFactory.decodeResource(res, R.drawable.menu);
    musicOffIcon = BitmapFactory.decodeResource(res, R.drawable.music1);
    musicOnIcon = BitmapFactory.decodeResource(res, R.drawable.music0);
    shopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shop);
    shopBitmap = BitmapScaler.scale(shopBitmap, ScreenLayout.scaleX, ScreenLayout.scaleY);
    this.background = BitmapScaler.scale(background, ScreenLayout.scaleX, ScreenLayout.scaleY);
    this.musicOffIcon = BitmapScaler.scale(musicOffIcon, ScreenLayout.scaleX, ScreenLayout.scaleY);
    this.musicOnIcon = BitmapScaler.scale(musicOnIcon, ScreenLayout.scaleX, ScreenLayout.scaleY);
  }
  
  @Override
  public void onDraw(Canvas c){
	  // Gray fills whatever the background leaves uncovered. Positions are base coordinates times
	  // the scale factors: e.g. the music icon's x of 660 becomes 990 at scaleX 1.5.
	  c.drawColor(Color.GRAY);
      c.drawBitmap(background, 0F, 0F, paint);
	  if(!activity.isMusicEnabled()){
		  c.drawBitmap(musicOffIcon, 660f*ScreenLayout.scaleX, 7f*ScreenLayout.scaleY, paint);
	  }
	  if(shopOpen==1){
		  c.drawBitmap(shopBitmap, 60f*ScreenLayout.scaleX, 33f*ScreenLayout.scaleY, paint);
	  }
  }

 /**
  * One callback serves every shop purchase; constructing it also points PayCallback.sActivity at
  * this instance.
  */
 final GameInterface.IPayCallback payCallback = new PayCallback(this);
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();// 获取触摸的点
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:// 获取按下事件
        float xfactor = ScreenLayout.scaleX;// 对x和y进行分辨率的适应
        float yfactor = ScreenLayout.scaleY;
        // While the shop is open, only its close and purchase buttons respond, and menu buttons
        // underneath are ignored.
        if(shopOpen==1){
        	// Close button is a 40-by-40 base-unit square: e.g. at scaleX 1.5 it spans x from
        	// 1030.5 to 1090.5.
        	if (x > 687f * xfactor && x < 727f * xfactor && y > 45f * yfactor && y < 85f * yfactor) {// 返回按钮
        		shopOpen=0;
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 80f * yfactor && y < 120f * yfactor) {
        		// Purchase buttons sit in two columns (x 320 to 390 and 570 to 640) with rows
        		// about 50 units apart. Each requests one item code, and the result arrives in
        		// payCallback.onResult.
        		Hehe.doBilling(this.activity, true, true, "001", null, payCallback);
        	} else if (x > 570f * xfactor && x < 640f * xfactor && y > 80f * yfactor && y < 120f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "002", null, payCallback);
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 130f * yfactor && y < 170f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "003", null, payCallback);
        	} else if (x > 570f * xfactor && x < 640f * xfactor && y > 130f * yfactor && y < 170f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "004", null, payCallback);
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 180f * yfactor && y < 220f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "005", null, payCallback);
        	} else if (x > 570f * xfactor && x < 640f * xfactor && y > 180f * yfactor && y < 220f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "006", null, payCallback);
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 240f * yfactor && y < 280f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "007", null, payCallback);
        	} else if (x > 570f * xfactor && x < 640f * xfactor && y > 240f * yfactor && y < 280f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "008", null, payCallback);
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 290f * yfactor && y < 340f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "009", null, payCallback);
        	} else if (x > 570f * xfactor && x < 640f * xfactor && y > 290f * yfactor && y < 340f * yfactor) {
        		Hehe.doBilling(this.activity, true, true, "010", null, payCallback);
        	} else if (x > 320f * xfactor && x < 390f * xfactor && y > 350f * yfactor && y < 390f * yfactor) {
        		// Item 011 can be bought only once: PayCallback sets the sale preference to 1 on
        		// success, and after that a tap only shows a toast saying it was already used.
        		if(activity.prefs.getInt("sale", 0)==0){
        			Hehe.doBilling(this.activity, true, true, "011", null, payCallback);
        		}else{
        			Toast.makeText(activity, "您已经用过一次", Toast.LENGTH_SHORT).show();
        		}
        	}
        }else{
        	if (x > 615f * xfactor && x < 755f * xfactor && y > 285f * yfactor && y < 325f * yfactor) { // 点出进入游戏
	            // Starts play: the activity receives message 2, and the shared flag tells the menu
	            // animation thread to stop.
	            activity.timedMode = true;
	            activity.sendUiMessage(2);
	            AnimationThread2.running = false;
	          } else if (x > 615f * xfactor && x < 755f * xfactor && y > 336f * yfactor && y < 376f * yfactor) { // 点出进入商店
	        	shopOpen=1;
	          } else if (x > 615f * xfactor && x < 755f * xfactor && y > 395f * yfactor && y < 435f * yfactor) {
  				// The SDK's exit prompt decides; ExitCallback2 finishes the activity only on
  				// confirmation.
  				GameInterface.exit(activity, new ExitCallback2(this));
	          } else if (x > 660f * xfactor && x < 710f * xfactor && y > 7f * yfactor && y < 57f * yfactor) {
	            System.out.println("fffffffffffffffffff music");
	            // Flips the stored music setting and pauses or resumes the background player to
	            // match. This hit area covers the spot where onDraw places the off icon, at x 660
	            // and y 7.
	            if (activity.isMusicEnabled()) {
	              activity.setMusicEnabled(false);
	              activity.bgMusic.pause();
	            } else {
	              activity.setMusicEnabled(true);
	              activity.bgMusic.start();
	            }

	          } else if (x > 725f * xfactor && x < 775f * xfactor && y > 7f * yfactor && y < 57f * yfactor) {
	            // Hands a web page to whatever app handles VIEW intents.
	            Intent intent = new Intent("android.intent.action.VIEW", Uri //$NON-NLS-1$
                .parse("http://g.10086.cn/")); //$NON-NLS-1$
            activity.startActivity(intent);

	          } else if (x > 25f * xfactor && x < 75f * xfactor && y > 420f * yfactor && y < 470f * yfactor) {
	            // Non-cancelable info dialog, so only its confirm button closes it.
	            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	            builder.setMessage("游戏名称：一杆进球").setCancelable(false).setPositiveButton("确认",
	                new DialogClickListener(this)).show();

	          } else if (x > 85f * xfactor && x < 135f * xfactor && y > 420f * yfactor && y < 470f * yfactor) {
	            activity.sendUiMessage(7);

	          }
        }
      default:
        break;

    }
    // 一定要返回true
    return true;

  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // pausedFlag 1 means the surface is being recreated after a pause. The flag is cleared, and no
    // second animation thread is started.
    if (activity.pausedFlag == 1) {
      activity.pausedFlag = 0;
    } else {
    	System.out.println("fffffffffffffffffffffff mainmenu surfaceholder");
      // A new thread is made each time, because a finished Thread cannot be started again.
      menuThread = new AnimationThread2(this);
      AnimationThread2.running = true;
      menuThread.start();
    }
  }

@Override
public void surfaceDestroyed(SurfaceHolder holder) {
	
}
}
