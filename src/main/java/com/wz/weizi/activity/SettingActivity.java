/*
 * Shows a static settings layout, labels the screen for tracking, and closes when the header's
 * back button is pressed.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.view.View;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

public class SettingActivity extends BaseFragmentActivity{
	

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
		return R.layout.activity_setting;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// Name under which this screen is tracked.
		mTrackActivity = "设置";
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		// Only the back button is registered, so onClick handles header_left alone.
		viewQuery.addClickListner(headerView.leftButton);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
			case R.id.header_left:{
				finish();
			}break;
			default:
				break;
		
		}
	}
}
