/*
 * Builds a header bar with a left area, a right button and a title, configured from custom XML
 * attributes. showLeft defaults to true and showRight to false, rightText sets the button text and
 * may widen the button, bottomImage replaces the background and text sets the title. The shorter
 * constructors chain into the full one, so init runs exactly once.
 */
package com.belbefen.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.R;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.internal.WZLog;
import com.belbefen.core.internal.WZVQ;

public class WZHV extends RelativeLayout {
	public RelativeLayout leftButton;
	public Button rightButton;
	public TextView titleView;

	private WZVQ viewQuery = new WZVQ();

	public WZHV(Context context) {
		this(context, null);
	}

	public WZHV(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WZHV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		WZDisplayHelper.init(context);
		// With attachToRoot true, inflate returns the root, so view is this header itself, and the
		// background set below goes on the header.
		View view = mInflater.inflate(R.layout.wz_header_view_layout, this,
				true);
		viewQuery.setView(view);
		leftButton = viewQuery.findRelativeLayout(R.id.header_left);
		rightButton = viewQuery.findButton(R.id.header_right);
		titleView = viewQuery.findTextView(R.id.header_title);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.custom);

		// INVISIBLE hides the area but keeps its space, so the title doesn't shift when a side is
		// hidden.
		leftButton.setVisibility(a.getBoolean(R.styleable.custom_showLeft, true) ? VISIBLE
				: INVISIBLE);

		rightButton.setVisibility(a
				.getBoolean(R.styleable.custom_showRight, false) ? VISIBLE
				: INVISIBLE);
		// Runs only when showRight is true in XML, so that both the text and the width change
		// apply only to a shown button.
		if (a.getBoolean(R.styleable.custom_showRight, false)) {
			String rightStr = a.getString(R.styleable.custom_rightText);
			rightButton
					.setText(a.getString(R.styleable.custom_rightText));
			if (rightStr != null) {
				ViewGroup.LayoutParams parames = rightButton.getLayoutParams();
				// Scales the width from the layout value by the text length, dividing first in
				// integer arithmetic: a width of 90 px with the text "Save" becomes 90 / 3 * 4 =
				// 120 px.
				parames.width = parames.width / 3 * rightStr.length();
				rightButton.setLayoutParams(parames);
			}
			rightButton.setVisibility(VISIBLE);
		}

		Drawable bottomImageDrawable = a
				.getDrawable(R.styleable.custom_bottomImage);
		// Replaces the background only when the attribute is present; otherwise the inflated
		// layout's own background stays.
		if (bottomImageDrawable != null) {
			view.setBackgroundDrawable(bottomImageDrawable);
		}

		titleView.setText(a.getString(R.styleable.custom_text));

		WZLog.d("header", titleView.getText() + "");
		a.recycle();

	}

}
