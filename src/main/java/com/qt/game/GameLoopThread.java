/*
 * Render thread for GameView2. While running is true, it asks the view to draw a frame unless the
 * activity's pausedFlag is nonzero, then sleeps frameDelay milliseconds. Calling setRunning(false)
 * ends the loop, and volatile lets another thread's write be seen.
 */
package com.qt.game;

import android.view.SurfaceHolder;

public class GameLoopThread extends Thread {
	private volatile boolean running = true; //Thread 循环控制
	private int frameDelay = 10; //Thread 休眠时间，单位为毫秒

	GameView2 gameView;
	SurfaceHolder holder;

	public GameLoopThread(GameView2 gameView) {
		this.gameView = gameView;
		holder = gameView.getHolder();
	}

	public void setRunning(boolean run) {
		running = run;
	}

	//Thread 执行过程
	@Override
	public void run() {
		while (running) {
			if(gameView.activity.pausedFlag==0){
				gameView.drawFrame(); //屏幕重绘
			}else{
				System.out.println("fffffffffffffffffff gameview pause");
			}

			try {
				Thread.sleep(frameDelay); //延时
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
}
