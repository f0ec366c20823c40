/*
 * Builds a labelled input row, with a label on the left and an edit field on the right, from
 * custom XML attributes. leftText sets the label and rightHintText the hint, inputType is a string
 * that getInputType maps to an input type, and maxLength caps the length, where 0 or an absent
 * value means no cap. setText and getText pass through to the edit field, so callers can treat the
 * row like a single text field.
 */
package com.belbefen.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.core.R;
import com.belbefen.core.internal.WZVQ;

public class WZICV extends LinearLayout {
	public TextView left_textview;
	public EditText right_editView;

	private WZVQ viewQuery = new WZVQ();

	public WZICV(Context context) {
		super(context);
		init(context, null, 0);
	}

	public WZICV(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public WZICV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater.from(getContext()).inflate(R.layout.input_view_layout,
				this, true);
		viewQuery.setView(this);
		// Both children are fetched after viewQuery is pointed at this view; the attribute reads
		// below depend on them being non-null.
		right_editView = viewQuery.findEditText(R.id.right_editview);
		left_textview = viewQuery.findTextView(R.id.left_textview);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.custom);
		left_textview.setText(a.getString(R.styleable.custom_leftText));

		right_editView.setHint(a.getString(R.styleable.custom_rightHintText));
		right_editView.setInputType(getInputType(a
				.getString(R.styleable.custom_inputType)));
		// Any non-zero value installs a single length filter, which replaces the field's existing
		// filters; 0, or the attribute being absent, leaves the filters unchanged.
		int maxLength = a.getInt(R.styleable.custom_maxLength, 0);
		if (maxLength != 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
			right_editView.setFilters(filters);
		}

		a.recycle();

	}

	public void setText(CharSequence text) {
		if (right_editView != null)
			right_editView.setText(text);
	}

	public Editable getText() {

		// Returns null only when the edit field is missing.
		return right_editView != null ? right_editView.getText() : null;

	}

	/**
	 * Compares the attribute string ignoring case, so "TEXTPASSWORD" still gives a password field.
	 * "number" maps to the phone input class, and any other value, null included, gives plain text
	 * with capitalised characters, because a literal's equalsIgnoreCase(null) is false.
	 */
	private int getInputType(String s) {

		if ("textEmailAddress".equalsIgnoreCase(s)) {
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		} else if ("textPassword".equalsIgnoreCase(s)) {
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		} else if ("number".equalsIgnoreCase(s)) {
			return InputType.TYPE_CLASS_PHONE;
		} else {
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
		}

	}

}
