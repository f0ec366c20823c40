/*
 * Static hooks for the Application lifecycle. onCreate keeps the context, caches the current
 * network state and passes external cache directories to the crash and file helpers. It then sets
 * up crash reporting, request headers, Google Analytics and the image loader. The two memory
 * callbacks only clear the image loader's memory cache.
 */
package com.belbefen.core.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.analytics.tracking.android.GAServiceManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belbefen.core.api.WZNetworkUtils;
import com.belbefen.core.api.WZRequestHeaders;
import com.belbefen.core.crashmanager.CrashManager;
import com.belbefen.core.crashmanager.CrashManagerConstants;
import com.belbefen.core.crashmanager.ExceptionHandler;

import java.io.File;

/**
 * 统一管理Application的生命周期
 */
public class WZApplicationHelper {
	/**
	 * Holds whatever context onCreate receives; passing the application context avoids holding an
	 * activity.
	 */
	public static Context context = null;

	public static void onCreate(Context context) {
		WZApplicationHelper.context = context;
		WZNetworkUtils.CURRENT_NETWORK = WZNetworkUtils.getNetworkState(context);
		// getExternalCacheDir may return null when external storage is unavailable, and that null
		// is stored as it is.
		ExceptionHandler.EXTERNALCACHEDIR = context.getExternalCacheDir();

		// Crash settings are loaded from the context before the handler is registered, so the
		// handler starts with them in place.
		CrashManagerConstants.loadFromContext(context);
		CrashManager.registerHandler();

		WZRequestHeaders.getInstance().initB5MHeader(context);

		GAServiceManager.getInstance();

		WZFileHelper.EXTERNALCACHEDIR = context.getExternalCacheDir();

		initImageLoader(context);
	}

	public static void onTerminate() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public static void onLowMemory() {
		ImageLoader.getInstance().clearMemoryCache();
	}
 
	public static void initImageLoader(Context context) {
		// Initialization is guarded, so repeated calls leave the first configuration in place.
		if (!ImageLoader.getInstance().isInited()) {
			File cacheDir = StorageUtils.getCacheDirectory(context);
			// Loader threads run at priority 3, one below normal minus one, so the UI thread stays
			// responsive. Disc files are named by MD5 and the cache has no size limit. LIFO loads
			// the most recently requested images first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCache(new UnlimitedDiscCache(cacheDir, new Md5FileNameGenerator()))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(config);
		}
	}
 
	@SuppressLint("NewApi")
	private static void strictMode() {
	}
}
