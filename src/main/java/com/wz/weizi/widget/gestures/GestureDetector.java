package com.wz.weizi.widget.gestures;

import android.view.MotionEvent;

/**
 * Detects gestures from touch events and reports them to an
 * {@link OnGestureListener}.
 */
public interface GestureDetector {

	/**
	 * Each touch event is fed here; gestures are reported to the listener that was set.
	 */
	public boolean onTouchEvent(MotionEvent ev);

	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);
}
