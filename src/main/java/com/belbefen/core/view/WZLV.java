/*
 * Extends ListView with constructors that only forward to ListView, so at run time it behaves as a
 * plain list.
 */
package com.belbefen.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ListView;

public class WZLV extends ListView {
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public WZLV(Context context) {
		super(context);
	}

	public WZLV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WZLV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
