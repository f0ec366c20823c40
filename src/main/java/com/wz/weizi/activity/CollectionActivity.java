/*
 * Fills the container of the shared main layout with a new CollectionFragment once the base
 * activity's doAfter step has run.
 */
package com.wz.weizi.activity;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;
import com.wz.weizi.fragment.CollectionFragment;

/**
 * The logged-in user's favourites.
 */
public class CollectionActivity extends BaseFragmentActivity {

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_main;
	}

	@Override
	public int getFragmentId() {
		return R.id.container;
	}

	@Override
	public void doAfter() {
		super.doAfter();
		replaceFragment(new CollectionFragment(), false);
	}
}
