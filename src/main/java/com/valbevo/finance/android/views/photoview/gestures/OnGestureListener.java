/*
 * Callbacks for drag offsets, fling velocities from a start point, and scaling around a focus.
 */
package com.valbevo.finance.android.views.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
