package com.belbefen.core.widget.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbefen.core.widget.pulltorefresh.ILoadingLayout;

/**
 * 下拉刷新的头部和上拉加载的尾部：空闲时高度为0，拖动和刷新时显示对应文本
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView textView;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel = "正在加载...";
    private CharSequence releaseLabel = "松开即可刷新";

    public LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        this.pullLabel = pullLabel;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void pullToRefresh() {
        show(pullLabel);
    }

    public void releaseToRefresh() {
        show(releaseLabel);
    }

    public void refreshing() {
        show(refreshingLabel);
    }

    public void reset() {
        textView.setVisibility(View.GONE);
    }

    public CharSequence getText() {
        return textView.getVisibility() == View.VISIBLE ? textView.getText() : "";
    }

    private void show(CharSequence label) {
        textView.setText(label);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        textView.setHint(label);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        textView.setTypeface(tf);
    }
}
