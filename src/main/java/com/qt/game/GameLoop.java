/*
 * Steps the table physics on a background thread roughly every 7 ms until setRunning(false). While
 * the activity's pausedFlag is 1 the thread only sleeps. Otherwise it updates every ball in
 * scene.balls. A pocketed first ball is hidden, and any other pocketed ball is removed. Once every
 * remaining ball is stopped, the loop respawns a hidden first ball and shows the cue, and it calls
 * gameOver when at most one ball is left.
 */
package com.qt.game;

import java.util.ArrayList;
import java.util.Iterator;

public class GameLoop extends Thread {
    private int sleepMs = 7;
    ArrayList removedSprites = new ArrayList();
    private volatile boolean running = true;
    GameView2 scene;

    public GameLoop(GameView2 scene) {
        this.scene = scene;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (this.running) {
            if (this.scene.activity.pausedFlag == 1) {
                try {
                    Thread.sleep(this.sleepMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Pocketed balls are only collected during iteration and removed afterwards,
                // because removing them from the ArrayList mid-iteration would make the iterator
                // throw ConcurrentModificationException.
                this.removedSprites.clear();
                Iterator<Sprite> i = this.scene.balls.iterator();
                while (i.hasNext()) {
                    Sprite ball = i.next();
                    ball.update();
                    if (ball.isHit()) {
                        // the first ball is parked off-table instead of being removed
                        if (ball == this.scene.balls.get(0)) {
                            ball.hide();
                        } else {
                            this.removedSprites.add(ball);
                        }
                    }
                }
                this.scene.balls.removeAll(this.removedSprites);
                boolean allStopped = true;
                Iterator<Sprite> it = this.scene.balls.iterator();
                // The scan stops at the first moving ball, so allStopped stays true only if none
                // of the balls is moving.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (!it.next().isStopped()) {
                        allStopped = false;
                        break;
                    }
                }
                if (allStopped) {
                    if (this.scene.balls.get(0).isHidden()) {
                        this.scene.balls.get(0).respawn();
                    }
                    this.scene.cue.setVisible(true);
                    // Ball 0 is never removed here, so a size of 1 means every other ball has been
                    // pocketed.
                    if (this.scene.balls.size() <= 1) {
                        this.scene.gameOver();
                    }
                }
                try {
                    Thread.sleep(this.sleepMs);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
