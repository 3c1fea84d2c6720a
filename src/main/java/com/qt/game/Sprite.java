/*
 * Models one ball: position, velocity, rotation and animation frame. update moves the ball by
 * velocity times timeStep, but only if moveTo accepts the new spot. moveTo refuses the move on
 * contact with another ball, sets hit when the ball's centre enters a pocket ring, reverses the
 * velocity on a slot, and reflects one axis at the board edges. An accepted move advances the
 * travelled distance that picks the frame and applies damping. hide, isHidden and respawn let
 * GameLoop park the first ball off the table and later return it to the path.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Iterator;

// 精灵类
public class Sprite {
    BoardLayout table;
    private float angle;
    float damping;
    float timeStep;
    private int frameIndex;
    Bitmap[] frames;
    static final float HALF_SIZE = (ScreenLayout.spriteSize / 2.0f);
    boolean hit;
    float minSpeed;
    private float pivotX;
    private float pivotY;
    private float posX;
    private float posY;
    static final float SIZE = ScreenLayout.spriteSize;
    static final float UNIT = ScreenLayout.pathUnit;
    /**
     * Accumulated distance times pathStep. Its integer part modulo the frame count selects the
     * frame, so travelled 7.4 with 4 frames shows frame 3.
     */
    float travelled;
    GameView2 scene;
    float velocityX;
    float velocityY;

    public Sprite(Bitmap[] frames, GameView2 scene, float vx, float vy, float[] position) {
        this.timeStep = ScreenLayout.timeStep;
        this.damping = ScreenLayout.damping;
        this.minSpeed = ScreenLayout.minSpeed;
        this.frameIndex = 0;
        this.travelled = 0.0f;
        this.hit = false;
        this.angle = 0.0f;
        this.frames = frames;
        this.scene = scene;
        this.velocityX = vx;
        this.velocityY = vy;
        this.posX = position[0];
        this.posY = position[1];
        this.table = scene.table;
        // The pivot is the centre of the first frame. Integer division drops the half pixel for
        // odd sizes.
        this.pivotX = frames[0].getWidth() / 2;
        this.pivotY = frames[0].getHeight() / 2;
    }

    /**
     * Points the bitmap along the velocity. Velocity (0, 5) gives atan(0) + 90 = 90 degrees, and
     * (0, -5) gives 270. With vy of zero, vx / vy becomes infinite and atan returns ±90, giving 0
     * or 180 degrees. A stopped ball keeps its last angle and only resets its frame.
     */
    public void updateAngle() {
        if (this.velocityX == 0.0f && this.velocityY == 0.0f) {
            this.frameIndex = 0;
        } else if (this.velocityY >= 0.0f) {
            this.angle = (float) Math.toDegrees((Math.PI / 2 + Math.atan((-this.velocityX) / this.velocityY)));
        } else if (this.velocityY < 0.0f) {
            this.angle = (float) Math.toDegrees((3 * Math.PI / 2 + Math.atan((-this.velocityX) / this.velocityY)));
        }
    }

    /**
     * setConcat(m1, m2) applies m2 first. The bitmap is therefore rotated about its centre and
     * then moved to the ball position plus the board offset.
     */
    public void draw(Canvas canvas, Paint pen) {
        updateAngle();
        Matrix m1 = new Matrix();
        m1.setTranslate(this.posX + ScreenLayout.offsetX, this.posY + ScreenLayout.offsetY);
        Matrix m2 = new Matrix();
        m2.setRotate(this.angle, this.pivotX, this.pivotY);
        Matrix m = new Matrix();
        m.setConcat(m1, m2);
        canvas.drawBitmap(this.frames[this.frameIndex], m, pen);
    }

    // Returns true if the sprite may move to (x, y); otherwise it is blocked or bounced.
    public boolean moveTo(float x, float y) {
        // Every other ball is tested, so one sound plays per ball touched. Any contact refuses the
        // move before pockets or walls are checked.
        boolean canMove = true;
        for (Sprite s : this.scene.balls) {
            if (this != s && Collision.collides(new float[]{x, y}, this, s)) {
                if (this.scene.activity.isSoundEnabled()) {
                    this.scene.playSound(1, 0);
                }
                canMove = false;
            }
        }
        if (!canMove) {
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= BoardLayout.ring.length) {
                break;
            }
            // Distance is measured from the sprite's centre. The two middle pockets are matched by array
            // identity, not by value, and use their own radius.
            float distance = Collision.distance(new float[]{(SIZE / 2.0f) + x - BoardLayout.ring[i][0], (SIZE / 2.0f) + y - BoardLayout.ring[i][1]});
            if (BoardLayout.ring[i] == BoardLayout.ringTopMid || BoardLayout.ring[i] == BoardLayout.ringBottomMid) {
                if (distance <= BoardLayout.radiusXL) {
                    this.hit = true;
                    break;
                }
            } else if (distance <= BoardLayout.radiusLarge) {
                this.hit = true;
                break;
            }
            i++;
        }
        // Once hit is set the move is always accepted, and the pocket sound plays only when sound
        // is enabled.
        if (this.hit) {
            if (!this.scene.activity.isSoundEnabled()) {
                return true;
            }
            this.scene.playSound(2, 0);
            return true;
        }
        // Slots are compared with the sprite's centre. A squared distance of at most HALF_SIZE
        // squared (13 * 13 = 169 for a 26-pixel sprite) flips both velocity components and refuses
        // the move.
        float xOffset = HALF_SIZE;
        float yOffset = HALF_SIZE;
        boolean bounced = false;
        for (float[] bumper : BoardLayout.slots) {
            if (Collision.distanceSquared(new float[]{x + xOffset, y + yOffset}, bumper) <= HALF_SIZE * HALF_SIZE) {
                this.velocityX = -this.velocityX;
                this.velocityY = -this.velocityY;
                bounced = true;
                canMove = false;
                break;
            }
        }
        // Walls are checked only when no slot was hit, and x, y is the top-left corner, hence the
        // added SIZE. The x test returns first, so in a corner only vx flips on that step and vy
        // flips on a later one.
        if (!bounced) {
            if (x <= BoardLayout.left || x + SIZE >= BoardLayout.right) {
                this.velocityX = -this.velocityX;
                return false;
            }
            if (y <= BoardLayout.top || y + SIZE >= BoardLayout.bottom) {
                this.velocityY = -this.velocityY;
                return false;
            }
        }
        return canMove;
    }

    public float getX() {
        return this.posX;
    }

    /**
     * 0 degrees points along +x, and 90 degrees points towards larger y. For example, speed 10 at
     * 60 degrees gives vx 5 and vy ≈ 8.66.
     */
    public void setVelocityPolar(float speed, float angleDegrees) {
        double rad = Math.toRadians(angleDegrees);
        this.velocityX = (float) (speed * Math.cos(rad));
        this.velocityY = (float) (Math.sin(rad) * speed);
    }

    public float getY() {
        return this.posY;
    }

    /**
     * Example: velocity (30, 40) has speed 50, at least minSpeed, so a timeStep of 0.05 tries a
     * move of (1.5, 2). If it is accepted, travelled grows by 50 * pathStep and both components
     * are scaled by 0.996. A refused move leaves the position and speed unchanged, though moveTo
     * may have reflected the direction. Below minSpeed, the ball is stopped outright.
     */
    public void update() {
        if (!(isStopped() || Math.sqrt((this.velocityX * this.velocityX) + (this.velocityY * this.velocityY)) < this.minSpeed)) {
            float nextX = this.posX + (this.velocityX * this.timeStep);
            float nextY = this.posY + (this.velocityY * this.timeStep);
            if (moveTo(nextX, nextY)) {
                this.posX = nextX;
                this.posY = nextY;
                this.travelled += ((float) Math.sqrt((this.velocityX * this.velocityX) + (this.velocityY * this.velocityY))) * ScreenLayout.pathStep;
                this.frameIndex = ((int) this.travelled) % this.frames.length;
                this.velocityX *= this.damping;
                this.velocityY *= this.damping;
                return;
            }
            return;
        }
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.frameIndex = 0;
    }

    public boolean isStopped() {
        return this.velocityX == 0.0f && this.velocityY == 0.0f;
    }

    public boolean isHit() {
        return this.hit;
    }

    // Moves the sprite far off the table so it is neither drawn nor collided with.
    public void hide() {
        this.posY = -100000.0f;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.posX = -100000.0f;
    }

    /**
     * hide stores exactly -100000, which a float represents exactly, so this equality test
     * matches.
     */
    public boolean isHidden() {
        return this.posY == -100000.0f;
    }

    /**
     * Tries the x of the first path point, starting at that point's y and moving up by HALF_SIZE
     * (0, -13, -26 and so on for a 26-pixel sprite) until no other ball overlaps. If the board top
     * is reached first, position and hit are left unchanged.
     */
    public void respawn() {
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        float testY = BoardLayout.pathPoints[0][1];
        while (true) {
            if (testY <= BoardLayout.top) {
                break;
            }
            boolean occupied = false;
            Iterator<Sprite> it = this.scene.balls.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Sprite other = it.next();
                if (other != this && Collision.overlaps(new float[]{BoardLayout.pathPoints[0][0], testY}, other)) {
                    occupied = true;
                    break;
                }
            }
            if (!occupied) {
                this.posX = BoardLayout.pathPoints[0][0];
                this.posY = testY;
                this.hit = false;
                break;
            }
            testY -= HALF_SIZE;
        }
    }
}
