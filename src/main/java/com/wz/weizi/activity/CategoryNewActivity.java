package com.wz.weizi.activity;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.fragment.SuiteNewFragment;

/**
 * The suite screen for one category: extras "title", "categoryId" and "category" (a CategoryItem).
 */
public class CategoryNewActivity extends BaseFragmentActivity {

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
		SuiteNewFragment fragment = new SuiteNewFragment((CategoryItem) getIntent().getSerializableExtra("category"));
		replaceFragment(fragment, false);
		mFragmentManager.executePendingTransactions();
		fragment.setHeaderTitle(getIntent().getStringExtra("title"));
	}
}
