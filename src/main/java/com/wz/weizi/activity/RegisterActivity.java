/*
 * Shows a username, password and email form. Watchers strip leading and trailing whitespace from
 * the username and password as the user types. The fields are checked when the login button is
 * pressed. doInitDataes attaches the watchers and click listeners to views found in
 * doInitSubViews, so it relies on that method having run first. Clicks from the header and the
 * login button all arrive in onClick.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;

public class RegisterActivity extends BaseFragmentActivity {
	EditText user_login_username,user_login_password,user_login_email;
	Button login_btn;
	
	/**
	 * A single space clears the field. Otherwise, if trimming changes the length, the text is
	 * replaced by its trimmed form and the cursor moves to the end; for example " ab" becomes "ab"
	 * with the cursor at 2. setText fires this watcher again, but the trimmed text no longer
	 * differs, so it stops there.
	 */
	TextWatcher userNameWatcher = new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.toString().equals(" ")) {
					user_login_username.setText("");
				} else if (s != null&& s.toString().length() != s.toString().trim().length()) {
					String content = s.toString().trim();
					user_login_username.setText(content);
					user_login_username.requestFocus();
					user_login_username.setSelection(content.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		
	/**
	 * Applies the same trimming rule as the username watcher to the password field.
	 */
	TextWatcher userPassWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s != null && s.toString().equals(" ")) {
					user_login_password.setText("");
				} else if (s != null && s.toString().length() != s.toString().trim().length()) {					
					String content = s.toString().trim();
					user_login_password.setText(content);
					user_login_password.requestFocus();
					user_login_password.setSelection(content.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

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
		mTrackActivity="注册";
		user_login_username.addTextChangedListener(userNameWatcher);
		user_login_password.addTextChangedListener(userPassWatcher);
		
		// The right header button is registered too, but onClick has no case for it, so it falls
		// through to default.
		viewQuery.addClickListner(headerView.leftButton,headerView.rightButton,login_btn);
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView=viewQuery.findHeaderView(R.id.header);
		user_login_username = viewQuery.findEditText(R.id.user_login_username);
		user_login_password = viewQuery.findEditText(R.id.user_login_password);
		user_login_email = viewQuery.findEditText(R.id.user_login_email);
		login_btn = viewQuery.findButton(R.id.login_btn);
		// Makes the register_fields group visible for this screen.
		viewQuery.findView(R.id.register_fields).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.login_btn:
			// Compared untrimmed, but the watchers have already stripped outer spaces. The email
			// format is checked only after both fields are non-empty. Passing every check disables
			// the login button.
			if (user_login_username.getText().toString().equals("")||user_login_password.getText().toString().equals("")) {
				WZT.showShort(this, "用户名或密码不能为空", android.R.drawable.ic_dialog_alert);
			} else if (!WZStringHelper.checkEmailFormat(user_login_email.getText().toString())) {
				WZT.showShort(this, "邮箱格式不正确，请重新输入",android.R.drawable.ic_dialog_alert);
			} else {
				login_btn.setEnabled(false);
			}
			break;			
		default:
			break;
			
		}	
	}
}
