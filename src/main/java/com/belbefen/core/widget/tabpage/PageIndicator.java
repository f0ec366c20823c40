package com.belbefen.core.widget.tabpage;

import android.support.v4.view.ViewPager;

/**
 * 标签头接口：设置分页、标签、验证器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 设置分页
	 * @param view
	 */
	public void setViewPager(ViewPager view);
	
	/**
	 * 设置分页
	 * @param view			要分页的范围
	 * @param initialPosition	初始化显示在哪个分页
	 */
	public void setViewPager(ViewPager view, int initialPosition);
	
	/**
	 * 设置分页
	 * @param position	设置当前显示的分页页码
	 */
    public void setCurrentItem(int position);
	
	/**
	 * 标签选择
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
	/**
	 * 数据发生变化时刷新
	 */
	public void notifyDataSetChanged();
}
