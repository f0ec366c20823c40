/*
 * Builds a bottom tab bar with one equal-width tab per ViewPager page and keeps its look in step
 * with the pager. setViewPage clears the bar, installs an internal page listener on the pager and
 * inflates the tabs. That listener records the scroll position and offset and invalidates, so
 * onDraw can blend icon and text colour between the current tab and the next. When a page is
 * selected, it snaps every tab to its final state. Tab clicks move the pager without animation,
 * and every pager callback is forwarded to the listener set through setOnPageChangeListener.
 */
package com.wz.weizi.widget.bottomTabLayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wz.weizi.R;

/**
 * 底部导航栏
 */
public class BottomTabLayout extends LinearLayout {
    /**
     * Titles and icon pairs are indexed by page position, so the adapter must not report more than
     * three pages; each pair is passed in order to TabIconView.init.
     */
    private String[] mTitles = {"首页",  "套件", "我"};
    private int[][] mIcons = {
            {R.drawable.icon_main_home_normal, R.drawable.icon_main_home_selected},
            {R.drawable.icon_main_category_normal, R.drawable.icon_main_category_selected},
            {R.drawable.icon_main_mine_normal, R.drawable.icon_main_mine_selected}};

    /**
     * Blends between the two text colours by a fraction during a swipe and returns a boxed
     * Integer.
     */
    private ArgbEvaluator mColorEvaluator;
    private int mTextSelectColor;
    private int mTextNomralColor;

    /**
     * Left page of the current scroll as the pager reports it; onDraw reads it together with the
     * offset below.
     */
    private int mSelectedPosition;
    private int mLastPosition;
    /**
     * How far the scroll has moved from the left page toward the next one, from 0 up to just under
     * 1.
     */
    private float mSelectionOffset;
    private ViewPager mViewPager;
    /**
     * External listener; every internal pager callback is forwarded to it, so it may be set before
     * or after setViewPage.
     */
    private ViewPager.OnPageChangeListener mViewPagerChangeListener;

    /**
     * Inflated tab roots in page order, read by onPageSelected to find each tab's icon and text.
     */
    private View[] mIconLayouts;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mColorEvaluator = new ArgbEvaluator();

        mTextNomralColor = getResources().getColor(R.color.main_bottom_tab_textcolor_normal);
        mTextSelectColor = getResources().getColor(R.color.main_bottom_tab_textcolor_selected);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerChangeListener = listener;
    }

    /**
     * Must be called after the pager has its adapter, otherwise the bar is left empty. The pager's
     * own listener is replaced by the internal one, so other code should listen through
     * setOnPageChangeListener instead.
     */
    public void setViewPage(ViewPager viewPager) {
        // Clearing first lets the bar be rebuilt for a new pager without keeping the old tabs.
        removeAllViews();
        mViewPager = viewPager;

        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.setOnPageChangeListener(new InternalViewPagerListener());
        populateTabLayout();
    }

    private void populateTabLayout() {
        final PagerAdapter adater = mViewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();
        mIconLayouts = new View[adater.getCount()];
        for (int i = 0; i < adater.getCount(); i++) {
            // Inflated with this as parent but not attached, so the root gets LinearLayout params,
            // which the cast below relies on.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_tab, this, false);
            mIconLayouts[i] = view;
            TabIconView tabIconView = (TabIconView) view.findViewById(R.id.main_bottom_tab_icon);
            TextView textView = (TextView) view.findViewById(R.id.main_bottom_tab_text);
            tabIconView.init(mIcons[i][0], mIcons[i][1]);
            textView.setText(mTitles[i]);
            if (view == null) {
                throw new IllegalStateException("View is null");
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Zero width with weight 1 splits the bar's width equally between the tabs.
            lp.width = 0;
            lp.weight = 1;

            view.setOnClickListener(tabClickListener);
            addView(view);
            // Only the pager's current page is styled as selected here: icon at transform 0,
            // selected state and selected text colour.
            if (i == mViewPager.getCurrentItem()) {
                tabIconView.transformPage(0);
                view.setSelected(true);
                textView.setTextColor(mTextSelectColor);
            }
        }
    }

    /**
     * Blends only mid-swipe, and only when there is a next tab to blend toward. Each tab root must
     * be a LinearLayout with the icon as child 0 and the text as child 1. At offset 0.25 the
     * current icon gets transformPage(0.25) and the next gets 0.75. The current text sits a
     * quarter of the way from the selected colour to the normal colour, and the next text sits
     * three quarters of the way.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int childCount = getChildCount();
        if (childCount > 0 && mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {
            View selectedTab = getChildAt(mSelectedPosition);
            View nextTab = getChildAt(mSelectedPosition + 1);
            View seletedIconView = ((LinearLayout) selectedTab).getChildAt(0);
            View nextIconView = ((LinearLayout) nextTab).getChildAt(0);
            View seletedTextView = ((LinearLayout) selectedTab).getChildAt(1);
            View nextTextView = ((LinearLayout) nextTab).getChildAt(1);
            if (seletedIconView instanceof TabIconView && nextIconView instanceof TabIconView) {
                ((TabIconView) seletedIconView).transformPage(mSelectionOffset);
                ((TabIconView) nextIconView).transformPage(1.0f - mSelectionOffset);
            }
            Integer seltedTextColor = (Integer) mColorEvaluator.evaluate(mSelectionOffset, mTextSelectColor, mTextNomralColor);
            Integer nextTextColor = (Integer) mColorEvaluator.evaluate(1.0f - mSelectionOffset, mTextSelectColor, mTextNomralColor);
            if (seletedTextView instanceof TextView && nextTextView instanceof TextView) {
                ((TextView) seletedTextView).setTextColor(seltedTextColor);
                ((TextView) nextTextView).setTextColor(nextTextColor);
            }
        }
    }

    /**
     * Stores the scroll state that onDraw reads, then invalidates so the bar is redrawn with it.
     */
    private void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        if (positionOffset == 0f && mSelectedPosition != mLastPosition) {
            mLastPosition = mSelectedPosition;
        }
        invalidate();
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each swipe frame updates the blend state before the external listener sees it.
            onViewPagerPageChanged(position, positionOffset);

            if (mViewPagerChangeListener != null) {
                mViewPagerChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Kept so that onPageSelected can tell whether a swipe is still running; its initial 0
            // equals SCROLL_STATE_IDLE.
            mScrollState = state;
            if (mViewPagerChangeListener != null) {
                mViewPagerChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps every tab to its end state: transform 0 and the selected colour for the chosen
            // page, transform 1 and the normal colour for the rest.
            for (int i = 0; i < getChildCount(); i++) {
                ((TabIconView) mIconLayouts[i].findViewById(R.id.main_bottom_tab_icon)).transformPage(position == i ? 0 : 1);
                ((TextView) mIconLayouts[i].findViewById(R.id.main_bottom_tab_text)).setTextColor(position == i ? mTextSelectColor : mTextNomralColor);
            }
            // When the pager is idle, as after a tap, the stored position becomes the chosen page
            // with offset 0, so onDraw stops blending.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                onViewPagerPageChanged(position, 0f);
            }
            for (int i = 0, z = getChildCount(); i < z; i++) {
                getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerChangeListener != null) {
                mViewPagerChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0, y = getChildCount(); i < y; i++) {
                if (v == getChildAt(i)) {
                    // The jump is not animated; if the page changes, the pager's onPageSelected
                    // callback then restyles the tabs.
                    mViewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }
}
