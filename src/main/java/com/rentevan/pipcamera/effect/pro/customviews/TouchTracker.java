package com.rentevan.pipcamera.effect.pro.customviews;

import android.view.MotionEvent;

/**
 * Keeps the current and previous position of up to maxTouches pointers, in the order they went
 * down.
 */
public class TouchTracker {
	private final int maxTouches;
	private final Vector2[] points;
	private final Vector2[] previousPoints;
	private int touchCount;

	public TouchTracker(int maxTouches) {
		this.maxTouches = maxTouches;
		points = new Vector2[maxTouches];
		previousPoints = new Vector2[maxTouches];
		for (int i = 0; i < maxTouches; i++) {
			points[i] = new Vector2();
			previousPoints[i] = new Vector2();
		}
	}

	/**
	 * Takes the pointers of the event. When the number of pointers changes, the previous positions
	 * start equal to the current ones, so nothing jumps; a lifted pointer no longer counts.
	 */
	public void update(MotionEvent event) {
		int action = event.getActionMasked();
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		int count = 0;
		for (int i = 0; !ended && i < event.getPointerCount() && count < maxTouches; i++) {
			if (i != lifted) {
				previousPoints[count].set(points[count].getX(), points[count].getY());
				points[count++].set(event.getX(i), event.getY(i));
			}
		}
		if (action != MotionEvent.ACTION_MOVE || count != touchCount) {
			for (int i = 0; i < count; i++) {
				previousPoints[i].set(points[i].getX(), points[i].getY());
			}
		}
		touchCount = count;
	}

	public int getTouchCount() {
		return touchCount;
	}

	public Vector2 getPoint(int i) {
		return points[i];
	}

	public Vector2 getPreviousPoint(int i) {
		return previousPoints[i];
	}

	public Vector2 getDelta(int i) {
		return new Vector2(points[i].getX() - previousPoints[i].getX(),
				points[i].getY() - previousPoints[i].getY());
	}

	public Vector2 getVector(int i, int j) {
		return new Vector2(points[j].getX() - points[i].getX(), points[j].getY() - points[i].getY());
	}

	public Vector2 getPreviousVector(int i, int j) {
		return new Vector2(previousPoints[j].getX() - previousPoints[i].getX(),
				previousPoints[j].getY() - previousPoints[i].getY());
	}
}
