/*
 * Draws a centred row of circles, one for each page of the attached ViewPager's adapter, filling
 * the circle at currentPage and outlining the rest. setViewPager makes this view the pager's
 * page-change listener. onPageSelected keeps currentPage in step, and every callback is passed on
 * to an optional outside listener. setViewPager must come before setCurrentItem, since only it
 * assigns viewPager.
 */
package com.wz.weizi.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belbefen.core.widget.tabpage.PageIndicator;

/**
 * One circle a page of the pager, centred in a row; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	/**
	 * An optional listener that receives every page event after this indicator has handled it.
	 */
	private ViewPager.OnPageChangeListener listener;
	/**
	 * The index of the filled circle. It is set by setViewPager, setCurrentItem and
	 * onPageSelected, and reset by notifyDataSetChanged when out of range.
	 */
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp in pixels. The outline stroke is a third of it, or 1dp.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(Color.WHITE);
	}

	public int getPageCount() {
		// Zero when no pager or adapter is attached, so onDraw then draws nothing.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		// Circle centres are 4 radii apart, which leaves a gap of 2 radii between circles.
		float step = radius * 4;
		// Centres the run of circle centres: with width 100, radius 3 and 3 pages, the step is 12
		// and left is (100 − 24)/2 = 38, giving circles at 38, 50 and 62.
		float left = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// ViewPager keeps a single listener set this way, so other code must register through this
		// indicator's setOnPageChangeListener to keep getting page events.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
		currentPage = position;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Returns to the first circle when the page count has dropped to or below the current
		// index.
		if (currentPage >= getPageCount()) {
			currentPage = 0;
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
