/*
 * Shows the activity_about layout and gives the screen its tracking name. Every other hook only
 * passes through to BaseFragmentActivity, so no views, data or listeners are bound here.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.view.View;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

/** 
 * 关于页面
 * @eclass AboutActivity 
 * @extends BaseFragmentActivity 
 */
public class AboutActivity extends BaseFragmentActivity {



	@Override
	public int doGetContentViewId() {
		return R.layout.activity_about;
	}


	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// This label is the name the screen is tracked under, and it is set after the base
		// initialisation has run.
		mTrackActivity = "关于页面";
	}


	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		
	}

	

	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	
	@Override
	public void doAfter() {
		super.doAfter();
	}

}
