/*
 * Tests whether balls overlap or collide, and on a collision that closes the gap changes both
 * sprites' velocities in place with an equal-mass exchange along the line of centres.
 */
package com.qt.game;

/**
 * Geometry of the balls, which are Sprite.SIZE squares placed by their top-left corner, so two
 * positions differ by as much as the centres do.
 */
public class Collision {
	/** Length of the vector {dx, dy}. */
	public static float distance(float[] vector) {
		return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]);
	}

	public static float distanceSquared(float[] a, float[] b) {
		float dx = a[0] - b[0];
		float dy = a[1] - b[1];
		return dx * dx + dy * dy;
	}

	/** Whether a ball placed at position would overlap other. */
	public static boolean overlaps(float[] position, Sprite other) {
		// Compares squared distances, so no square root is needed; centres exactly SIZE apart do
		// not count as overlapping.
		return distanceSquared(position, new float[] { other.getX(), other.getY() }) < Sprite.SIZE * Sprite.SIZE;
	}

	/**
	 * Whether mover, moved to position, would meet other. When they meet while closing in, the
	 * balls, of equal mass, exchange the parts of their velocities along the line of centres
	 * (taken from where mover stands), so the one that was struck moves on and the other keeps
	 * only its sideways part.
	 */
	public static boolean collides(float[] position, Sprite mover, Sprite other) {
		if (!overlaps(position, other)) {
			return false;
		}
		float nx = other.getX() - mover.getX();
		float ny = other.getY() - mover.getY();
		float length = distance(new float[] { nx, ny });
		// Coincident positions give no line of centres, so they count as a collision with
		// velocities untouched; this also avoids dividing by zero.
		if (length == 0) {
			return true;
		}
		nx /= length;
		ny /= length;
		float moverPart = mover.velocityX * nx + mover.velocityY * ny;
		float otherPart = other.velocityX * nx + other.velocityY * ny;
		// The exchange happens only when mover gains on other along the normal; if they already
		// separate, nothing changes. Example: mover at 100 along x, other at 0, normal (1, 0):
		// mover ends at 0 and other at 100.
		if (moverPart > otherPart) {
			mover.velocityX += (otherPart - moverPart) * nx;
			mover.velocityY += (otherPart - moverPart) * ny;
			other.velocityX += (moverPart - otherPart) * nx;
			other.velocityY += (moverPart - otherPart) * ny;
		}
		return true;
	}
}
