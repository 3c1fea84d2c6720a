/*
 * Polls the game view's touch flags every sleepMs milliseconds and steers the cue from them; while
 * the activity's pausedFlag is 1, it only sleeps. Bit 5 adds 3.5 to spinPower on each tick. Bit 0,
 * or otherwise bit 1, turns the cue up or down: small nudges while spinPower is below threshold,
 * and full turns once it reaches it.
 */
package com.qt.game;

public class UpdateThread extends Thread {
  private volatile boolean running = true;
  private int sleepMs=40;//赋予初始值40
  private float threshold=80;//赋予初始值80
  GameView2 game;

  public UpdateThread(GameView2 gameView) {
    this.game = gameView;
  }

  public void setRunning(boolean key) {
    running = key;
  }

  @Override
  public void run() {
    while (running) {
    	if(game.activity.pausedFlag==1){
    	      try {
    	          //使Thread停一个sleepTime 
    	        	Thread.sleep(sleepMs);
    	      } catch (Exception e) {
    	        e.printStackTrace();
    	      }
    	}else{
    		if ((game.touchFlags & (1 << 5)) != 0) {
    			// Holding builds power: starting from 0, spinPower passes the 80 threshold after
    			// 23 ticks (80.5), about 0.9 seconds at 40 ms per tick.
    			game.spinPower = 3.5f + game.spinPower;
    		}
    		if ((game.touchFlags & 1) != 0) {
    			if (game.spinPower < threshold) {
    				game.cue.nudgeAngleUp();
    			} else {
    				game.cue.turnUp();
    			}
    		} else if ((game.touchFlags & 2) != 0) {
    			if (game.spinPower < threshold) {
    				game.cue.nudgeAngleDown();
    			} else {
    				game.cue.turnDown();
    			}
    		}
     		 
    		      try {
    		          //使Thread停一个sleepTime 
    		        	Thread.sleep(sleepMs);
    		      } catch (Exception e) {
    		        e.printStackTrace();
    		      }
    	}
			
    }
  }
}
