package com.rentevan.pipcamera.effect.pro.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGalleryPro extends Gallery {

    public MyGalleryPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGalleryPro(Context context) {
        super(context);
    }

    /**
     * Callback to indicate the user tapped this view.
     *
     * @param event The event
     * @return True if the event was handled.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // The tap is handled first, then the press handling runs again for the same event. The tap
        // result is returned unchanged.
        boolean result = super.onSingleTapUp(event);

        onDown(event);
        return result;
    }
}
