/*
 * Classifies the device connection as none, Wi-Fi or mobile; isNetworkAvailabel only reads the
 * static CURRENT_NETWORK, so it reflects whatever value was last stored there.
 */
package com.belbefen.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WZNetworkUtils
{
	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;

	/** 当前网络状态 */
	public static int CURRENT_NETWORK = NETWORN_NONE;

	/** 返回当前网络状态 */
	public static int getNetworkState(Context context)
	{
		int netWorkState = NETWORN_NONE;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi连接状态
		NetworkInfo.State wifi = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		// Wi-Fi wins when it is connected or still connecting, so mobile is checked only
		// otherwise.
		if (wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING)
		{
			netWorkState = NETWORN_WIFI;
		}
		else
		{
			// 获取移动网络连接状态，没有移动网络的设备上为null
			NetworkInfo mobileInfo = connManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// A device without a mobile radio returns null info, which leaves the state at
			// NETWORN_NONE.
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING)
			{
				netWorkState = NETWORN_MOBILE;
			}
		}
		return netWorkState;
	}

	/** 是否有网络情况发生改变 */
	public static void didNetWorkChangedChanged(Context context)
	{

	}

	/** 是否有网络 */
	public static boolean isNetworkAvailabel()
	{
		// Any stored value other than NETWORN_NONE counts as available.
		return CURRENT_NETWORK != NETWORN_NONE;
	}
}
