/*
 * Shows the current user's collection as a pull-to-refresh list. doInitDataes attaches an empty
 * ListContentsAdapter, doInitSubViews wires the header back button and both pull directions, and
 * doAfter creates a single CollectionRequest whose handler replaces the adapter contents on each
 * successful reply. Pull-down restarts from the first page and pull-up asks for the next page
 * until the server reports the end. The request and adapter are fields shared by the refresh
 * listener and the handler, and the handler writes into the adapter built in doInitDataes.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.fragment.ListFragment;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.adapter.ListContentsAdapter;
import com.wz.weizi.beans.CollectionRequest;

import java.util.ArrayList;

public class CollectionFragment extends ListFragment {

    private ListContentsAdapter contentsAdapter = null;

    private CollectionRequest request;

    @Override
    public int doGetContentViewId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();
        ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
        contentsAdapter = new ListContentsAdapter(mActivity, contentDataes);
        // Item type 1 is passed to the adapter, where HomeFragment passes 2.
        contentsAdapter.setItemType(1);
        getListView().setAdapter(contentsAdapter);

        mTrackActivity = "\u6211\u7684\u6536\u85cf";
    }

    @Override
    public void doAfter() {
        super.doAfter();
        doSendRequestToServer();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewQuery.addClickListner(viewQuery.findRelativeLayout(R.id.header_left));

        // BOTH enables the pull-down and pull-up callbacks set below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the request exists there is nothing to reload; otherwise paging resets
                // and the adapter is emptied at once, so old rows vanish while the first page
                // loads.
                if (request != null) {
                    request.firstPage();
                    contentsAdapter.setContentDataes(new ArrayList<WZBaseItem>());
                    contentsAdapter.notifyDataSetInvalidated();
                    request.start();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading stops once the server reports the end. With no first load (no user) there
                // is no response, and the pull just ends.
                if ((request != null) && request.response != null && !request.response.isReachTheEnd()) {
                    request.nextPage();
                    request.start();
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    private void doSendRequestToServer() {
        // The request is built only once and reused by every later refresh and page load, so its
        // paging state lasts between pulls.
        if (request == null) {
            request = new CollectionRequest(mActivity, new WZHttpHandler(mActivity) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        case WZHttpHandler.OK:
                            // The adapter takes the response's result list as a whole; then the
                            // pull indicator is closed and told whether more pages exist, so
                            // pull-up can stop.
                            contentsAdapter.setContentDataes(request.response.getResult());
                            contentsAdapter.notifyDataSetInvalidated();
                            refreshListView.onRefreshComplete();
                            refreshListView.setDidReachTheEnd(request.response.isReachTheEnd());
                            break;
                        default:
                            // Any other message still ends the pull animation before it is passed
                            // to the base handler.
                            refreshListView.onRefreshComplete();
                            super.handleMessage(msg);
                            break;
                    }
                }
            });

            // The user id is read from the "user_id" preference only once, when the request is
            // created.
            request.setUserId(WZPreferenceHelper.readStringValue(mContext, "user_id"));
        }
        // Refreshing starts only for a non-empty current user; with none, no load runs and the
        // pull-up handler finds no response.
        if (!WZStringHelper.isEmpty(getCurrentUserId())) {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left:
            // With no host activity the click does nothing.
            if (mActivity != null) {
                mActivity.finish();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void doSetEmptyView(int emptyImageId, CharSequence emptyText) {

        super.doSetEmptyView(emptyImageId, emptyText);
    }

    @Override
    public int doGetListViewId() {
        return R.id.list_refresh_view;
    }

}
