/*
 * Adds zero-based page and size parameters to a request and ties caching to the first page. That
 * page is read from cache only while nothing is loaded and is cached only when it brought items.
 * It also clears earlier items before parsing, so a refresh replaces the list.
 */
package com.belbefen.core.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeiziBasePaggingRequest<K extends WZBasePaggingResponse<?>> extends WZBaseRequest<K>
{
	/** 页数 */
	public int pageNo = 0;
	/** 每页行数 */
	protected int pageSize = 24;

	public WeiziBasePaggingRequest()
	{

	}

	public WeiziBasePaggingRequest(WZHttpHandler requestHandler)
	{
		super(requestHandler);
	}

	public WeiziBasePaggingRequest(Activity activity, WZHttpHandler requestHandler)
	{
		super(activity, requestHandler);
	}

	@Override
	public void buildCustomJson(JSONObject jsonObject) throws JSONException
	{
		jsonObject.put("page", pageNo);
		jsonObject.put("size", getPageSize());
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	/** 设置请求页面 */
	public void setPageNo(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	/** 获取下一页信息 */
	public void nextPage()
	{
		pageNo++;
	}

	/** 获取首页 */
	public void firstPage()
	{
		pageNo = 0;
	}

	/** 是否为第一页 */
	public boolean isFirstPage()
	{
		return pageNo == 0;
	}
	
	@Override
	public boolean isNeedToReadFromCache()
	{
		// Evaluated during start() after initResponse, so response is set; a first-page refresh
		// with items already loaded skips the cache and goes to the network.
		return isFirstPage() ? response.getArrayCount() == 0 : super.isNeedToReadFromCache();
	}
	
	@Override
	public boolean isNeedToCache()
	{
		// Checked in afterParase, so the count already includes the page just parsed.
		return isFirstPage() && response.getArrayCount() > 0;
	}

	@Override
	protected void beforeParase()
	{
		if (isFirstPage())
		{
			response.emptyResult();
		}
	}
	
	@Override
	public boolean needToShowTips()
	{
		return response == null;
	}
}
