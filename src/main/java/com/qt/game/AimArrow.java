/*
 * Draws an arrow bitmap that turns around a target ball and holds the shot state: an angle in
 * degrees, a power that pushes the arrow back from the ball, and visible and ready flags. Input
 * code steps the angle or aims it at a point with aimAt. A worker calls updatePower repeatedly,
 * then reads getAngle and calls resetPower. Each draw recomputes position and pivot from the
 * target, so the arrow follows the ball as it moves.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class AimArrow {

	/**
	 * Frames to draw; frameIndex picks one, and every frame is placed using the size of frames[0].
	 */
	Bitmap frames[];
	int frameIndex=0;
	

    float width;
    float height;
    
    /**
     * 箭头所对应的球体目标
     */
    Sprite target;
    /**
     * 箭头当前的角度
     */
    private float angle=0;
    /**
     * 箭头的伸缩长度
     */
    float power=ScreenLayout.cueBasePower;
    /**
     * 箭头是否可见
     */
    private boolean visible=true;
    /**
     * 每次改变箭头角度的最小步长
     */
    private final float minAngleStep=0.2f;
    /**
     * 每次改变箭头角度的最大步长
     */
    private final float maxAngleStep=1.0f;
    /**
     * 设置箭头是否朝右
     */
    private boolean facingRight=true;
    /**
     * 辅助轨迹线长度
     */
    private final float lineLength=BoardLayout.contentWidth;
    /**
     * 球杆伸缩长度的最小值
     */
    private final float minPower=3;
    /**
     * 球杆伸缩的最小步长
     */
    private final float powerStepMin=10;
    /**
     * 球杆伸缩长度的最大值
     */
    private final float maxPower=50;
    /**
     * 球杆当前伸缩步长
     */
    private float powerStep=minPower;
    /**
     * 球杆是否处于准备状态
     */
    private boolean ready=false;
    /**
     * 箭头左边相对于屏幕的x坐标
     */
    float left;
    /**
     * 箭头上边相对于屏幕的y坐标
     */
    float top;
    /**
     * 箭头旋转中心的x坐标
     */
    float pivotX;
    /**
     * 箭头旋转中心的y坐标
     */
    float pivotY;
	public AimArrow(Bitmap[] frames,Sprite target){
		this.frames=frames;
		this.target=target;
		width=frames[0].getWidth();
		height=frames[0].getHeight();
	}
	public void nudgeAngleUp(){
		angle+=minAngleStep;
	}
	/**
	 * Points angle from the ball centre toward screen point (x,y), in the sense draw uses with cos
	 * and sin, where y grows downward. Example: dx=1, dy=1 gives atan(-1)+90° = 45°; dx=1, dy=-1
	 * gives 45°+270° = 315°; dy=0 with dx>0 gives 0° through the infinite float quotient. When not
	 * facing right, the vector is reversed first.
	 */
	public void aimAt(float x,float y){
        float dx=x-(target.getX()+Sprite.HALF_SIZE+ScreenLayout.offsetX);
        float dy=y-(target.getY()+Sprite.HALF_SIZE+ScreenLayout.offsetY);
        if(!facingRight){dx=-dx;dy=-dy;}
        if(dy>=0){
           angle=(float)Math.toDegrees(Math.atan(-dx/dy)+Math.PI/2);
        }
        else if(dy<0){
           angle=(float)Math.toDegrees(Math.atan(-dx/dy)+3*Math.PI/2);
        }
	}
	public void draw(Canvas canvas,Paint paint){
		if(visible){
			// The pivot is the ball centre in bitmap coordinates, because left lies width+power to
			// the left of the ball's x. Raising power moves the bitmap away from the ball without
			// moving the pivot.
			pivotX=width+this.power+Sprite.HALF_SIZE;//箭头的伸缩
			pivotY=height/2;
			left=target.getX()-width-this.power;
			top=target.getY()+Sprite.HALF_SIZE-height/2;
			
			Matrix translateMatrix=new Matrix();
			translateMatrix.setTranslate(left+ScreenLayout.offsetX, top+ScreenLayout.offsetY);
			Matrix rotateMatrix=new Matrix();
			rotateMatrix.setRotate(angle, pivotX,pivotY);
			Matrix transformMatrix=new Matrix();
			// Rotation about the pivot is applied first, in bitmap coordinates, and the
			// translation onto the screen comes after it.
			transformMatrix.setConcat(translateMatrix, rotateMatrix);
			canvas.drawBitmap(frames[frameIndex], transformMatrix, paint);
			// Only when preference buy1 is 1 is a yellow guide line drawn. It starts at the ball's
			// edge, runs along the aiming direction for one board width, and is clipped to the
			// board between save and restore.
			if(GameActivity.instance.prefs.getInt("buy1", 0)==1){
				canvas.save();	
				canvas.clipRect(BoardLayout.left+ScreenLayout.offsetX,BoardLayout.top+ScreenLayout.offsetY, 
						BoardLayout.right+ScreenLayout.offsetX,BoardLayout.bottom+ScreenLayout.offsetY);	
				float radian=(float)Math.toRadians(angle);
				float xStart=(float)(target.getX()+ScreenLayout.offsetX+Sprite.HALF_SIZE+Sprite.HALF_SIZE*Math.cos(radian));
				float yStart=(float)(target.getY()+ScreenLayout.offsetY+Sprite.HALF_SIZE+Sprite.HALF_SIZE*Math.sin(radian));
				float xPathLength=(float)(lineLength*Math.cos(radian));
				float yPathLength=(float)(lineLength*Math.sin(radian));
				paint.setColor(Color.YELLOW);
				paint.setAlpha(240);
				canvas.drawLine(xStart, yStart, xStart+xPathLength, yStart+yPathLength, paint);
				canvas.restore();	
				paint.setAlpha(255);
			}
		}
	}
	public void setVisible(boolean visible){
		this.visible=visible;
	}
	public void nudgeAngleDown(){
		angle-=minAngleStep;
	}
	public void setReady(boolean ready){
		this.ready=ready;
	}
	public void turnUp(){
		angle+=maxAngleStep;
	}
	public void turnDown(){
		angle-=maxAngleStep;
	}
	/**
	 * 球杆的控制函数
	 */
	public float updatePower(){
		// Power climbs by 3 until it reaches maxPower, then the step becomes -10 until resetPower.
		// Starting, say, from 0: 3 … 48, 51, then 41, 31, 21, 11, 1, -9.
		if(power>=maxPower){powerStep=-powerStepMin;}
		power+=powerStep;
		return power;
	}
	/**
	 * 重置球杆的伸缩长度和步长
	 */
	public void resetPower(){
		power=ScreenLayout.cueBasePower;
		powerStep=minPower;
	}
	/**
	 * 获得球杆的角度
	 */
	public float getAngle(){
		return angle;
	}
	/**
	 * 判断球杆是否可见
	 */
	public boolean isVisible(){
		return visible;
	}
	/**
	 * 判断球杆是否准备就绪
	 */
	public boolean isReady(){
		return ready;
	}
}
