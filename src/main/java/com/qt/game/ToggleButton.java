/*
 * Two-part toggle: a left and a right bitmap drawn side by side, both switching together between
 * their on and off images. The on flag starts from the caller's value and changes only through
 * setOn and setOff. draw reads it on each frame, and GameView3 calls the hit tests to choose which
 * setter to call.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ToggleButton {
  Bitmap onImageLeft;// ON(選択された)
  Bitmap offImageLeft;// OFF(選択解除)
  float leftWidth, leftWidthCopy;
  Bitmap onImageRight;// ON(選択された)
  Bitmap offImageRight;// OFF(選択解除)
  float rightWidth, rightWidthCopy;
  float leftX, topY;
  float rightX, rightY;
  private boolean on = false;
  float extraWidth;

  public ToggleButton(Bitmap onBitmapLeft, Bitmap offBitmapLeft, Bitmap onBitmapRight,
      Bitmap offBitmapRight, float x, float y, boolean onState) {
    super();

    this.onImageLeft = onBitmapLeft;
    this.offImageLeft = offBitmapLeft;
    this.onImageRight = onBitmapRight;
    this.offImageRight = offBitmapRight;
    this.leftX = x;
    this.topY = y;
    this.leftWidth = onBitmapLeft.getWidth();
    this.leftWidthCopy = onBitmapLeft.getWidth();
    // extraWidth is still its default 0 here, so the right image starts at the left image's right
    // edge; setting extraWidth later does not move rightX.
    this.rightX = this.leftX + this.leftWidth + extraWidth;
    this.rightY = y;
    this.rightWidth = onBitmapRight.getWidth();
    this.rightWidthCopy = onBitmapRight.getWidth();
    this.on = onState;
  }

  public void setOn() {
    this.on = true;
  }

  public void draw(Canvas canvas, Paint paint) {
    // Positions come from the on images' widths and are used for the off images too.
    if (on) {
      canvas.drawBitmap(onImageLeft, leftX, topY, paint);
      // 右側
      canvas.drawBitmap(onImageRight, rightX, rightY, paint);
    } else {
      canvas.drawBitmap(offImageLeft, leftX, topY, paint);
      // 右側
      canvas.drawBitmap(offImageRight, rightX, rightY, paint);
    }
  }

  // 左側
  public boolean isHitLeft(int x, int y) {
    return (ScreenLayout.containsPoint(x, y, rightX, rightY, rightWidth / 2f, rightWidthCopy));
  }

  public void setOff() {
    this.on = false;
  }

  public boolean isHitRight(int x, int y) {
    return (ScreenLayout.containsPoint(x, y, rightX + rightWidth / 2, rightY, rightWidth / 2f,
    rightWidthCopy));
  }

}
