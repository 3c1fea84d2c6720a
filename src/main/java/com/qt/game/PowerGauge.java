/*
 * Vertical power gauge whose level, in pixels from 0 to the frame height, is set from a touch's y.
 * draw paints the frame, then fills coloured segments from the bottom up, one for each segment
 * pitch of level, and then places a cap bitmap beside the highest segment.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PowerGauge {

  private Bitmap frameBitmap;
  private Bitmap capBitmap;
  private float frameWidth;
  private float frameHeight;
  private float capWidth;
  private float capHeight;

  final float barX = ScreenLayout.gaugeX + ScreenLayout.offsetX * 2; 
  final float barY = ScreenLayout.gaugeY + ScreenLayout.offsetY;

  private float level;

  private float segmentHeight = ScreenLayout.gaugeSegmentHeight;
  private float segmentWidth = ScreenLayout.gaugeSegmentWidth;
  private float segmentGap = ScreenLayout.gaugeSegmentGap;
  private float segmentX;
  private float segmentBaseY;

  private int hitPaddingX = 50;
  private int hitPaddingY = 10;

  public PowerGauge(
      Bitmap frameBitmap,
      Bitmap capBitmap){
    this.frameBitmap = frameBitmap;
    this.capBitmap = capBitmap;
    this.frameWidth = frameBitmap.getWidth();
    this.frameHeight = frameBitmap.getHeight();
    // The gauge starts full.
    this.level = frameBitmap.getHeight();
    
   
    this.segmentX = ScreenLayout.gaugeSegmentX  + ScreenLayout.offsetX * 2 ;
    // segmentBaseY is the top of segment 0, the lowest one; each higher segment is one pitch above
    // it.
    this.segmentBaseY = frameHeight + ScreenLayout.gaugeSegmentY + ScreenLayout.offsetY;
    
    this.capWidth = capBitmap.getWidth();
    this.capHeight = capBitmap.getHeight();
  }

  public float getLevel() {
    return level;
  }

  /**
   * Only y matters: level is the distance from the touch to the frame bottom, clamped to
   * 0..frameHeight. With barY 100 and frameHeight 200, y 150 gives 150, y 40 gives 200 and y 320
   * gives 0.
   */
  public void updateLevel(float x, float y) {
    if (y <= barY) {
      level = frameHeight;
    } else if (y >= barY + frameHeight) {
      level = 0f;
    } else {
      level = frameHeight - (y - barY);
    }
  }

  public void draw(Canvas canvas, Paint paint) {
    canvas.drawBitmap(frameBitmap, barX, barY, paint);
    // The segment pitch is segmentHeight + segmentGap; with 8 and 2, level 150 lights 15 segments,
    // and the count is capped at the palette size.
    int activeSegments = (int) (level/(segmentHeight + segmentGap));
    if (activeSegments > ColorPalette.COLORS.length ){
      activeSegments = ColorPalette.COLORS.length;
    }
    for(int i=0;i<activeSegments && i<ColorPalette.COLORS.length;i++){
    	// Segment i takes palette colour i, so the lowest segments use the first colours.
    	int[] color = ColorPalette.colorAt(i);
    	paint.setARGB(255, color[0], color[1], color[2]);
    	float y = segmentBaseY  - i * (segmentHeight + segmentGap);
    	canvas.drawRect(segmentX, y, segmentX + segmentWidth, y + segmentHeight, paint);
    }
    // The cap sits just left of the frame, centred vertically on the top edge of the highest lit
    // segment.
    canvas.drawBitmap(capBitmap, 
        barX - capWidth,
        segmentBaseY  - (activeSegments - 1) * (segmentHeight + segmentGap) - capHeight/2f, paint);
  }

  public float getHeight() {
    return frameHeight;
  }

  public boolean isHit(float x, float y){
	  // The box is padded 50 px sideways and 10 px vertically, so touches just beside the bar
	  // still count.
	  return ScreenLayout.containsPoint(x, y, barX-hitPaddingX, barY-hitPaddingY, frameWidth +hitPaddingX*2, frameHeight+hitPaddingY*2);
  }
}
