/*
 * Shows the activity_setting layout. Each hook only forwards to BaseFragmentActivity, so this
 * screen has no fields, input handling or requests of its own.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.view.View;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

/** 
 * @eclass ForgetActivity 
 * @extends BaseFragmentActivity 
 * 密码重置页面
 */
public class ForgetActivity extends BaseFragmentActivity {



	@Override
	public int doGetContentViewId() {
		return R.layout.activity_setting;
	}


	@Override
	public void doInitDataes() {
		super.doInitDataes();
	}


	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		
	}

	


	
	@Override
	public void doAfter() {
		super.doAfter();
	}


	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

}
