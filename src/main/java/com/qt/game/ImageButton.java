package com.qt.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageButton {
  Bitmap normalImage;
  Bitmap pressedImage;
  boolean pressed = false;
  int width, height;
  float x, y;
  private int hitPadding = 20;

  public ImageButton(Bitmap normalImage, Bitmap pressedImage, float x, float y) {
    super();

    this.normalImage = normalImage;
    this.pressedImage = pressedImage;
    // Offsets are added once here, so x and y are screen coordinates and isHit takes raw touch
    // positions.
    this.x = x + ScreenLayout.offsetX;
    this.y = y + ScreenLayout.offsetY;
    this.width = pressedImage.getWidth();
    this.height = pressedImage.getHeight();
  }

  public void press() {
    this.pressed = true;
  }

  public void draw(Canvas canvas, Paint paint) { 
	// 押された場合、押されていない状態で表示する。
    if (this.pressed) {
      canvas.drawBitmap(normalImage, x, y, paint);
    } else {
      canvas.drawBitmap(pressedImage, x, y, paint);
    }
  }

  public boolean isHit(float x, float y) {
    // Touch area extends 20 px beyond the image on every side.
    return (ScreenLayout.containsPoint(x, y, this.x - hitPadding, this.y - hitPadding, width + hitPadding * 2, height + hitPadding * 2));
  }

  public void release() {
    this.pressed = false;
  }

}
