/*
 * Lists search results for the "title" extra, paged through a list that can be pulled in both
 * directions. doInitDataes installs an empty adapter. doAfter builds the search request once and
 * starts a refresh. The listener set in doSetRefreshView loads the first page on pull-down and the
 * next page on pull-up. Each reply passes the response result to the adapter and records whether
 * the server has reached the end.
 */
package com.wz.weizi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.belbefen.core.activity.BaseListFragmentActivity;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.adapter.ListContentsAdapter;
import com.wz.weizi.beans.SearchRequest;

import java.util.ArrayList;

public class SearchResultActivity extends BaseListFragmentActivity {
	private ListContentsAdapter contentsAdapter = null;
	private SearchRequest request;
	private String name;
	
	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	@Override
	public int doGetContentViewId() {
		return R.layout.activity_category;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();
		Bundle bundle = getIntent().getExtras();
		// The same title serves as the search term, the header text and the tracking label.
		name = bundle.getString("title", "");
		headerView.titleView.setText(bundle.getString("title", ""));
		mTrackActivity = "搜索=" + name;
		ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
		contentsAdapter = new ListContentsAdapter(mActivity, contentDataes);
		contentsAdapter.setItemType(1);
		listView.setAdapter(contentsAdapter);
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		headerView = viewQuery.findHeaderView(R.id.header);
		viewQuery.addClickListner(viewQuery.findRelativeLayout(R.id.header_left));
		doSetRefreshView();
	}

	@Override
	public int doGetListViewId() {
		return R.id.list_refresh_view;
	}

	@Override
	public void doSetEmptyView(int emptyImageId, CharSequence emptyText) {
		super.doSetEmptyView(emptyImageId, emptyText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			if (mActivity != null) {
				mActivity.finish();
			}
			break;
		}
	}

	@Override
	public void doAfter() {
		// The request is created once and its name is set only here, so later refreshes keep
		// searching the same term.
		if (request == null) {
			request = new SearchRequest(mActivity,
					new WZHttpHandler(mActivity) {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case WZHttpHandler.OK:// 成功
								contentsAdapter
										.setContentDataes(request.response
												.getResult());
								// Makes the list redraw from the adapter's new data.
								contentsAdapter.notifyDataSetInvalidated();
								// Called in both branches, so the refresh indicator never stays
								// spinning after a reply.
								refreshListView.onRefreshComplete();
								// Stores the end flag that the pull-up handler checks before it
								// asks for another page.
								refreshListView
										.setDidReachTheEnd(request.response
												.isReachTheEnd());
								break;
							default:
								refreshListView.onRefreshComplete();
								super.handleMessage(msg);
								break;
							}
							contentsAdapter.isEmpty();
						}
					});
			request.name = name;
		}
		// Starts the first load through the refresh listener instead of calling start directly.
		refreshListView.setRefreshing();
	}

	/* description: 设置上下拉刷新属性 */
	private void doSetRefreshView() {
		// Lets the list be pulled both down and up, matching the two listener callbacks below.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {// 下拉刷新
						if (request != null) {
							// Resets paging before the request starts, so a pull-down always
							// reloads from the first page.
							request.firstPage();
							request.start();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {// 上拉刷新
						// Reads request.response, so a pull-up before any reply has arrived needs
						// response to be non-null. Paging stops once the server reports the end.
						if (request != null
								&& !request.response
										.isReachTheEnd()) {
							// Moves on one page, then sends the request again.
							request.nextPage();
							request.start();
						}
					}
				});
	}
}
