/*
 * Scales pages down to 85% and fades them to half opacity as they move off centre, and hides pages
 * more than one page away.
 */
package com.wz.weizi.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they move away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1 || position > 1) {
			view.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		view.setScaleX(scale);
		view.setScaleY(scale);
		// Alpha maps the scale range 0.85–1 onto 0.5–1. At position 0.1 the scale is 0.9, so alpha
		// is 0.5 + 0.333×0.5 ≈ 0.67.
		view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
