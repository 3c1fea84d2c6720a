/*
 * Screen orientation tags; LayoutCalculator picks HP when width exceeds height, otherwise SP.
 */
package com.qt.game;

enum Orientation
{
	HP,
	SP
}
