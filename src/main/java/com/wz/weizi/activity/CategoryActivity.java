/*
 * Paged list of content items for one category. doInitDataes reads categoryId and the title from
 * the extras and binds an empty adapter, doInitSubViews registers the pull listeners, and doAfter
 * builds one CategoryRequest whose handler fills the adapter. Pull-down resets to the first page
 * and pull-up asks for the next, each restarting the same request, and every reply closes the
 * refresh indicator.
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
import com.wz.weizi.beans.CategoryRequest;

import java.util.ArrayList;

/** 
 * 精品推荐、热销推荐、活动礼品等列表
 * @eclass CategoryActivity 
 * @extends BaseListFragmentActivity 
 */
public class CategoryActivity extends BaseListFragmentActivity {



	/** 适配器 */
	protected ListContentsAdapter contentsAdapter = null;

	

	/** 网络请求 */
	protected CategoryRequest request;
	private String categoryId;
	
	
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
		// Missing keys fall back to category "3" and an empty title, and the title text is also
		// reused as the tracking name.
		categoryId = bundle.getString("categoryId", "3");
		headerView.titleView.setText(bundle.getString("title", ""));
		mTrackActivity = headerView.titleView.getText().toString();
		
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
		// doSetRefreshView is protected and overridden by subclasses, so this call runs the
		// subclass's listener setup when there is one.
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			if (mActivity != null) {
				mActivity.finish();
			}
			break;
		}
	}
	
	@Override
	public void doAfter() {
		// The request and its handler are made once and reused, so later doAfter calls only start
		// another refresh; categoryId is copied in only at creation.
		if(request==null){
			request = new CategoryRequest(mActivity,
					new WZHttpHandler(mActivity) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						// The result list goes to the adapter, and notifyDataSetInvalidated makes
						// the list redraw from it; the end flag then stops later pull-ups from
						// asking for more pages.
						contentsAdapter.setContentDataes(request.response.getResult());
						contentsAdapter.notifyDataSetInvalidated();
						//告诉listview刷新完成
						refreshListView.onRefreshComplete();
						//设置是否结束
						refreshListView.setDidReachTheEnd(request.response.isReachTheEnd());
						break;
					default:
						//告诉listview刷新完成
						refreshListView.onRefreshComplete();
						// Non-OK replies still close the refresh indicator before the base handler
						// processes the message.
						super.handleMessage(msg);
						break;
					}
				}
			});
			request.categoryId = categoryId;
		}
		refreshListView.setRefreshing();
	
	}
	/**
	 * 下拉和上拉刷新 <br/>
	 */
	@SuppressWarnings({"deprecation"})
	protected void doSetRefreshView() {
		// 设置可以上拉和下拉
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 设置第一页
						if (request != null) {
							request.firstPage();
							request.start();
						}
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 判断是否到最后一页
						if (request != null && !request.response.isReachTheEnd()) {
							request.nextPage();
							request.start();
						}
					}
				});

	}
}
