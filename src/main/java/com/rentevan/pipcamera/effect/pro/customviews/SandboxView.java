/*
 * Draws one bitmap that the user drags with one finger and scales and rotates with two. The
 * transform is kept as a position, a scale factor and a rotation in radians. onTouch passes each
 * MotionEvent to the TouchTracker, updates those three fields from the tracked pointer changes and
 * invalidates. onDraw then rebuilds the Matrix from them on every frame.
 */
package com.rentevan.pipcamera.effect.pro.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * This is a sandbox for experimenting with multi-touch.
 * In it you can position, scale and rotate an image.
 */
public class SandboxView extends View implements View.OnTouchListener {

    /**
     * rotation is held in radians and Matrix.postRotate takes degrees, so onDraw converts it here.
     */
    private static float toDegrees(float x) {
        return (float) (x * 180.0 / Math.PI);
    }

    /**
     * The bitmap to transform.
     */
    private final Bitmap sourceBitmap;

    /**
     * The bitmap width.
     */
    private final int bitmapWidth;

    /**
     * The bitmap height.
     */
    private final int bitmapHeight;

    private Matrix matrix = new Matrix();
    private Vector2 position = new Vector2();
    private float scale = 1;
    private float rotation = 0.0f;

    private TouchTracker touchTracker = new TouchTracker(2);
    private boolean centered = false;

    private Vector2 firstPointer = null;
    private Vector2 secondPointer = null;
    private Vector2 firstPrevPointer = null;
    private Vector2 secondPrevPointer = null;

    /**
     * @param context       the context
     * @param sourceBitmap  the bitmap to present
     */
    public SandboxView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring waits for the first draw because the view's size is known only after layout.
        // Integer division applies: a 401-pixel width gives x 200.
        if (!centered) {
            int w = getWidth();
            int h = getHeight();
            position.set(w / 2, h / 2);
            centered = true;
        }

        Paint paint = new Paint();

        // The matrix is rebuilt from scratch each frame, so the order below sets the result.
        // Moving the bitmap's centre to the origin first makes rotation and scale pivot on that
        // centre. Example: a 200x100 bitmap at scale 1 and rotation 0 in a 400x800 view ends with
        // its top-left corner at (100, 350).
        matrix.reset();

        matrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f);

        matrix.postRotate(toDegrees(rotation));

        matrix.postScale(scale, scale);

        matrix.postTranslate(position.getX(), position.getY());

        canvas.drawBitmap(sourceBitmap, matrix, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        firstPointer = null;
        secondPointer = null;
        firstPrevPointer = null;
        secondPrevPointer = null;

        try {
            touchTracker.update(event);

            if (touchTracker.getTouchCount() == 1) {
                firstPointer = touchTracker.getPoint(0);
                firstPrevPointer = touchTracker.getPreviousPoint(0);

                // With one pointer, the tracker's movement of pointer 0 since the last event is
                // added to the position, which pans the bitmap.
                position.add(touchTracker.getDelta(0));
            } else if (touchTracker.getTouchCount() == 2) {
                firstPointer = touchTracker.getPoint(0);
                firstPrevPointer = touchTracker.getPreviousPoint(0);
                secondPointer = touchTracker.getPoint(1);
                secondPrevPointer = touchTracker.getPreviousPoint(1);

                Vector2 currentVector = touchTracker.getVector(0, 1);
                Vector2 previousVector = touchTracker.getPreviousVector(0, 1);

                float currentLength = currentVector.getLength();
                float previousLength = previousVector.getLength();

                // Scale changes by the ratio of the current to the previous distance between the
                // two pointers; 100 to 150 multiplies it by 1.5. A zero previous distance would
                // divide by zero, so the scale is left alone then.
                if (previousLength != 0.0f) {
                    float scaleDelta = currentLength / previousLength;
                    scale *= scaleDelta;
                }

                float rotationDelta = Vector2.angleBetween(currentVector, previousVector);
                rotation -= rotationDelta;
            }

            invalidate();
        } catch (Throwable t) {
            // Do not crash on multitouch
        }

        // Returning true claims the whole gesture, so move and up events keep arriving even after
        // the handler threw.
        return true;
    }

}
