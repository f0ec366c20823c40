/*
 * Shows a SuiteNewFragment in the container view, built from the CategoryItem sent in the
 * "category" extra, and titles the fragment's header from the "title" extra.
 */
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

	private SuiteNewFragment fragment;

	@Override
	public void doAfter() {
		super.doAfter();
		// The cast yields null when no "category" extra was sent.
		fragment = new SuiteNewFragment((CategoryItem) getIntent().getSerializableExtra("category"));
		replaceFragment(fragment, false);
	}

	/** 页面视图此时已创建，标题用分类名 */
	@Override
	protected void onStart() {
		super.onStart();
		// fragment is only assigned in doAfter, so this needs doAfter to have run before onStart.
		fragment.setHeaderTitle(getIntent().getStringExtra("title"));
	}
}
