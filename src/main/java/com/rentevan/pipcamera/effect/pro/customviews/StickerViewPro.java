/*
 * Holds a stack of sticker bitmaps, each with its own Matrix, and lets the user move, rotate,
 * scale and delete the focused one by touch. addSticker and setFocusSticker keep the chosen
 * sticker at the end of the list, so it is drawn last and focusIndex points at it. onDraw maps
 * each sticker's source points through its matrix into the mapped points. Every hit test and pivot
 * calculation in dispatchTouchEvent reads those mapped points, so they reflect the last draw, not
 * the latest matrix change. The focused sticker gets a border, a control handle on mapped corner
 * 4/5 and a delete handle on corner 0/1.
 */
package com.rentevan.pipcamera.effect.pro.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentevan.pipcamera.effect.pro.R;
import com.rentevan.pipcamera.effect.pro.utils.AppInstallChecker;

import java.util.ArrayList;
import java.util.List;

public class StickerViewPro extends View {

    /**
     * Finger position last applied to the matrix; rotation deltas and drag steps are measured from
     * it.
     */
    private float lastX;
    private float lastY;

    /**
     * Gesture mode chosen on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean translating;
    private boolean rotating;

    private List<StickerItem> stickers;
    private int focusIndex;

    private Bitmap controlBitmap;
    private Bitmap deleteBitmap;

    private float controlWidth;
    private float controlHeight;

    private float deleteWidth;
    private float deleteHeight;

    /**
     * Set on a press over the control handle. It is the finger's distance from the pivot minus
     * corner 0's distance from it, so scaling starts without a jump.
     */
    private float dragOffset;

    /**
     * View rectangle built on the first touch event from the measured size and reused for every
     * later drag check.
     */
    private RectF bounds;
    /**
     * Set when a press starts on the delete handle; removal happens only if the release also lands
     * on it.
     */
    private boolean deleteArmed = false;


    public StickerViewPro(Context context) {
        this(context, null);
    }

    public StickerViewPro(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerViewPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stickers = new ArrayList<>();
        focusIndex = -1;
        loadBitmaps();
    }

    /**
     * Handle sizes are cached because draw offsets and hit boxes centre each handle on its corner.
     */
    private void loadBitmaps() {
        controlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_control);
        controlWidth = controlBitmap.getWidth();
        controlHeight = controlBitmap.getHeight();
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        deleteWidth = deleteBitmap.getWidth();
        deleteHeight = deleteBitmap.getHeight();
    }


    public void addSticker(Bitmap bitmap) {
        Point screenSize = AppInstallChecker.getScreenSize(getContext());
        StickerItem sticker = new StickerItem(bitmap, screenSize.x, screenSize.x);
        stickers.add(sticker);
        focusIndex = stickers.size() - 1;
        setFocusSticker(focusIndex);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {

                // Refreshes the mapped points from the current matrix before drawing; the touch
                // code reads these values rather than the matrix.
                stickers.get(i).getMatrix().mapPoints(stickers.get(i).getMappedPoints(), stickers.get(i).getSourcePoints());
                canvas.drawBitmap(stickers.get(i).getBitmap(), stickers.get(i).getMatrix(), null);

                // The border is a closed loop through mapped corners 0-1, 2-3, 4-5 and 6-7.
                if (stickers.get(i).isFocused()) {
                    canvas.drawLine(stickers.get(i).getMappedPoints()[0], stickers.get(i).getMappedPoints()[1], stickers.get(i).getMappedPoints()[2], stickers.get(i).getMappedPoints()[3], stickers.get(i).getBorderPaint());
                    canvas.drawLine(stickers.get(i).getMappedPoints()[2], stickers.get(i).getMappedPoints()[3], stickers.get(i).getMappedPoints()[4], stickers.get(i).getMappedPoints()[5], stickers.get(i).getBorderPaint());
                    canvas.drawLine(stickers.get(i).getMappedPoints()[4], stickers.get(i).getMappedPoints()[5], stickers.get(i).getMappedPoints()[6], stickers.get(i).getMappedPoints()[7], stickers.get(i).getBorderPaint());
                    canvas.drawLine(stickers.get(i).getMappedPoints()[6], stickers.get(i).getMappedPoints()[7], stickers.get(i).getMappedPoints()[0], stickers.get(i).getMappedPoints()[1], stickers.get(i).getBorderPaint());
                    canvas.drawBitmap(controlBitmap, stickers.get(i).getMappedPoints()[4] - controlWidth / 2f, stickers.get(i).getMappedPoints()[5] - controlHeight / 2f, null);
                    canvas.drawBitmap(deleteBitmap, stickers.get(i).getMappedPoints()[0] - deleteWidth / 2f, stickers.get(i).getMappedPoints()[1] - deleteHeight / 2f, null);
                }
            }
        }
    }

    /**
     * The hit box is a control-sized rectangle centred on mapped corner 4/5 of the focused
     * sticker. A 40x40 handle at (300, 200) accepts x 280..320 and y 180..220.
     */
    private boolean hitControl(final float x, final float y) {
        final float px = stickers.get(focusIndex).getMappedPoints()[4];
        final float py = stickers.get(focusIndex).getMappedPoints()[5];
        final RectF rect = new RectF(px - (controlWidth / 2), py - (controlHeight / 2), px + (controlWidth / 2), py + (controlHeight / 2));
        return rect.contains(x, y);
    }

    private boolean hitDelete(final float x, final float y) {
        final float px = stickers.get(focusIndex).getMappedPoints()[0];
        final float py = stickers.get(focusIndex).getMappedPoints()[1];

        final RectF rect = new RectF(px - (deleteWidth / 2), py - (deleteHeight / 2), px + (deleteWidth / 2), py + (deleteHeight / 2));
        return rect.contains(x, y);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        if (bounds == null) {
            bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        if (stickers.size() > 0) {
            if (focusIndex < 0) {
                return true;
            }

            final float x = event.getX();
            final float y = event.getY();
            // The control handle is checked first, then the delete handle, then the sticker
            // bodies, so a press on a handle acts on the focused sticker even where another
            // sticker overlaps it. Actions other than down, move, up and cancel match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (hitControl(x, y)) {
                        rotating = true;
                        lastY = y;
                        lastX = x;
                        // Example: corner 0 lies 100 from the pivot and the press is 120 from it,
                        // so dragOffset is 20.
                        final float r1 = distanceToCenter(stickers.get(focusIndex).getMappedPoints()[0], stickers.get(focusIndex).getMappedPoints()[1]);
                        final float r2 = distanceToCenter(x, y);
                        dragOffset = r2 - r1;
                        return true;
                    } else if (hitDelete(x, y)) {
                        // This press only arms deletion; it leaves the switch and the method still
                        // returns true.
                        deleteArmed = true;
                    } else if (findStickerAt(x, y)) {
                        lastY = y;
                        lastX = x;
                        translating = true;
                        invalidate();
                        return true;
                    } else {
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (rotating) {
                        // Rotates about the point at mapped indices 8/9 by the change in the
                        // finger's angle around that point since the last event.
                        stickers.get(focusIndex).getMatrix().postRotate(rotationDelta(event), stickers.get(focusIndex).getMappedPoints()[8], stickers.get(focusIndex).getMappedPoints()[9]);

                        final float r2 = distanceToCenter(stickers.get(focusIndex).getMappedPoints()[0], stickers.get(focusIndex).getMappedPoints()[1]);
                        // Continuing the example: a finger 170 from the pivot gives r3 150, and
                        // with corner 0 still 100 away the scale is 1.5. It is applied only if the
                        // sticker's accumulated scale stays within 0.5..5.0; otherwise the scale
                        // step is dropped while the rotation still applies. d2 is |r2 - r3|, so
                        // equal radii skip scaling.
                        final float r3 = distanceToCenter(x, y) - dragOffset;

                        final double d2 = Math.sqrt((r2 - r3) * (r2 - r3));
                        if (d2 > 0) {
                            final float scale = r3 / r2;
                            final float sf = stickers.get(focusIndex).getScale() * scale;
                            if (sf >= 0.5f && sf <= 5.0f) {
                                stickers.get(focusIndex).getMatrix().postScale(scale, scale, stickers.get(focusIndex).getMappedPoints()[8], stickers.get(focusIndex).getMappedPoints()[9]);
                                stickers.get(focusIndex).setScale(sf);
                            }
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    } else if (translating) {
                        final float dx = x - lastX;
                        final float dy = y - lastY;
                        rotating = false;

                        final double d1 = Math.sqrt(dx * dx + dy * dy);

                        // Steps of 2 pixels or less are ignored without updating lastX/lastY, so
                        // small moves add up until they pass the threshold. A step that would
                        // carry the pivot outside bounds is also dropped.
                        if (d1 > 2) {
                            if (isInBounds(dx, dy)) {
                                stickers.get(focusIndex).getMatrix().postTranslate(dx, dy);
                                postInvalidate();
                                lastX = x;
                                lastY = y;
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Deletion needs both the arming press and the release on the handle. There is
                    // no break, so execution falls into ACTION_CANCEL and resets all gesture
                    // state.
                    if (hitDelete(x, y) && deleteArmed) {
                        removeFocusedSticker();
                    }
                case MotionEvent.ACTION_CANCEL:
                    lastY = lastX = 0;
                    rotating = false;
                    translating = false;
                    deleteArmed = false;
                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * Afterwards focusIndex points at the new last sticker, or is -1 when the list is empty.
     */
    private void removeFocusedSticker() {
        stickers.remove(focusIndex);
        focusIndex = stickers.size() - 1;
        invalidate();
    }

    /**
     * Tests where the pivot at mapped indices 8/9 would land after the move, not where the corners
     * would, so part of a sticker can still go past the view's edge.
     */
    private boolean isInBounds(final float mvx, final float mvy) {
        final float mpx = stickers.get(focusIndex).getMappedPoints()[8];
        final float mpy = stickers.get(focusIndex).getMappedPoints()[9];
        final float x = mvx + mpx;
        final float y = mvy + mpy;
        return bounds.contains(x, y);
    }

    private float distanceToCenter(float x, float y) {
        return (float) AppInstallChecker.distance(x, y, stickers.get(focusIndex).getMappedPoints()[8], stickers.get(focusIndex).getMappedPoints()[9]);
    }

    /**
     * Both angles come from atan2 around the pivot, in degrees, with y pointing down on screen. A
     * finger moving from directly right of the pivot to directly below it gives +90, which
     * postRotate turns clockwise.
     */
    private float rotationDelta(MotionEvent e) {
        float deg1 = angleToCenter(lastX, lastY);
        float deg2 = angleToCenter(e.getX(), e.getY());
        return deg2 - deg1;
    }

    private float angleToCenter(float x, float y) {
        float adj = x - stickers.get(focusIndex).getMappedPoints()[8];
        float opp = y - stickers.get(focusIndex).getMappedPoints()[9];
        return (float) Math.toDegrees(Math.atan2(opp, adj));
    }


    /**
     * Scans from the end because the last sticker is drawn on top. The first hit wins and
     * setFocusSticker moves it to the end.
     */
    private boolean findStickerAt(final double x, final double y) {
        boolean found = false;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(x, y, stickers.get(i))) {
                found = true;
                setFocusSticker(i);
                break;
            }
        }
        if (!found) {
            setFocusSticker(-1);
        }
        return found;
    }

    private boolean isPointInSticker(final double x, final double y, final StickerItem currentSticker) {
        boolean result = false;
        final float src[] = currentSticker.getMappedPoints();
        final int centerX = 8;
        final int centerY = 9;
        // topMidpoint is the midpoint between the corners at 0 and 2, and baseLength is the distance
        // from the centre to it (half the height); rightMidpoint is the midpoint of the right side,
        // sideLength half the width.
        final PointD topMidpoint = AppInstallChecker.midpoint(src[0], src[1], src[2], src[3]);
        final double baseLength = AppInstallChecker.distance(src[centerX], src[centerY], topMidpoint.getX(), topMidpoint.getY());
        final PointD rightMidpoint = AppInstallChecker.midpoint(src[2], src[3], src[4], src[5]);
        final double sideLength = AppInstallChecker.distance(src[centerX], src[centerY], rightMidpoint.getX(), rightMidpoint.getY());
        final double aLeft = AppInstallChecker.distance(src[centerX], src[centerY], x, y);
        // Points within the shorter half-size of the centre count as inside without further checks.
        if (aLeft <= Math.min(baseLength, sideLength)) {
            result = true;
        } else {
            // Heron's formula gives the area of the triangle formed by the centre, the top
            // midpoint and the touch. Twice that area over baseLength is the touch's distance from
            // the centre-to-top axis, which is compared with the half width. The second triangle
            // gives the distance from the centre-to-right axis, compared with the half height.
            // Example: an axis-aligned sticker with half sizes 50 and 30 and a touch offset (40,
            // 20) gives aLeft about 44.7, leftH 40 and rightH 20, so the touch is inside.
            final double bLeft = AppInstallChecker.distance(topMidpoint.getX(), topMidpoint.getY(), x, y);
            final double s1 = (baseLength + aLeft + bLeft) / 2;
            final double areaLeft = Math.sqrt(s1 * (s1 - baseLength) * (s1 - aLeft) * (s1 - bLeft));
            final double leftH = 2 * areaLeft / baseLength;
            if (leftH > sideLength) {
                result = false;
            } else {
                final double cRight = AppInstallChecker.distance(rightMidpoint.getX(), rightMidpoint.getY(), x, y);
                final double s2 = (sideLength + aLeft + cRight) / 2;
                final double areaRight = Math.sqrt(s2 * (s2 - sideLength) * (s2 - aLeft) * (s2 - cRight));
                final double rightH = 2 * areaRight / sideLength;
                if (rightH > baseLength) {
                    result = false;
                } else {
                    result = leftH <= sideLength && rightH <= baseLength;
                }
            }
        }
        return result;
    }


    // Marks the sticker at index as focused and moves it to the top of the list;
    // without a match the last sticker is moved instead.
    private void setFocusSticker(final int index) {
        int focused = stickers.size() - 1;
        for (int i = 0; i < stickers.size(); i++) {
            if (i == index) {
                stickers.get(i).setFocused(true);
                focused = i;
            } else {
                stickers.get(i).setFocused(false);
            }
        }
        // Example: with [A, B, C] and index 0, A becomes focused, the list becomes [B, C, A] and
        // focusIndex is 2.
        stickers.add(stickers.remove(focused));
        focusIndex = stickers.size() - 1;
    }
}
