package com.belbefen.core.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 刷新头部和尾部效果接口，提供设置文本
 * 字体、图片、背景等方法
 */
public interface ILoadingLayout {

	/**
	 * 设置加载图
	 */
	public abstract void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置上拉加载的文本
	 * @param pullLabel
	 */
	public abstract void setPullLabel(CharSequence pullLabel);

	/**
	 * 设置刷新中时的文本
	 * @param refreshingLabel
	 */
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 设置释放刷新的文本
	 * @param releaseLabel
	 */
	public abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 设置最后更新的文本
	 * @param label
	 */
	public abstract void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * 设置字体
	 * @param tf
	 */
	public abstract void setTextTypeface(Typeface tf);
}
