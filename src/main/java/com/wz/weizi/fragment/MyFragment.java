/*
 * Shows the user's "my" page and switches it between a logged-out and a logged-in layout,
 * depending on whether a "user_id" is stored in preferences. Views are bound in doInitSubViews,
 * and doInitDataes then applies the login state and fills in the stored name and phone. Logging
 * out clears the stored id and switches the layout back, while a login-success event from the
 * EventBus switches it forward and refreshes the texts. Clicks on the collection, feedback, login
 * and profile rows go through onClick by view id, and the logout, login-button, service-line and
 * avatar views have their own listeners.
 */
package com.wz.weizi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.view.WZT;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.activity.CollectionActivity;
import com.wz.weizi.activity.FeedbackActivity;
import com.wz.weizi.activity.LoginActivity;
import com.wz.weizi.activity.UpdateUserActivity;
import com.wz.weizi.support.CropCircleTransformation;
import com.wz.weizi.util.LogUtils;

public class MyFragment extends BaseFragment {

	private ImageView avatarIV;
	/**
	 * Bound to the same view id as tv_my_nick, and only tv_my_nick is written in this class.
	 */
	private TextView nicknameTV;

	/**
	 * toggle shows one of these three layouts at a time: unloginRL alone, or loginedLL together
	 * with logoutRL.
	 */
	private RelativeLayout unloginRL;
	private LinearLayout loginedLL;
	private RelativeLayout logoutRL;
	private Button loginBtn;

	/**
	 * 客服热线
	 */
	private RelativeLayout serviceRL;

	/**
	 * These are looked up through viewQuery, and every one that is assigned below except
	 * tv_my_nick and tv_my_tel has its clicks handled in onClick.
	 */
	private RelativeLayout rl_collection, rl_feecback, rl_no_login, rl_login_out;
	private LinearLayout ll_logined;
	private TextView tv_my_nick, tv_my_tel;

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
		return R.layout.fragment_my;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// toggle must run after doInitSubViews has bound the layouts it changes.
		toggle();

		// Relies on getCurrentUserId returning non-null; an empty id means logged out and leaves
		// the nickname and phone texts untouched.
		if(getCurrentUserId().length()!=0){
			tv_my_nick.setText(WZPreferenceHelper.readStringValue(mContext,"user_name"));
			tv_my_tel.setText(WZPreferenceHelper.readStringValue(mContext,"user_phone"));
		}
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);

		rl_collection = viewQuery.findRelativeLayout(R.id.rl_collection);
		rl_feecback = viewQuery.findRelativeLayout(R.id.rl_feedback);
		ll_logined = viewQuery.findLinearLayout(R.id.ll_logined);
		tv_my_nick = viewQuery.findTextView(R.id.nicknameTV);
		tv_my_tel = viewQuery.findTextView(R.id.tv_my_tel);

		rl_no_login = viewQuery.findRelativeLayout(R.id.rl_no_login);
		// Clicks on these four views are routed to onClick below, which picks the action by view
		// id.
		viewQuery.addClickListner(rl_collection,  rl_feecback, rl_no_login, ll_logined);


		avatarIV = (ImageView) view.findViewById(R.id.avatarIV);
		nicknameTV = (TextView) view.findViewById(R.id.nicknameTV);

		unloginRL = (RelativeLayout) view.findViewById(R.id.unloginRL);
		loginedLL = (LinearLayout) view.findViewById(R.id.loginedLL);
		logoutRL = (RelativeLayout) view.findViewById(R.id.logoutRL);
		loginBtn = (Button) view.findViewById(R.id.loginBtn);
		// 客服电话
		serviceRL = (RelativeLayout) view.findViewById(R.id.serviceRL);
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
		// place the call.
		serviceRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + "02155501234");
				intent.setData(data);
				startActivity(intent);
			}
		});

		logoutRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field, the stored "user_id" and the requests' id keeps getCurrentUserId,
				// toggle and later requests in agreement after logout.
				currentUserId = "";
				WZPreferenceHelper.saveStringValue(mContext, "user_id", "");
				WZBaseRequest.emptyContent();
				toggle();
			}

		});

		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				WZActivityHelper.startActivity(mActivity, LoginActivity.class);
			}
		});

		// The avatar always shows the app icon cropped to a circle; no per-user picture is loaded
		// here.
		Picasso.with(mContext).load(R.drawable.ic_launcher)
				.placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON).transform(new CropCircleTransformation(true))
				.into(avatarIV);

		avatarIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WZActivityHelper.startActivity(getActivity(),
						UpdateUserActivity.class);
			}
		});


	}

	@Override
	public void onClick(View v) {
		// Feedback, login and profile open directly, but the collection first needs a logged-in
		// user.
		switch (v.getId()) {
		case R.id.rl_collection:
			// An empty current user id counts as logged out, so a toast is shown instead of
			// opening the collection.
			if(getCurrentUserId().length()!=0){
				WZActivityHelper.startActivity(mActivity,
						CollectionActivity.class);
			}else{
				WZT.showShort(mActivity, "请先登录", android.R.drawable.ic_dialog_alert);
			}
			break;

		case R.id.rl_feedback:
			WZActivityHelper.startActivity(mActivity, FeedbackActivity.class);
			break;
		case R.id.rl_no_login:
			WZActivityHelper.startActivity(mActivity, LoginActivity.class);
			break;

		case R.id.ll_logined:
			WZActivityHelper.startActivity(mActivity,
					UpdateUserActivity.class);
			break;

	}

	}

	/**
	 * The login state comes from the stored "user_id" rather than the currentUserId field, so it
	 * needs readStringValue to return non-null, and any non-empty value counts as logged in.
	 */
	private void toggle(){
		boolean flag = false;
		if (WZPreferenceHelper.readStringValue(mContext, "user_id").length()!=0){
			flag = true;
		}

		LogUtils.e("Flag:"+flag);

		if(flag){
			// 已登陆
			unloginRL.setVisibility(View.INVISIBLE);
			loginedLL.setVisibility(View.VISIBLE);
			logoutRL.setVisibility(View.VISIBLE);
		}else {
			// 未登录
			unloginRL.setVisibility(View.VISIBLE);
			loginedLL.setVisibility(View.INVISIBLE);
			logoutRL.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		// Subscribing on resume and unsubscribing only on destroy lets login events that arrive
		// while another screen is on top still update this page.
		EventBus.getInstance().subscribes(this,"EN_LOGIN_SUCCESS");
		super.onResume();

	}

	@Override
	public void onDestroy() {

		EventBus.getInstance().unSubscribes(this,"EN_LOGIN_SUCCESS");
		super.onDestroy();
	}

	@Override
	public void onSubscriberDataChanged(Object notificationName, Object notificateContent) {
		// An event with null content is ignored even when its name matches.
		if(notificateContent!=null){
			// == compares string references, so this matches only when the publisher passes the
			// same string instance, such as the same literal constant.
			if ("EN_LOGIN_SUCCESS" == notificationName) {
				toggle();
				tv_my_nick.setText(WZPreferenceHelper.readStringValue(mContext,"user_name"));
				tv_my_tel.setText(WZPreferenceHelper.readStringValue(mContext,"user_phone"));
			}

		}

	}
}
