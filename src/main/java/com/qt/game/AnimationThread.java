/*
 * Runs one shot. It marks the cue ready, then grows and shrinks its power every 40 ms until
 * updatePower returns zero or less, and resets the power. It then launches ball 0 along the cue
 * angle at a speed scaled by the ruler's level over its height, hides the cue, and plays sound 0
 * when sound is enabled.
 */
package com.qt.game;

public class AnimationThread extends Thread{
	private boolean running=true;
	private int sleepMillis=40;//延迟时间
	GameView2 gameView;
	public AnimationThread(GameView2 gameView){
		this.gameView=gameView;
	}
	@Override
	public void run(){
		// 设置球杆进入准备状态
		gameView.cue.setReady(true);
		while (running) {
				if (gameView.cue.updatePower() <= 0) {
					gameView.cue.resetPower();
					break;
				}
				try {
					Thread.sleep(sleepMillis);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// 设置球的速度大小和方向，白球的速度大小根据球杆的伸缩长度动态设置
		float velocity = Sprite.UNIT
				* (gameView.ruler.getLevel() / gameView.ruler.getHeight());
		float angle = gameView.cue.getAngle();
		gameView.balls.get(0).setVelocityPolar(velocity, angle);
		gameView.cue.setReady(false);// 设置球杆未就绪
		gameView.cue.setVisible(false);// 设置球杆不可见
		// 播放击球音效
		if (gameView.activity.isSoundEnabled()) {
			gameView.playSound(0, 0);
		}
	}
}
