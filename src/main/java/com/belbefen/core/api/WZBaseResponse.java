/*
 * Turns a reply body into one WZHttpHandler message code and fills subclass fields along the way.
 * parase first tries the body as a JSON array, then as an object whose header (succ, errorcode,
 * msg) chooses OK, MULTI_LOGIN or ERROR. Only a successful object reaches parserAgain, which
 * subclasses override, and the msg text travels as the message object.
 */
package com.belbefen.core.api;

import android.os.Message;

import com.belbefen.core.internal.WZStringHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WZBaseResponse implements Serializable
{
	/** 解析成功返回码 */
	public static final int SUCCESS_FLAG = 1;
	public static final int OTHER_FLAG = 0;
	/** 认证多重登录 */
	public static final int MULTI_LOGIN = 2;
	private static final long serialVersionUID = 8475192385847056299L;
	public static final String RESULT = "result";
	public static final String MESSAGE = "msg";
	public static final String ERROR = "errorcode";
	public static final String SUCCESS = "succ";
	/** 成功标记 */
	private int succCode;
	/** 错误代码 */
	private int errorCode;
	/** 返回的消息内容 */
	private String msg;

	public void parserHead(JSONObject jsonObject) throws JSONException
	{
		// A missing succ counts as success, a missing errorcode as 0 and a missing msg as empty.
		succCode = jsonObject.optInt(SUCCESS, SUCCESS_FLAG);
		errorCode = jsonObject.optInt(ERROR, OTHER_FLAG);
		msg = jsonObject.optString(MESSAGE, "");
	}

	public void parserAgain(JSONObject jsonObject) throws JSONException
	{

	}

	public void parserArray(JSONArray jsonObject) throws JSONException
	{

	}

	public boolean parase(int responseCode, String jsonString, boolean isCanceled, WZHttpHandler handler)
	{
		boolean isSuccess = true;
		if (isCanceled)
		{
			// 取消
			isSuccess = sendMessage(WZHttpHandler.CANCEL, handler);
		} 
		else
		{
			try
			{
				// An empty body is OK only for status 200; an empty body with any other status
				// falls to EXCEPTION.
				if (responseCode == 200 && WZStringHelper.isEmpty(jsonString))
				{
					// 没有数据
					isSuccess = sendMessage(WZHttpHandler.OK, handler);
				} 
				else if (!WZStringHelper.isEmpty(jsonString))
				{
					try
					{
						JSONArray jsonArray = new JSONArray(jsonString);
						parserArray(jsonArray);
						isSuccess = sendMessage(WZHttpHandler.OK, handler);
					} catch (JSONException e)
					{
						// Reached when the text is not an array; if it is no object either, this
						// throw goes to the outer catch and yields EXCEPTION, as does a
						// JSONException from parserAgain.
						JSONObject jsonObject = new JSONObject(jsonString);
						parserHead(jsonObject);
						if (succCode == SUCCESS_FLAG)
						{
							// 成功
							parserAgain(jsonObject);
							isSuccess = sendMessage(
									WZHttpHandler.OK, handler);
						} 
						else if (succCode == MULTI_LOGIN)
						{
							// 认证多重登录
							isSuccess = sendMessage(WZHttpHandler.MULTI_LOGIN, handler);
						} 
						else
						{
							// 错误
							isSuccess = sendMessage(WZHttpHandler.ERROR, handler);
						}
					}
				} 
				else
				{
					// 出异常
					isSuccess = sendMessage(WZHttpHandler.EXCEPTION, handler);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
				isSuccess = sendMessage(WZHttpHandler.EXCEPTION, handler);
			}
		}
		return isSuccess;
	}
	
	private boolean sendMessage(int code, WZHttpHandler handler)
	{
		Message msg = new Message();
		msg.what = code;
		msg.obj = this.msg;
		handler.sendMessage(msg);
		// Only OK counts as success in parase's return value.
		return code == WZHttpHandler.OK;
	}
	
	public boolean isSucceed()
	{
		// The array path never sets succCode, so a fresh response parsed from an array reports
		// false here.
		return succCode == SUCCESS_FLAG;
	}
}
