/*
 * Contract for a touch detector that reports drags, flings and scaling to a listener.
 */
package com.valbevo.finance.android.views.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
