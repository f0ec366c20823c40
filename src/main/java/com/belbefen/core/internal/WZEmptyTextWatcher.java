/*
 * Text watcher that strips leading and trailing whitespace from the EditText it was built with.
 * The no-argument constructor leaves it with no field to edit, so it does nothing.
 */
package com.belbefen.core.internal;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 禁用空格的监听事件
 */
public class WZEmptyTextWatcher implements TextWatcher {
	private EditText editText;

	public WZEmptyTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public WZEmptyTextWatcher() {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText != null) {
			// Text that is a single space is cleared.
			if (s != null && s.toString().equals(" ")) {
				editText.setText("");
			} else if (s != null && s.toString().length() != s.toString().trim().length()) {
				String subString = s.toString().trim();
				editText.setText(subString);
				editText.requestFocus();
				editText.setSelection(subString.length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
