package com.rentevan.pipcamera.effect.pro.customviews;

/**
 * A two-dimensional vector of floats.
 */
public class Vector2 {
	private float x;
	private float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		set(x, y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(Vector2 other) {
		return set(x + other.x, y + other.y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getLength() {
		return (float) Math.hypot(x, y);
	}

	/**
	 * The signed angle in radians from a to b, within -PI..PI.
	 */
	public static float angleBetween(Vector2 a, Vector2 b) {
		double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
		return (float) Math.atan2(Math.sin(angle), Math.cos(angle));
	}
}
