/*
 * Base for activities whose layout holds a pull-to-refresh list. After inflation it finds the list
 * by the id from doGetListViewId and exposes the inner ListView. doSetEmptyView attaches one
 * reused WZEV as the empty state.
 */
package com.belbefen.core.activity;

import android.view.View;
import android.widget.ListView;

import com.belbefen.core.view.WZEV;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;

public abstract class BaseListFragmentActivity extends BaseFragmentActivity {

    public PullToRefreshListView refreshListView;
    public ListView listView;
    public boolean didSetEmpty = false;
    public String emptyString = "";
    public WZEV emptyView = null;

    @Override
    public int doGetContentViewId() {
        return 0;
    }

    @Override
    public void doInitSubViews(final View decors) {
        // The cast and the next line assume the subclass layout contains a PullToRefreshListView
        // with that id.
        refreshListView = (PullToRefreshListView) viewQuery.findView(doGetListViewId());
        listView = refreshListView.getRefreshableView();
    }

    /**
     * @param drawableResId 无内容时显示的图片资源id
     * @param title 无内容时显示的文字*/
    public void doSetEmptyView(final int drawableResId, final CharSequence title) {
        // Does nothing until doInitSubViews has found the list. Repeat calls reuse the same WZEV
        // and only change its image and text.
        if (refreshListView != null) {
            if (emptyView == null) {
                emptyView = new WZEV(mContext);
            }
            emptyView.imageView.setImageResource(drawableResId);
            emptyView.titleView.setText(title);
            refreshListView.setEmptyView(emptyView);
        }
    }

    public abstract int doGetListViewId();
}
