/*
 * Base for one backend call: it builds JSON parameters, derives the URL and cache key from them,
 * then either answers from a cached copy or runs the HTTP call on WZThreadPool. start() fixes the
 * order: create the response by reflection, ensure a handler, build the body, try the cache, and
 * only then check the network. Results reach the caller as Message codes that the response's
 * parser posts to the WZHttpHandler. User id, phone and token are static, so every request shares
 * them.
 */
package com.belbefen.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.belbefen.core.internal.WZCacheHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.internal.WZStringHelper;
import com.belbefen.core.internal.WZThreadPool;
import com.belbefen.core.view.WZPD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WZBaseRequest<K extends WZBaseResponse> 
{
	public static final String GET_METHOD = "GET";
	public static final String POST_METHOD = "POST";

	/** hander消息 */
	public WZHttpHandler handler;
	/**
	 * Created reflectively from getResponseClass() on the first start() and reused afterwards, so
	 * paged responses keep their items between calls.
	 */
	public K response;
	/** url地址 */
	public String urlString;
	/** 缓存键，如果此参数不为空，则可以缓存接口 */
	public String cacheKeyString = "";
	/**
	 * Set by cancel(); start() clears it before each network run, and while it is true the
	 * response posts CANCEL instead of parsing.
	 */
	protected boolean isCanceled = false;
	/** 是否显示进度条 */
	protected boolean isNeedToShowTip = false;
	/** 是否需要缓存接口数据 */
	private boolean isNeedToCache = false;
	/** 是否需要缓存读接口数据 */
	private boolean isNeedToReadFromCache = true;
	/** 是否强制重载（跳过缓存） */
	private boolean isForceToReload = false;
	/** 默认AccessToken和userId为公共参数，一个项目中大部分都会使用，如果不同，请在具体的接口里重新获取parames */
	public static String userId;
	public static String userEmal;
	public static String accessToken;
	/** 默认的Activity，用于弹出一些视图 */
	public Activity mActivity;
	public Context mContext;
	/** 是否为文件上传，如果不为空，则上传文件 */
	private File file;
	private WZPD progressDialog;

	/** 设置http请求类型 */
	protected String getHpptType() 
	{
		return POST_METHOD;
	}

	public WZBaseRequest()
	{
		this(null, null);
	}

	public WZBaseRequest(WZHttpHandler requestHandler)
	{
		this(null, requestHandler);
	}

	public WZBaseRequest(Activity activt, WZHttpHandler requestHandler)
	{
		mContext = mActivity = activt;
		setHandler(requestHandler);
	}

	/** 结束请求 */
	public void cancel()
	{
		isCanceled = true;
	}

	/**
	 * 是否显示提示
	 */
	public boolean needToShowTips()
	{
		return isNeedToShowTip;
	}

	public boolean isNeedToCache()
	{
		return isNeedToCache;
	}

	public void setNeedToCache(boolean isNeedToCache)
	{
		this.isNeedToCache = isNeedToCache;
	}

	public void setShowTips(boolean show)
	{
		isNeedToShowTip = show;
	}

	public boolean isNeedToShowTip()
	{
		return isNeedToShowTip;
	}

	public void setNeedToShowTip(boolean isNeedToShowTip)
	{
		this.isNeedToShowTip = isNeedToShowTip;
	}

	public boolean isNeedToReadFromCache()
	{
		return isNeedToReadFromCache;
	}

	public void setNeedToReadFromCache(boolean isNeedToReadFromCache)
	{
		this.isNeedToReadFromCache = isNeedToReadFromCache;
	}

	public boolean isForceToReload()
	{
		return isForceToReload;
	}

	public void setForceToReload(boolean isForceToReload)
	{
		this.isForceToReload = isForceToReload;
	}

	/** 读取缓存数据 */
	private boolean readFromCache()
	{
		// cacheKeyString stays empty when getBody() could not build the JSON, and then the cache
		// is skipped.
		if (!WZStringHelper.isEmpty(cacheKeyString))
		{
			String cache = null;
			// 如果没有网络、或即使有网络但无需从网络加载数据（从缓存中读取数据），则读取本地数据
			if (!isNetworkAvailabel(null) || isNeedToReadFromCache())
			{
				// 读取缓存，判断是否已经存在
				cache = (String) WZCacheHelper.readCache(cacheKeyString);
			}
			// A hit is parsed as an HTTP 200 reply without afterParase, so the cached text is not
			// written back.
			if (null != cache)
			{
				doReadFromCache(200, cache);
				return true;
			}
		}
		return false;
	}

	/** 开始请求 */
	public void start()
	{
		// The order matters: readFromCache and the paged isNeedToReadFromCache need response, and
		// the cache key exists only after getBody().
		initResponse();
		ensureHandler(mActivity);

		// 获取body参数
		getBody();
		// 强制从服务器获取或未达到从缓存读取数据条件
		if (isForceToReload() || !readFromCache())
		{
			// 要走http流程
			if (!isNetworkAvailabel(mActivity))
			{
				sendMessage(WZHttpHandler.NO_NETWORK, handler);
			} 
			else
			{
				// Captured before the thread starts so the worker dismisses only a dialog this
				// call chose to show.
				final boolean isNeedToShowTipTmp = needToShowTips();
				if (isNeedToShowTipTmp)
				{
					if (progressDialog == null)
					{
						createProgressDialog();
					}
					else if(!progressDialog.isShowing())
					{
						progressDialog.show();
					}
				}
				isCanceled = false;
				WZThreadPool.execute(new Runnable() 
				{
					@Override
					public void run() 
					{
						defaultRun();
						if(isNeedToShowTipTmp && progressDialog != null && progressDialog.isShowing())
						{
							progressDialog.dismiss();
							progressDialog = null;
						}
						// A forced reload applies to one start(); later calls may use the cache
						// again.
						setForceToReload(false);
					}
				});
			}
		}
	}

	/** hander消息发送 */
	private void sendMessage(int what, WZHttpHandler requestHandler)
	{
		Message message = new Message();
		message.what = what;
		requestHandler.sendMessage(message);
	}

	public void defaultRun()
	{
		// POST is matched case-insensitively; a set file turns it into an upload, and any other
		// type is sent as GET.
		if (getHpptType().equalsIgnoreCase(POST_METHOD))
		{
			if (null != getFile())
			{
				WZHttpClient.doUpload(this);
			}
			else
			{
				WZHttpClient.doPost(this);
			}
		} 
		else
		{
			WZHttpClient.doGet(this);
		}
	}

	/** 确保Hander不为空，第一次调用请求接口时，创建一个Hander */
	private void ensureHandler(Activity act)
	{
		if (null == handler)
		{
			handler = new WZHttpHandler(act);
		}
	}

	protected abstract String getMethod();

	protected String getHost()
	{
		return "http://backend.example:7890/";
	}

	public void buildCustomJson(JSONObject jsonObject) throws JSONException
	{

	}

	/** 获取json数据 */
	protected JSONObject getJSONObject()
	{
		// Public fields go in first and subclass fields second, so a subclass using the same key
		// replaces the public value.
		JSONObject jsonObject = new JSONObject();
		try
		{
			buildPublicJson(jsonObject);
			buildCustomJson(jsonObject);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Null makes getBody() send an empty body and leave the URL and cache key untouched.
			jsonObject = null;
		}
		return jsonObject;
	}

	/** 获取nameValuesPare接口 */
	protected List<NameValuePair> getFormParames()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject jsonObject = getJSONObject();
		final Iterator<String> it = jsonObject.keys();
		String key = null;
		String value = null;
		while (it.hasNext())
		{
			key = it.next();
			try
			{
				// Every value is sent as its toString() text, so numbers and nested objects become
				// plain strings.
				value = jsonObject.get(key).toString();
				params.add(new BasicNameValuePair(key, value));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return params;
	}

	public String getBody()
	{
		String param = null;
		JSONObject jsonObject = getJSONObject();
		if (null == jsonObject)
		{
			param = "";
		}
		else
		{
			// The body is taken before "method" is added, so only the cache key carries it and two
			// methods with equal parameters get different keys.
			param = jsonObject.toString();
			String resultURlString = getHost() + getMethod();
			if (getHpptType().equalsIgnoreCase(GET_METHOD))
			{
				// For GET the parameters also go into the query string built by decodeJSONObject.
				resultURlString = getHost() + getMethod() + "?"
						+ decodeJSONObject(jsonObject);
			}
			setUrlString(resultURlString);
			try
			{
				jsonObject.put("method", getMethod());
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			cacheKeyString = jsonObject.toString();
		}
		return param;
	}

	/**
	 * 将json参数拼接为url查询串
	 * 
	 * @param json
	 * @return
	 */
	public String decodeJSONObject(JSONObject json)
	{
		// Each key adds key=value&, and the closing 1=1 keeps the string from ending in &; for ver
		// 2 and chnl a the result is ver=2&chnl=a&1=1, in whatever key order the JSONObject
		// iterates.
		final Iterator<String> it = json.keys();
		String key;
		String value;
		String resultString = "";
		while (it.hasNext())
		{
			key = it.next();
			try
			{
				resultString = resultString + key;
				value = json.get(key).toString();
				resultString = resultString + "=" + value + "&";
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		resultString += "1=1";

		return resultString;
	}

	/**
	 * 公共参数设置
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void buildPublicJson(JSONObject jsonObject) throws JSONException
	{
		jsonObject.put("ver", WZRequestHeaders.getInstance().getVer());
		jsonObject.put("chnl", WZRequestHeaders.getInstance().getChnl());
	}
	
	public Map<String, String> params()
	{
		return new HashMap<String, String>();
	}

	public static void emptyContent()
	{
		userId = "";
		userEmal = "";
		accessToken = "";
	}

	public String getUserId()
	{
		// Unlike the phone and token getters, this rereads the preference on every call and
		// overwrites the static field.
		userId = WZPreferenceHelper.readStringValue(mContext, "user_id");
		return userId == null ? "" : userId;
	}

	public String getUserEmal()
	{
		// The preference is read only while the static value is null or empty, so a value set in
		// memory wins until emptyContent().
		if (null == userEmal || userEmal.length() == 0)
		{
			userEmal = WZPreferenceHelper.readStringValue(mContext, "user_phone");
		}
		return userEmal == null ? "" : userEmal;
	}

	public WZBaseRequest setUserId(String id)
	{
		userId = id;
		return this;
	}

	public String getAccessToken()
	{
		if (null == accessToken || accessToken.length() == 0)
		{
			accessToken = WZPreferenceHelper.readStringValue(mContext, "user_token");
		}
		return accessToken == null ? "" : accessToken;
	}

	public WZBaseRequest setAccessToken(String token)
	{
		accessToken = token;
		return this;
	}

	public abstract Class<K> getResponseClass();

	public String getUrlString()
	{
		return urlString == null ? (getHost() + getMethod()) : urlString;
	}

	public void setUrlString(String urlString) 
	{
		this.urlString = urlString;
	}
	
	public File getFile() 
	{
		return file;
	}

	public void setFile(File file) 
	{
		this.file = file;
	}

	public WZBaseRequest setHandler(WZHttpHandler requestHandler)
	{
		handler = requestHandler;
		return this;
	}

	protected void beforeParase()
	{

	}

	protected void afterParase(String json)
	{
		// Runs after parsing, so isSucceed() and isNeedToCache() see this reply; only successful
		// replies are stored, as raw JSON under cacheKeyString.
		if (response.isSucceed() && isNeedToCache())
		{
			// 需要加缓存
			WZCacheHelper.writeCache(cacheKeyString, json);
		}
	}

	public void doReadFromCache(int code, String json)
	{
		beforeParase();
		response.parase(code, json, isCanceled, handler);
	}

	public void parase(int code, String json)
	{
		// Parsing comes first so afterParase can test the outcome before caching.
		doReadFromCache(code, json);
		afterParase(json);
	}

	/** 确保response对象不为空，第一次调用请求应用时，创建一个response */
	private void initResponse()
	{
		if (null == response)
		{
			try 
			{
				// Needs an accessible no-argument constructor; if it fails, the exception is
				// printed and response stays null.
				response = getResponseClass().newInstance();
			} catch (InstantiationException e) 
			{
				e.printStackTrace();
			} catch (IllegalAccessException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean isNetworkAvailabel(Context context)
	{
		// Reads the network state stored in WZNetworkUtils rather than querying the device.
		return WZNetworkUtils.isNetworkAvailabel();
	}
	
	private void createProgressDialog()
	{
		// Needs mActivity to be set, and skips the dialog once the activity is finishing.
		if(progressDialog == null && !mActivity.isFinishing())
		{
			progressDialog = new WZPD(mContext);
			progressDialog.show();
			progressDialog.setCustomView();
		}
	}
}
