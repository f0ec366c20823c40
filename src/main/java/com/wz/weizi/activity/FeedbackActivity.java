/*
 * Feedback form. The phone field is prefilled from the stored "user_phone" preference, and the
 * header's right button sends the trimmed text, the phone and a type flag through a
 * FeedbackRequest. Empty text only shows a warning. A successful reply closes the screen, and any
 * other reply shows a failure toast after the base handler runs.
 */
package com.wz.weizi.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.beans.FeedbackRequest;

/** 
 * @eclass FeedbackActivity 
 * @extends BaseFragmentActivity 
 *  意见反馈页面
 */
public class FeedbackActivity extends BaseFragmentActivity {



	private EditText et_content;	//内容
	private RadioButton rb_item0; //投诉
	private EditText user_login_username;
	@Override
	public int doGetContentViewId() {
		return R.layout.activity_feedback;
	}


	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// user_login_username must already have been found in doInitSubViews before this line
		// runs.
		user_login_username.setText(WZPreferenceHelper.readStringValue(mContext, "user_phone"));
		mTrackActivity = "意见反馈";
	}


	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		et_content = viewQuery.findEditText(R.id.et_content);
		user_login_username = viewQuery.findEditText(R.id.user_login_username);
		//投诉
		rb_item0 = viewQuery.findRadioButton(R.id.rb_item1);
		viewQuery.addClickListner(viewQuery.findRelativeLayout(R.id.header_left),viewQuery.findButton(R.id.header_right));
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			if (mActivity != null) {
				mActivity.finish();
			}
			break;
		case R.id.header_right:
			feedbackTask();
			break;
		}
	}

	
	@Override
	public void doAfter() {
		super.doAfter();
	}


	private void feedbackTask() {
		String content = et_content.getText().toString().trim();
		// Because the text is trimmed first, input made only of spaces also counts as empty and
		// sends nothing.
		if(WZStringHelper.isEmpty(content)){
			WZT.showShort(this, "反馈内容不能为空", android.R.drawable.ic_dialog_alert);
		}else {
			FeedbackRequest request = new FeedbackRequest(mActivity,
					new WZHttpHandler(mActivity) {
						@Override
						public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						WZT.showShort(FeedbackActivity.this, "提交成功！", 0);
						mActivity.finish();
						break;
					default:
						super.handleMessage(msg);
						WZT.showShort(FeedbackActivity.this, "提交失败！", 0);
						break;
					}
				}
			});
			// userId is a static field, so this value is shared by every FeedbackRequest; it is
			// set before start() is called.
			FeedbackRequest.userId = WZPreferenceHelper.readStringValue(mContext,"user_id");
			request.description = content;
			request.phone = user_login_username.getText().toString().trim();
			// A checked complaint button gives type 0, and anything else gives 1.
			request.type = rb_item0.isChecked()?0:1;
			request.start();
		}
	}

}
