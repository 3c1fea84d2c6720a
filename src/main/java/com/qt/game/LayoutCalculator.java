/*
 * Fits an 800×480 reference stage into the screen (480×800 when the screen is not wider than
 * tall), using one uniform ratio and centering the stage on the axis with room to spare.
 */
package com.qt.game;

public class LayoutCalculator {

  public static ScreenLayout2 computeLayout(float screenWidth, float screenHeight) {
    // A square screen counts as SP.
    Orientation orientation = (screenWidth > screenHeight) ? Orientation.HP : Orientation.SP;
    System.out.println(orientation);
    ScreenLayout2 layout = null;
    if (orientation == Orientation.HP) {
      float aspectRatio = screenWidth / screenHeight;
      // HP
      if (aspectRatio > (800f / 480f)) {
        // 画面が基準より横長なので、高さを基準に拡大縮小する
        System.out.println("ffffffffffffffffffffffffff hp");
        float ratio = screenHeight / 480f;
        float offsetX = (screenWidth - (800f * ratio)) / 2f;
        System.out.println("ffffffffffffffffffffffffff hp offsetX: " + offsetX);

        // The offsets are truncated to int here.
        layout = new ScreenLayout2((int) offsetX, 0, ratio, orientation);
      } else {
        // 幅を基準に拡大縮小する
        float ratio = screenWidth / 800f;
        float offsetY = (screenHeight - (480f * ratio)) / 2f;
        layout = new ScreenLayout2(0, (int) offsetY, ratio, orientation);
      }
    }
    // SP
    if (orientation == Orientation.SP) {
      float aspectRatio = screenWidth / screenHeight;
      if (aspectRatio > (480f / 800f)) {
        // 画面が基準より横長なので、高さを基準に拡大縮小する
        float ratio = screenHeight / 800f;
        float offsetX = (screenWidth - (480f * ratio)) / 2f;
        layout = new ScreenLayout2((int) offsetX, 0, ratio, orientation);
      } else {
        // 幅を基準に拡大縮小する
        float ratio = screenWidth / 480f;
        float offsetY = (screenHeight - (800f * ratio)) / 2f;
        layout = new ScreenLayout2(0, (int) offsetY, ratio, orientation);
      }
    }

    // The orientation is HP or SP, so one of the two branches always sets layout.
    return layout;
  }
}
