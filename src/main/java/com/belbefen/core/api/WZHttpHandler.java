/*
 * Receives the result codes posted by requests and responses, on the thread whose Looper it was
 * created on. Each code may be logged, and ERROR shows the server message as a toast. Every
 * message, OK included, is then passed to the one static WZDealwithError listener that all
 * handlers share.
 */
package com.belbefen.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.belbefen.core.internal.WZLog;
import com.belbefen.core.view.WZT;

public class WZHttpHandler extends Handler
{
	/** 解析成功 */
	public static final int OK = 0;
	/** 解析异常 */
	public static final int EXCEPTION = 1;
	/** 接口取消 */
	public static final int CANCEL = 2;
	/** 后台返回的错误 */
	public static final int ERROR = 3;
	/** 无网络 */
	public static final int NO_NETWORK = 4;
	/** 认证多重登录 */
	public static final int MULTI_LOGIN = 5;
	/**
	 * Static, so registering a listener affects every handler instance.
	 */
	public static WZDealwithError errorInterfacError;
	private Activity mActivity;
	protected boolean debug = true;

	public WZHttpHandler(Activity act)
	{
		mActivity = act;
	}

	/**
	 * 统一处理错误 响应代理方法
	 * 
	 * @param errorInterface
	 */
	public static void setErrorInterface(WZDealwithError errorInterface)
	{
		errorInterfacError = errorInterface;
	}

	/**
	 * 统一处理错误 响应代理方法
	 * 
	 * @return
	 */
	public static WZDealwithError errorInterface()
	{
		return errorInterfacError;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case OK:
				break;

			case EXCEPTION:
				if (debug)
				{
					WZLog.e(WZHttpHandler.class.getSimpleName(),
							WZHttpHandler.class.getSimpleName() + ":"
									+ "EXCEPTION :" + "EXCEPTION");
				}
				break;

			case CANCEL:
				if (debug)
				{
					WZLog.e(WZHttpHandler.class.getSimpleName(),
							WZHttpHandler.class.getSimpleName() + ":"
									+ "CANCEL :" + "CANCEL");
				}
				break;
				
			case MULTI_LOGIN:
			{
				
				if (debug)
				{
					WZLog.e(WZHttpHandler.class.getSimpleName(),
							WZHttpHandler.class.getSimpleName() + ":"
									+ "MULTI_LOGIN :" + "MULTI_LOGIN");
				}
				break;
			}
			case ERROR:
			{
				// 错误
				String errorTip = msg.obj.toString();
				if (null != mActivity)
				{
					// The toast is shown even for an empty message; only logging checks the
					// length.
					WZT.showShort(mActivity, errorTip, android.R.drawable.ic_dialog_info);
				}
				if (errorTip.length() > 0)
				{
					if (debug)
					{
						WZLog.d(WZHttpHandler.class.getSimpleName(),
								WZHttpHandler.class.getSimpleName() + " : "
										+ "ERROR :" + errorTip);
					}
				}
			}
				break;

			case NO_NETWORK:
				if (debug)
				{
					WZLog.e(WZHttpHandler.class.getSimpleName(),
							WZHttpHandler.class.getSimpleName() + ":"
									+ "CANCEL :" + "CANCEL");
				}
				break;

			default:
				break;
		}
		// Runs after the switch for every code, so the listener sees OK and errors alike.
		if (null != errorInterfacError)
		{
			errorInterfacError.dealWithFlag(msg.what);
		}
	}
}
