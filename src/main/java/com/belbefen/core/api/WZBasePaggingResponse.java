/*
 * Accumulates the items of a paged JSON list across successive responses. When the base parser
 * accepts a successful object, parserAgain reads the array under arrayKey and turns each element
 * into an item through parserArrayItem. Each item is added both to the current-page list and to
 * the running result. The server's totalElements and the running size together decide whether more
 * pages remain, and emptyResult resets all of it so a first page can start over.
 */
package com.belbefen.core.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WZBasePaggingResponse<T extends WZBaseItem> extends WZBaseResponse
{
	private static final long serialVersionUID = -2462678512012408124L;

	/** 总的条目 */
	private int count = 0;
	/** 服务器结果集，带分页时为总的数据结果 */
	private ArrayList<T> result = new ArrayList<T>();
	/** 当前页数据结果 */
	private ArrayList<T> curr_result = new ArrayList<T>();
	/**
	 * Size of result as last recorded; parserAgain and addItem keep it in step, and it bounds
	 * get().
	 */
	private int arrayCount = 0;

	/** 传入JSON的Array Key */
	protected String arrayKey()
	{
		return "content";
	}

	/** 由子类重写进行处理 */
	protected T parserArrayItem(JSONObject jsonObject) throws JSONException 
	{
		// Returning null makes parserAgain skip the element, so with no override nothing is
		// collected.
		return null;
	}

	@Override
	public void parserAgain(JSONObject jsonObject) throws JSONException 
	{
		super.parserAgain(jsonObject);
		if (jsonObject.has(arrayKey()))
		{
			JSONArray jsonArray = jsonObject.getJSONArray(arrayKey());
			curr_result.clear();
			final int length = jsonArray.length();
			for (int i = 0; i < length; i++)
			{
				T t = parserArrayItem(jsonArray.getJSONObject(i));
				if (null != t)
				{
					curr_result.add(t);
					getResult().add(t);
				}
			}
			// A missing totalElements yields 0, which makes isReachTheEnd true.
			setCount(jsonObject.optInt("totalElements", 0));
			setArrayCount(getResult().size());
		}
	}

	public void addItem(int position, T t)
	{
		getResult().add(position, t);
		setArrayCount(getResult().size());
	}

	public void addItem(T t)
	{
		getResult().add(t);
		setArrayCount(getResult().size());
	}

	/** 当前内容是否读取完成 */
	public boolean isReachTheEnd()
	{
		// Example: totalElements 50 with 48 items loaded gives false; after two more items it
		// gives true.
		return count <= arrayCount;
	}

	/** 清空当前的解析结果 */
	public void emptyResult()
	{
		setCount(0);
		setArrayCount(0);
		result.clear();
		curr_result.clear();
	}

	/** 获取到的总的数目 */
	public int getCount()
	{
		return count;
	}

	protected void setCount(int count)
	{
		this.count = count;
	}

	/** 获取所有已解析的数据 */
	public ArrayList<T> getResult()
	{
		if (null == result)
		{
			result = new ArrayList<T>();
		}
		return result;
	}
	
	/** 获取当前数据 */
	public ArrayList<T> getCurr_result()
    {
	    return curr_result;
    }

	public void setCurr_result(ArrayList<T> curr_result)
    {
	    this.curr_result = curr_result;
    }

	public void setResult(ArrayList<T> result)
	{
		this.result = result;
	}

	/** 已获取到的数据条目 */
	public int getArrayCount()
	{
		return arrayCount;
	}

	/** 响应是否为空 */
	public boolean isEmpty()
	{
		return getArrayCount() == 0;
	}

	protected void setArrayCount(int arrayCount)
	{
		this.arrayCount = arrayCount;
	}

	/** 获取指定索引 */
	public T get(int position)
	{
		T t = null;
		if (position >= 0 && position < getArrayCount())
		{
			t = getResult().get(position);
		}
		return t;
	}
}
