/*
 * Supplies the fragment_single layout to BaseFragment, and every other lifecycle hook simply
 * defers to the superclass.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.view.View;

import com.wz.weizi.R;

public class SingleFragment extends BaseFragment {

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
		return R.layout.fragment_single;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
	}

}
