/*
 * Binds a search view's suggestion list and hot-word grid to two category adapters and sends each
 * tap to the search results screen. The constructor runs initDataes, which attaches empty
 * adapters, installs the click listeners and text watcher, and then starts the hot-word request.
 * Each text change cancels and restarts a single reused suggestion request, whose OK handler
 * replaces the list's contents. Both requests are created lazily and kept in fields, and their
 * handlers read results from those same instances. The context is cast to Activity in several
 * places, so it must be an Activity.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.wz.weizi.activity.SearchResultActivity;
import com.wz.weizi.beans.AutofillRequest;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.beans.HotwordRequest;
import com.wz.weizi.widget.search.SearchView;

import java.util.ArrayList;

public class SearchViewAdapter{

	private CategoryLeftAdapter searchAdapter;
	private CategoryRightAdapter adapterGrid;
	private SearchView searchView;
	private Context context;
	private HotwordRequest hotwordRequest;
	private AutofillRequest autofillRequest;
	
	public SearchViewAdapter(Context context,SearchView searchView){
		this.context=context;
		this.searchView=searchView;
		initDataes();
	}
	
/**
 * 对ListvIew 数据处理
 */
	private void initDataes() {
		
		ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
		searchAdapter = new CategoryLeftAdapter(context, contentDataes);
		// The list starts empty and is filled only when a suggestion response arrives.
		searchView.getLv_listView().setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
		initListener();
		
		// The grid adapter is created before the hot-word request starts, because that request's
		// OK handler writes into adapterGrid.
		doSetGridDataes();
		doGethotWords();
		
	}
	
/**
 * 对gridvIew 热词处理
 */
	private void doSetGridDataes() {
		ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();	
			adapterGrid = new CategoryRightAdapter(context, contentDataes);
			searchView.getGv_gridView().setAdapter(adapterGrid);
			adapterGrid.notifyDataSetChanged();
		
	}
	
    private void initListener() {
    	
		// listView 中点击跳到搜索详情
    	searchView.getLv_listView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header views, so the header count is subtracted: with one
				// header, a tap at position 1 reads adapter item 0.
				CategoryItem categoryItem = (CategoryItem) searchAdapter.getItem(position - searchView.getLv_listView().getHeaderViewsCount());
				Bundle bundle = new Bundle();
				bundle.putString("title", categoryItem.getName());
				WZActivityHelper.startActivity((Activity) context, SearchResultActivity.class, bundle);
				// Reuses the view's own cancel-button click handling after the results screen is
				// launched.
				searchView.onClick(searchView.getBtn_cancel());
			}
		});
    	
    	// GridView 中点击跳到搜索详情
    	searchView.getGv_gridView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid has no header views, so the tap position is used as the adapter index
				// unchanged.
				CategoryItem categoryItem = (CategoryItem) adapterGrid.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("title", categoryItem.getName());
				WZActivityHelper.startActivity((Activity) context, SearchResultActivity.class, bundle);
				searchView.onClick(searchView.getBtn_cancel());
			}
		});
    	//输入搜索关键字调用接口显示匹配的内容
    	searchView.getEt_search().addTextChangedListener(searchTextWather);
	}   
	
    TextWatcher searchTextWather = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text returns early, so clearing the field sends no request and leaves the last
			// suggestions in place. Whitespace-only text passes this check and is sent trimmed to
			// an empty string.
			if (s == null || s.toString().length()==0) return;
			String search = s.toString().trim();
			
			// The same request object is reused, so it is cancelled before its search field is
			// overwritten and it is started again.
			if(autofillRequest!=null){
				autofillRequest.cancel();
			}
			
			sendRequestToServer(search);
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
    	
    };
/**
 * 
 * @param search 获取匹配关键字
 */
	private void sendRequestToServer(String search) {
		
		// Created once; the handler reads autofillRequest.response, so results always come from
		// this single shared instance.
		if(autofillRequest==null){
			autofillRequest = new AutofillRequest((Activity) context, new WZHttpHandler( (Activity) context) {				
	            @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Any code other than OK goes to the base handler.
                        case WZHttpHandler.OK:
                        	
                        	searchAdapter.setContentDataes(autofillRequest.response.result);
                        	searchAdapter.notifyDataSetChanged();
                            break;
                        default:
                        	super.handleMessage(msg);
                            break;
                    }
                }
            });
		}
		// Must be set before start, since the request reads this field when it builds its query.
		autofillRequest.search = search;
		autofillRequest.start();
	}
	
/**
 * 获取热词
 */
	private void doGethotWords() {
		
		// Created on first use, so each later call restarts the same request and handler.
		if(hotwordRequest==null){
			hotwordRequest=new HotwordRequest((Activity) context, new WZHttpHandler((Activity) context) {
				
				@Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case WZHttpHandler.OK:
                               
                            	adapterGrid.setContentDataes(hotwordRequest.response.result);
                            	adapterGrid.notifyDataSetChanged();
                                break;
                            default:
                            	super.handleMessage(msg);
                                break;
                        }
                    }
			});
		}
		 hotwordRequest.start();
	}
	
}
