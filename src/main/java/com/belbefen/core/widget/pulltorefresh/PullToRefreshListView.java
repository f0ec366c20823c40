package com.belbefen.core.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belbefen.core.widget.pulltorefresh.internal.EmptyViewMethodAccessor;
import com.belbefen.core.widget.pulltorefresh.internal.LoadingLayout;

/**
 * 下拉刷新的ListView；刷新头部是列表自己的一个头部行
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addHeaderLayout(LoadingLayout header) {
        mRefreshableView.addHeaderView(header, null, false);
    }

    /** 列表没有可见的行时，两个方向都可以拖 */
    private boolean showsNoRows() {
        ListView list = mRefreshableView;
        return list.getCount() == 0 || list.getChildCount() == 0 || list.getVisibility() != View.VISIBLE;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = mRefreshableView;
        if (showsNoRows()) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = mRefreshableView;
        if (showsNoRows()) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /** 设置空视图，放在列表所在的位置 */
    public void setEmptyView(View emptyView) {
        ((EmptyViewMethodAccessor) mRefreshableView).setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    private class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            if (emptyView != null) {
                ViewGroup parent = (ViewGroup) emptyView.getParent();
                if (parent != mRefreshableViewWrapper) {
                    if (parent != null) {
                        parent.removeView(emptyView);
                    }
                    mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
            setEmptyViewInternal(emptyView);
        }
    }
}
