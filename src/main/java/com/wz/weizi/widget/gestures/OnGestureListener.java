package com.wz.weizi.widget.gestures;

/**
 * Listener used for callbacks when gestures are detected on the touch screen
 */
public interface OnGestureListener {

	/**
	 * A callback is made on this method when the user moves over the sample
	 * with his finger (or mouse) pressed down.
	 * 
	 * @param dx
	 * @param dy
	 */
	void onDrag(float dx, float dy);

	/**
	 * A callback is made on this method when the user scales the image using a
	 * gesture.
	 * 
	 * @param scaleFactor
	 * @param focusX
	 * @param focusY
	 */
	void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * A callback is made on this method when the user moves over the sample
	 * very fast with his finger (or mouse) and releases the mouse/finger.
	 * 
	 * @param startX
	 * @param startY
	 * @param velocityX
	 * @param velocityY
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);
}
