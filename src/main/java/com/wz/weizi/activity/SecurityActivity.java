/*
 * Collects a phone number, prefilled from the "phone" extra, for a verification step. When the
 * right header button is pressed and the number passes the format check, it opens
 * SecurityCheckActivity with the phone and a type. The type defaults to "REGISTER" and can be
 * replaced by the "type" extra. A watcher keeps outer whitespace out of the phone field.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.SecurityRequest;

public class SecurityActivity extends BaseFragmentActivity {
	EditText user_login_username;
	Button login_btn;
	private SecurityRequest request;
	/**
	 * Passed on unchanged to the check screen; it stays "REGISTER" when no extras are given.
	 */
	private String type="REGISTER";

	/**
	 * Clears a lone space, and otherwise replaces text that has outer whitespace with its trimmed
	 * form, moving the cursor to the end.
	 */
	TextWatcher userNameWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s != null && s.toString().equals(" ")) {
				user_login_username.setText("");
			} else if (s != null
					&& s.toString().length() != s.toString().trim().length()) {
				String content = s.toString().trim();
				user_login_username.setText(content);
				user_login_username.requestFocus();
				user_login_username.setSelection(content.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void doAfter() {
		super.doAfter();
	}

	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_register;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		user_login_username.addTextChangedListener(userNameWatcher);

		viewQuery.addClickListner(headerView.leftButton,
				headerView.rightButton);
		Bundle bundle = getIntent().getExtras();
		// Starting without extras is allowed; the field stays empty and the type keeps its
		// default.
		if (bundle != null) {
			String phone = bundle.getString("phone", "");
			// The watcher is already attached, so a prefilled number with surrounding spaces is
			// trimmed straight away.
			user_login_username.setText(phone);
			type=bundle.getString("type", "REGISTER");
		}
		mTrackActivity = "获取验证码";
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		user_login_username = viewQuery.findEditText(R.id.user_login_username);
	}

	@Override
	public void onClick(View view) {
		// Read and trimmed before the switch, so every click reads it, including the back button.
		String phone = user_login_username.getText().toString().trim();
		switch (view.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.header_right:
			if (checkPhone(phone)) {
				goToCheckSecurity(phone);
			}
			break;
		default:
			break;

		}
	}

	private void goToCheckSecurity(String phone) {
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		// Forwards the type this screen was opened with, so the next screen knows which flow it
		// belongs to.
		bundle.putString("type", type);
		WZActivityHelper.startActivity(
				SecurityActivity.this, SecurityCheckActivity.class,
				bundle);
	}

	/**
	 * Returns false and shows a format toast when the phone fails the check; otherwise returns
	 * true with no message.
	 */
	private boolean checkPhone(String phone) {
		boolean b=true;
		if (!WZStringHelper.checkPhoneFormat(phone)) {
			WZT.showShort(this, "手机格式不对", android.R.drawable.ic_dialog_alert);
			b = false;
		}
		return b;
	}
}
