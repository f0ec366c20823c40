/*
 * Builds a fixed four-tab bottom bar with no pager and reports selection through a callback
 * interface. setLayoutInterface stores the callback, inflates the tabs and selects the first one.
 * After that, tab clicks and setCurrentItem restyle every tab and notify the callback. The tabs
 * exist only after setLayoutInterface, so setCurrentItem does nothing before it is called.
 */
package com.wz.weizi.widget.bottomTabLayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wz.weizi.R;

/**
 * 底部导航栏
 */
public class BottomTabNoPagerLayout extends LinearLayout {
    /**
     * The tab count comes from mTitles, and mIcons needs one icon pair for each title.
     */
    private String[] mTitles = {"首页", "套件", "逛店", "我"};
    private int[][] mIcons = {
            {R.drawable.icon_tabs_first_nor, R.drawable.icon_tabs_first_pre},
            {R.drawable.icon_tabs_second_nor, R.drawable.icon_tabs_second_pre},
            {R.drawable.icon_tabs_third_nor, R.drawable.icon_tabs_third_pre},
            {R.drawable.icon_tabs_four_nor, R.drawable.icon_tabs_four_pre}};

    private ArgbEvaluator mColorEvaluator;
    private int mTextSelectColor;
    private int mTextNomralColor;

    private int mSelectedPosition;
    private int mLastPosition;

    private View[] mIconLayouts;

    /**
     * Callback that is given the index after each real change of selection.
     */
    private BottomLayoutInterface layoutInterface;

    public BottomTabNoPagerLayout(Context context) {
        this(context, null);
    }

    public BottomTabNoPagerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabNoPagerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mColorEvaluator = new ArgbEvaluator();

        mTextNomralColor = getResources().getColor(R.color.main_bottom_tab_textcolor_normal);
        mTextSelectColor = getResources().getColor(R.color.main_bottom_tab_textcolor_selected);
    }

    /**
     * No tab is styled as selected here, because mSelectedPosition is -1 whenever
     * setLayoutInterface calls this; setCurrentItem(0) styles the first tab afterwards.
     */
    private void populateTabLayout() {
        final View.OnClickListener tabClickListener = new TabClickListener();
        mIconLayouts = new View[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            // Not attached on inflate, so the root gets LinearLayout params from this parent,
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
            // Zero width plus weight 1 gives each tab an equal share of the bar.
            lp.width = 0;
            lp.weight = 1;

            view.setOnClickListener(tabClickListener);
            addView(view);
            if (i == mSelectedPosition) {
                tabIconView.transformPage(0);
                view.setSelected(true);
                textView.setTextColor(mTextSelectColor);
            }
        }
    }


    /**
     * Ignores indexes outside the built tabs and repeats of the current tab, so the callback fires
     * only on a real change; with four tabs, 4 and -1 are dropped. Every tab is restyled before
     * the index is stored and the callback runs.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position > getChildCount() - 1) {
            return;
        }
        if (position == mSelectedPosition) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            TabIconView tabIconView = (TabIconView) view.findViewById(R.id.main_bottom_tab_icon);
            TextView textView = (TextView) view.findViewById(R.id.main_bottom_tab_text);
            boolean isSeleted = i == position;
            tabIconView.transformPage(isSeleted ? 0 : 1);
            view.setSelected(isSeleted);
            textView.setTextColor(isSeleted ? mTextSelectColor : mTextNomralColor);
        }
        mSelectedPosition = position;
        if (layoutInterface != null) {
            layoutInterface.onItemSelected(mSelectedPosition);
        }
    }

    public void setLayoutInterface(BottomLayoutInterface layoutInterface) {
        this.layoutInterface = layoutInterface;
        // Reset so that setCurrentItem(0) below counts as a change and notifies the new callback.
        mSelectedPosition = -1;
        populateTabLayout();
        if (getChildCount() > 0) {
            setCurrentItem(0);
        }
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Maps the clicked tab root to its index; clicking the current tab has no effect,
            // because setCurrentItem skips repeats.
            for (int i = 0, y = getChildCount(); i < y; i++) {
                if (v == getChildAt(i)) {
                    setCurrentItem(i);
                    break;
                }
            }
        }
    }

    public interface BottomLayoutInterface {
        void onItemSelected(int position);
    }
}
