/*
 * Stacks the normal and selected drawables in one LayerDrawable and crossfades them by giving them
 * complementary alphas from a 0–1 offset.
 */
package com.wz.weizi.widget.bottomTabLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A tab icon that blends its normal and selected pictures: offset 0 shows the selected one,
 * 1 the normal one.
 */
public class TabIconView extends ImageView {
	private Drawable normal;
	private Drawable selected;

	public TabIconView(Context context) {
		super(context);
	}

	public TabIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int normalRes, int selectedRes) {
		// mutate gives each drawable its own state, so alpha changes made here don't reach other
		// users of the same resource.
		normal = getResources().getDrawable(normalRes).mutate();
		selected = getResources().getDrawable(selectedRes).mutate();
		setImageDrawable(new LayerDrawable(new Drawable[] {normal, selected}));
		// The icon starts fully on the normal picture.
		transformPage(1);
	}

	public void transformPage(float offset) {
		// Calls made before init do nothing.
		if (normal == null) {
			return;
		}
		// The offset is clamped to 0–1 first. An offset of 0.5 gives alpha 127 on normal and 128
		// on selected.
		int alpha = (int) (255 * Math.max(0, Math.min(1, offset)));
		normal.setAlpha(alpha);
		selected.setAlpha(255 - alpha);
		invalidate();
	}
}
