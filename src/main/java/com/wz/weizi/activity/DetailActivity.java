/*
 * Shows the activity_detail layout. Each lifecycle hook here only calls the BaseFragmentActivity
 * version, so the screen binds no data or listeners of its own.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.view.View;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;

/** 
 * 详情页面
 * @eclass DetailActivity 
 * @extends BaseFragmentActivity 
 */
public class DetailActivity extends BaseFragmentActivity {



	@Override
	public int doGetContentViewId() {
		return R.layout.activity_detail;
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
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	
	@Override
	public void doAfter() {
		super.doAfter();
	}

}
