/*
 * Static helpers that build slide-in view animations and test whether a view is animating.
 */
package com.belbefen.core.internal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 统一管理动画
 * 
 * */
public class WZAnimHelper {
	/**
	 * 偏移动画：先将view偏移，再从原位置平移到偏移后的位置
	 * 
	 * @param target 目标view
	 * @param startLeft X方向偏移量
	 * @param startTop Y方向偏移量
	 * @param duration 动画总时间
	 * 
	 * @Return Animation
	 */
	public static AnimationSet translateAnimationY(View target, int startLeft, int startTop,
			long duration) {
		AnimationSet sa = new AnimationSet(true);
		Animation ta = new TranslateAnimation(-startLeft, 0, -startTop, 0);
		ta.setDuration(duration);
		sa.addAnimation(ta);
		sa.setFillAfter(true);
		
		// The view is moved now, and the animation starts at minus the offset, so it draws from
		// where it was. With startTop 100 it moves down 100px and slides from -100 to 0.
		// setFillAfter keeps the final frame.
		target.offsetLeftAndRight(startLeft);
		target.offsetTopAndBottom(startTop);
		return sa;
	}
	
	public static boolean isNotAnimation(View view) {
		// True when no animation is set or the set one has finished.
		return view.getAnimation() == null || view.getAnimation().hasEnded();
	}
}
