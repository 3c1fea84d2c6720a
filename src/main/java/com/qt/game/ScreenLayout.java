/*
 * Holds the game's layout as mutable statics written in an 800 x 480 design space. applyScreenSize
 * records the real screen size and derives per-axis scale factors. It takes offsets and one
 * uniform ratio from LayoutCalculator and multiplies most positions and sizes by that ratio.
 * Fields that initialise from other fields, such as the button rows, gauge segment origin, spin
 * button and logo positions, compute from design values at class load and are then scaled along
 * with the rest.
 */
package com.qt.game;

public class ScreenLayout {
    /**
     * Null until applyScreenSize runs. GameView and LogoView read its ratio when their surfaces
     * are created.
     */
    public static ScreenLayout2 metrics;
    public static float scaleX;
    public static float scaleY;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Added to every Sprite's position when drawing, so sprite coordinates are board-relative and
     * the offset places them on screen.
     */
    public static float offsetX;
    public static float offsetY;
    public static float sidePanelX = 691.0f;
    public static float boardWidth = 672.0f;
    public static float boardHeight = 414.0f;
    public static float boardPadding = 30.0f;
    public static float boardInset = 37.0f;
    public static float boardInnerWidth = 67.0f;
    public static float outerSlotOffset = 20.0f;
    public static float innerSlotOffset = 30.0f;
    public static float boardMargin = 5.0f;
    public static float boardTopMargin = 6.0f;
    public static float radiusSmall = 20.0f;
    public static float radiusLarge = 23.0f;
    public static float radiusXL = 32.0f;
    public static float spriteSize = 26.0f;
    public static float trackLength = 350.0f;
    public static float ballGap = 3.0f;
    public static float pathLength = 218.0f;
    public static float pathUnit = 150.0f;
    /**
     * Computed at class load from the unscaled pathUnit: 1.3 / 150 ≈ 0.00867. It is never
     * rescaled, so it keeps that value after pathUnit is multiplied by the ratio.
     */
    public static float pathStep = 1.3f / pathUnit;
    public static float timeStep = 0.05f;
    public static float damping = 0.996f;
    public static float minSpeed = 1.5f;
    public static float cueBasePower = 10.0f;
    public static float gaugeX = 704.0f;
    public static float gaugeY = 57.0f;
    public static float gaugeSegmentHeight = 56.0f;
    public static float gaugeSegmentWidth = 8.0f;
    public static float gaugeSegmentGap = 2.1f;
    public static float gaugeSegmentX = 3.5f + gaugeX;
    public static float gaugeSegmentY = gaugeY - 14.0f;
    public static float powerButtonX = 693.0f;
    public static float powerButtonY = 315.0f;
    public static float leftSpinButtonX = 550.0f;
    public static float leftSpinButtonY = 420.0f;
    public static float rightSpinButtonX = leftSpinButtonX - 100.0f;
    public static float rightSpinButtonY = leftSpinButtonY;
    public static float upperY = 556.0f;
    public static float bottomY = 424.0f;
    public static float buttonY1 = 180.0f;
    /**
     * In design units the rows are 180, 270 and 360, each later multiplied by the ratio.
     */
    public static float buttonY2 = buttonY1 + 90.0f;
    public static float buttonY3 = buttonY2 + 90.0f;
    public static float musicToggleY = 180.0f;
    public static float soundToggleY = 320.0f;
    public static float delayButtonX = 20.0f;
    public static float delayButtonY = leftSpinButtonY + 5.0f;
    public static float tableButtonX = 100.0f;
    public static float tableButtonY = leftSpinButtonY + 3.0f;
    public static float cueButtonX = 200.0f;
    public static float cueButtonY = leftSpinButtonY + 3.0f;
    public static float delayCountX = 95.0f;
    public static float delayCountY = leftSpinButtonY + 16.0f;
    /**
     * scaleX and scaleY divide the real screen size by these two values, and the values themselves
     * are never scaled.
     */
    static int designWidth = 800;
    static int designHeight = 480;
    static float logoWidth = 200.0f;
    static float logoBaseHeight = 130.0f;
    static float logoHeight = 161.0f;
    /**
     * (130 / 200) * 161 = 104.65 in design units, taken before either input is scaled.
     */
    static float logoScale = (logoBaseHeight / logoWidth) * logoHeight;
    /**
     * designWidth / 2 is integer division, giving 400 - 100 = 300.
     */
    static float logoX = (designWidth / 2) - (logoWidth / 2.0f);
    /**
     * (480 / 2) - 60 = 180 in design units.
     */
    static float logoY = (designHeight / 2) - 60;
    static float padSmall = 10.0f;
    static float padLarge = 30.0f;
    static float tenPx = 10.0f;
    /**
     * Both stay unscaled, so this is always 0.1.
     */
    static float inverseTenPx = 1.0f / tenPx;
    static int frameCount = 20;
    static float timerX = 785.0f;
    static float timerY = 8.0f;
    static float dateIconX = 230.0f;
    static float scoreIconX = 500.0f;
    static float recordIconY = 170.0f;
    static float bannerY = 150.0f;
    static float titleSize = 150.0f;

    /**
     * Call this once. Every *= compounds, so a second call would apply the ratio twice. timeStep,
     * damping, minSpeed, pathStep and the design sizes stay unscaled. Sprite copies spriteSize and
     * pathUnit into static finals when that class initialises, so this must run before Sprite is
     * first used.
     */
    public static void applyScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Example: a 1280 x 720 screen gives scaleX 1.6 and scaleY 1.5. The positions below use
        // metrics.ratio instead, so they scale by one factor on both axes.
        scaleX = width / ((float) designWidth);
        scaleY = height / ((float) designHeight);
        metrics = LayoutCalculator.computeLayout(width, height);
        offsetX = metrics.offsetX;
        offsetY = metrics.offsetY;
        // Each value is multiplied in place. With a ratio of 1.5, for instance, sidePanelX goes
        // from 691 to 1036.5.
        sidePanelX *= metrics.ratio;
        boardWidth *= metrics.ratio;
        boardHeight *= metrics.ratio;
        boardPadding *= metrics.ratio;
        boardInset *= metrics.ratio;
        boardInnerWidth *= metrics.ratio;
        outerSlotOffset *= metrics.ratio;
        innerSlotOffset *= metrics.ratio;
        spriteSize *= metrics.ratio;
        trackLength *= metrics.ratio;
        ballGap *= metrics.ratio;
        pathLength *= metrics.ratio;
        pathUnit *= metrics.ratio;
        boardMargin *= metrics.ratio;
        boardTopMargin *= metrics.ratio;
        radiusSmall *= metrics.ratio;
        radiusLarge *= metrics.ratio;
        radiusXL *= metrics.ratio;
        cueBasePower *= metrics.ratio;
        gaugeX *= metrics.ratio;
        gaugeY *= metrics.ratio;
        gaugeSegmentHeight *= metrics.ratio;
        gaugeSegmentWidth *= metrics.ratio;
        gaugeSegmentGap *= metrics.ratio;
        gaugeSegmentX *= metrics.ratio;
        gaugeSegmentY *= metrics.ratio;
        powerButtonX *= metrics.ratio;
        powerButtonY *= metrics.ratio;
        leftSpinButtonX *= metrics.ratio;
        leftSpinButtonY *= metrics.ratio;
        rightSpinButtonX *= metrics.ratio;
        rightSpinButtonY *= metrics.ratio;
        upperY *= metrics.ratio;
        bottomY *= metrics.ratio;
        buttonY1 *= metrics.ratio;
        buttonY2 *= metrics.ratio;
        buttonY3 *= metrics.ratio;
        musicToggleY *= metrics.ratio;
        soundToggleY *= metrics.ratio;
        delayCountX *= metrics.ratio;
        delayCountY *= metrics.ratio;
        delayButtonX *= metrics.ratio;
        delayButtonY *= metrics.ratio;
        tableButtonX *= metrics.ratio;
        tableButtonY *= metrics.ratio;
        cueButtonX *= metrics.ratio;
        cueButtonY *= metrics.ratio;
        logoWidth *= metrics.ratio;
        logoBaseHeight *= metrics.ratio;
        logoHeight *= metrics.ratio;
        logoScale *= metrics.ratio;
        logoX *= metrics.ratio;
        logoY *= metrics.ratio;
        padSmall *= metrics.ratio;
        padLarge *= metrics.ratio;
        timerX *= metrics.ratio;
        timerY *= metrics.ratio;
        dateIconX *= metrics.ratio;
        scoreIconX *= metrics.ratio;
        recordIconY *= metrics.ratio;
        bannerY *= metrics.ratio;
        titleSize *= metrics.ratio;
    }

    /**
     * Both edges are inclusive. A 10 x 10 box at (0, 0) contains (10, 10) but not (10.1, 0).
     */
    public static boolean containsPoint(float x, float y, float left, float top, float width, float height) {
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }
}
