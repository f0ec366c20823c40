package com.belbefen.core.widget.tabpage;

/**
 * tab分页头的适配器，图片+文字，该接口返回图片
 */
public interface IconPagerAdapter {

	/**
	 * 获取当前选择表签的图片
	 */
	int getIconResId(int index);
	
	// From PagerAdapter
    int getCount();
}
