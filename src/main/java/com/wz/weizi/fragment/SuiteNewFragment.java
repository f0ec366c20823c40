package com.wz.weizi.fragment;

import android.os.Bundle;
import android.view.View;

import com.wz.weizi.beans.CategoryItem;

public class SuiteNewFragment extends SuiteFragment {

	public SuiteNewFragment() {
		super();
	}

	/**
	 * Limits results to this category by setting categoryId and clearing isAll. item must be
	 * non-null, because doAfter and doInitDataes read its name; it is kept in the arguments, so a
	 * fragment the system rebuilds with the no-argument constructor gets it back in onCreate.
	 */
	public SuiteNewFragment(CategoryItem item) {
		super();
		this.item = item;
		categoryId = item.getDocid();
		isAll=false;
		Bundle arguments = new Bundle();
		arguments.putSerializable("category", item);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (item == null) {
			item = (CategoryItem) getArguments().getSerializable("category");
			categoryId = item.getDocid();
			isAll=false;
		}
	}

	private CategoryItem item;

	@Override
	public void doAfter() {
		super.doAfter();
		headerView.leftButton.setVisibility(View.VISIBLE);
		mTrackActivity = item.getName();
		iv_search_icon.setVisibility(View.GONE);
	}

	@Override
	protected void configHead() {
		super.configHead();
		viewQuery.addClickListner(headerView.leftButton,buttons[0], buttons[1], iv_search_icon, btn_show);
	}

	@Override
	protected void configCurrentIndex(int index) {
		floatViewAdapter.categoryType = index == 0 ? 1 : 0;
		if (mCurrentIndex == 0) {
			// Category lists come from the given item instead of the shared category response.
			floatViewAdapter.showData(item.taoResult);
		} else if (1 == mCurrentIndex) {
			floatViewAdapter.showData(item.commonResult);
		}
	}
	@Override
	public void doInitDataes() {
		super.doInitDataes();
		mTrackActivity = item.getName();
	}
	
	@Override
	public void setmCurrentIndex(int mCurrentIndex) {
		super.setmCurrentIndex(mCurrentIndex);
	}
}
