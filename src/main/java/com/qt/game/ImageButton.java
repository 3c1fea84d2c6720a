/*
 * Bitmap button that draws its pressed or normal image at a fixed screen spot and tests touches
 * against a box padded around it.
 */
package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageButton {
  Bitmap pressedImage;
  Bitmap normalImage;
  boolean pressed = false;
  int width, height;
  float x, y;
  private int hitPadding = 20;

  public ImageButton(Bitmap pressedImage, Bitmap normalImage, float x, float y) {
    super();

    this.pressedImage = pressedImage;
    this.normalImage = normalImage;
    // The screen offset is added once here, so x and y are final screen coordinates for both
    // drawing and hit tests.
    this.x = x + ScreenLayout.offsetX;
    this.y = y + ScreenLayout.offsetY;
    // The size comes from the normal image and is used for both states.
    this.width = normalImage.getWidth();
    this.height = normalImage.getHeight();
  }

  public void press() {
    this.pressed = true;
  }

  public void draw(Canvas canvas, Paint paint) { 
    if (this.pressed) {
      canvas.drawBitmap(pressedImage, x, y, paint);
    } else {
      canvas.drawBitmap(normalImage, x, y, paint);
    }
  }

  public boolean isHit(float x, float y) {
    // The box grows by hitPadding on each side: a 100×50 button at (200, 300) passes a box at
    // (180, 280) sized 140×90.
    return (ScreenLayout.containsPoint(x, y, this.x - hitPadding, this.y - hitPadding, width + hitPadding * 2, height + hitPadding * 2));
  }

  public void release() {
    this.pressed = false;
  }

}
