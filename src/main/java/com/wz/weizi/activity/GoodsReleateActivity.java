/*
 * Category screen with the fixed title "精品推荐" that loads through its own GoodsRelateRequest. It
 * reuses the parent's adapter and views but replaces doAfter and doSetRefreshView, so the parent's
 * CategoryRequest is never created. The parent's doInitSubViews calls the overriding
 * doSetRefreshView, so pulls page this request instead.
 */
package com.wz.weizi.activity;

import android.os.Message;
import android.widget.ListView;

import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.beans.GoodsRelateRequest;

/** 
 * 精品推荐活动页面
 * @eclass GoodsReleateActivity 
 * @extends CategoryActivity 
 */
public class GoodsReleateActivity extends CategoryActivity {


	/** 网络请求 */
	private GoodsRelateRequest goodsRelateRequest;

	
	
	@Override
	public void doInitDataes() {
		super.doInitDataes();
		// This replaces the title the parent took from the extras; the parent still reads
		// categoryId, but it is not passed to this request.
		headerView.titleView.setText("精品推荐");
		mTrackActivity = headerView.titleView.getText().toString();
	}


	
	@Override
	public void doAfter() {
		// The request is built once, and relateRequest runs only at creation, before any pull.
		if(goodsRelateRequest==null){
			goodsRelateRequest = new GoodsRelateRequest(mActivity,
					new WZHttpHandler(mActivity) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						contentsAdapter.setContentDataes(goodsRelateRequest.response.getResult());
						contentsAdapter.notifyDataSetInvalidated();
						//设置是否结束
						refreshListView.setDidReachTheEnd(goodsRelateRequest.response.isReachTheEnd());
						//告诉listview刷新完成
						refreshListView.onRefreshComplete();
						break;
					default:
						//告诉listview刷新完成
						refreshListView.onRefreshComplete();
						super.handleMessage(msg);
						break;
					}
				}
			});
		    goodsRelateRequest.relateRequest();
		}
		refreshListView.setRefreshing();
	}
	/**
	 * 下拉和上拉刷新 <br/>
	 */
	@Override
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
						if (goodsRelateRequest != null) {
							goodsRelateRequest.firstPage();
							goodsRelateRequest.start();
						}
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 判断是否到最后一页
						if (goodsRelateRequest != null && !goodsRelateRequest.response.isReachTheEnd()) {
							goodsRelateRequest.nextPage();
							goodsRelateRequest.start();
						}
					}
				});

	}
}
