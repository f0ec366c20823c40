/*
 * Turns to the next page with animation by posting a Runnable on the view's own queue every
 * INTERVAL milliseconds. The Runnable posts itself again each time. Auto-scroll starts when the
 * view is attached to a window and stops when it is detached. A touch-down pauses it, and lifting
 * or cancelling the touch starts a fresh countdown.
 */
package com.wz.weizi.widget.other;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page by itself every few seconds, wrapping to the first
 * page; a touch holds it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * Milliseconds between page turns.
	 */
	public static final long INTERVAL = 4000;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			// With zero or one page nothing turns, but the task still posts itself again.
			if (count > 1) {
				// The modulo wraps the last page to the first: with 3 pages, page 2 goes to page
				// 0.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			startAutoScroll();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing first keeps at most one turn pending, so a repeated start resets the countdown
		// instead of stacking turns.
		removeCallbacks(turnPage);
		postDelayed(turnPage, INTERVAL);
	}

	public void stopAutoScroll() {
		removeCallbacks(turnPage);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			stopAutoScroll();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}
}
