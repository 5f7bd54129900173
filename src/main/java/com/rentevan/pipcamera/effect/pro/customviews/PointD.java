/*
 * Holds an immutable pair of double coordinates, such as the centre that
 * AppInstallChecker.midpoint returns.
 */
package com.rentevan.pipcamera.effect.pro.customviews;

/**
 * A point with double coordinates.
 */
public class PointD {
	private final double x;
	private final double y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
