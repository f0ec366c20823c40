package com.belbefen.core.widget.pulltorefresh.internal;

import android.view.View;

/**
 * 设置空视图的方法访问器
 */
public interface EmptyViewMethodAccessor {

	/**
	 * 设置空白视图
	 * @param emptyView
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * 设置空白视图
	 * @param emptyView
	 */
	public void setEmptyView(View emptyView);
}
