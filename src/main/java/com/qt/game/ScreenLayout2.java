/*
 * Result of LayoutCalculator: whole-pixel offsets that centre the scaled stage, the scale ratio
 * and the orientation, with toString for printing.
 */
package com.qt.game;

public class ScreenLayout2 {
  int offsetX, offsetY;
  float ratio;
  Orientation orientation;

  public ScreenLayout2(int offsetX, int offsetY, float ratio, Orientation orientation) {
    super();
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.ratio = ratio;
    this.orientation = orientation;
  }

  @Override
  public String toString() {
    return "offsetX=" + offsetX + ", offsetY=" + offsetY + ", ratio="
    + ratio + ", " + orientation;
  }
}
