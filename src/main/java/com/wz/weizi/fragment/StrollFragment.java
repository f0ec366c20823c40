/*
 * Shows a pull-to-refresh list of stroll items that pages through results from one reusable
 * StrollRequest. doAfter creates the request and starts a refresh. Pulling down reloads the first
 * page, and pulling up loads the next page until the response reports the end. The request's
 * handler puts the response result into the adapter and ends the refresh, and tapping a row opens
 * its detail screen.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.fragment.ListFragment;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.activity.StrollDetailActivity;
import com.wz.weizi.adapter.StrollAdapter;
import com.wz.weizi.beans.StrollItem;
import com.wz.weizi.beans.StrollRequest;
import com.wz.weizi.beans.StrollResponse;

import java.util.ArrayList;

public class StrollFragment extends ListFragment {

	private View listHeaderView;
	private StrollAdapter strollAdapter;
	private StrollRequest request;

	@Override
	public void doAfter() {
		super.doAfter();
		// Runs after the views and adapter exist, because the request handler writes into both.
		doSendRequestToServer();
	}

	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	@Override
	public int doGetContentViewId() {
		return R.layout.fragment_stroll;
	}

	@Override
	public int doGetListViewId() {
		return R.id.list_refresh_view;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// 保存的是表格中的数据
		ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
		strollAdapter = new StrollAdapter(mActivity, contentDataes);
		getListView().setAdapter(strollAdapter);
		mTrackActivity = "逛店";
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		doSetRefreshView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is one ahead of the adapter index, so the row at position 1
				// maps to adapter item 0.
				startActivity(StrollDetailActivity.getCallingIntent(mActivity,
						((StrollItem) strollAdapter.getItem(position - 1))
								.getId()));
			}
		});
	}

	@Override
	public void doSetEmptyView(int emptyImageId, CharSequence emptyText) {
		super.doSetEmptyView(emptyImageId, emptyText);
	}

	protected void doSetRefreshView() {
		// BOTH enables both gestures: pulling down to refresh and pulling up to load more.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Until doSendRequestToServer has built the request, both pull gestures do
						// nothing.
						if (request != null) {
							request.firstPage();
							request.start();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Once the last response reports the end, pulling up starts no further
						// requests.
						if (request != null && !request.response.isReachTheEnd()) {
							request.nextPage();
							request.start();
						}
					}
				});
	}

	private void doSendRequestToServer() {
		// The request is built once and reused, so later calls only trigger another refresh.
		if (request == null) {
			request = new StrollRequest(mActivity, new WZHttpHandler(mActivity) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// OK is success: the whole result replaces the adapter data and the end
					// flag is copied to the list.
					case WZHttpHandler.OK:
						strollAdapter.setContentDataes(request.response.getResult());
						strollAdapter.notifyDataSetInvalidated();
						refreshListView.onRefreshComplete();
						refreshListView.setDidReachTheEnd(request.response.isReachTheEnd());
						break;
					default:
						// Any result other than OK still ends the refresh indicator and then falls
						// back to the base handler.
						refreshListView.onRefreshComplete();
						super.handleMessage(msg);
						break;
					}
				}

			});
		}
		// No start call is made here, so the first load depends on this refresh state reaching the
		// pull-down listener.
		refreshListView.setRefreshing();
	}
}
