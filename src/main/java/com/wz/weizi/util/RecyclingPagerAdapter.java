package com.wz.weizi.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter whose pages come from getView, like a list adapter: pages that leave the pager
 * are kept and handed back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final List<View> recycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the most recently removed page, or passes null when none is kept.
		View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// A removed page is kept for reuse; the list grows by every page destroyed and not yet
		// taken back.
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key, so pages match by identity.
		return view == object;
	}

	/** 数据更新后重新生成所有页面 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
