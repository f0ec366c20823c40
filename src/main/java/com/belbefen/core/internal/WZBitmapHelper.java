/*
 * Builds Universal Image Loader display options and loads images into ImageView widgets. Several
 * option sets come from shared base builders: plain or rounded, with or without placeholder
 * drawables. getImagePath adds a size segment for one specific image host before loading.
 * getBitmap is a separate synchronous download.
 */
package com.belbefen.core.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.belbefen.core.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片加载帮助类
 * */
public class WZBitmapHelper {
	/**
	 * Size appended by getImagePath when the caller passes 0.
	 */
	public static int DEFAULT_IMG_SIZE = 150;

	/**
	 * Corner radius used by the default rounded displayer.
	 */
	public static int DEFAULT_IMG_ROUND = 5;

	/**
	 * Drawable shown while loading, on failure and for an empty URI in the default option sets.
	 */
	public static int DEFAULT_LOAD_ICON = R.drawable.dingbumorentouxiang;

	/**
	 * Scales to exact size, caches in memory and on disc, decodes as RGB_565 (2 bytes per pixel
	 * instead of 4 for ARGB_8888) and clears the view before loading, so a recycled view does not
	 * show an old image.
	 */
	private static DisplayImageOptions.Builder getBaseBuilder() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.resetViewBeforeLoading(true);
		return builder;
	}

	/**
	 * Same as the private base builder, but sets no displayer, so the library's default display
	 * applies.
	 */
	public static DisplayImageOptions.Builder getBaseDefaultBuilder() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true);

		return builder;
	}

	private static int getDefaultImgResId() {
		return DEFAULT_LOAD_ICON;
	}

	public static BitmapDisplayer getDefaultRoundBitmapDisplayer() {
		BitmapDisplayer bitmapDisplayer = new RoundedBitmapDisplayer(DEFAULT_IMG_ROUND);
		return bitmapDisplayer;
	}

	/**
	 * Unrounded, with the default drawable as placeholder.
	 */
	public static DisplayImageOptions getDefaultImgOptions() {
		DisplayImageOptions.Builder builder = getBaseDefaultBuilder();
		builder.showImageForEmptyUri(getDefaultImgResId());
		builder.showImageOnFail(getDefaultImgResId());
		builder.showImageOnLoading(getDefaultImgResId());
		DisplayImageOptions displayImageOptions = builder.build();
		return displayImageOptions;
	}

	/**
	 * Rounded, with no placeholder drawables.
	 */
	public static DisplayImageOptions getDefaultRoundOptions() {
		DisplayImageOptions.Builder builder = getBaseBuilder();
		builder.displayer(getDefaultRoundBitmapDisplayer());
		DisplayImageOptions displayImageOptions = builder.build();
		return displayImageOptions;
	}

	public static DisplayImageOptions getDefaultRoundImgOptions() {
		DisplayImageOptions.Builder builder = getBaseBuilder();
		builder.showImageForEmptyUri(getDefaultImgResId());
		builder.showImageOnFail(getDefaultImgResId());
		builder.showImageOnLoading(getDefaultImgResId());
		builder.displayer(getDefaultRoundBitmapDisplayer());
		DisplayImageOptions displayImageOptions = builder.build();
		return displayImageOptions;
	}

	/**
	 * The caller picks both the placeholder drawable and the corner radius.
	 */
	public static DisplayImageOptions getDiyRoundImgOptions(int defaultResId, int round) {
		DisplayImageOptions.Builder builder = getBaseBuilder();
		builder.showImageForEmptyUri(defaultResId);
		builder.showImageOnFail(defaultResId);
		builder.showImageOnLoading(defaultResId);
		builder.displayer(new RoundedBitmapDisplayer(round));
		DisplayImageOptions displayImageOptions = builder.build();
		return displayImageOptions;
	}

	/**
	 * 获取图片路径
	 * */
	public static String getImagePath(String path, int imgSize) {
		// Adds "/size" only for the matched host. For example, ".../a.jpg" with imgSize 0 becomes
		// ".../a.jpg/150". Any other host, or a string that is not a valid URL, comes back
		// unchanged.
		String realPath = path;
		try {
			URL mURL = new URL(path);
			if (mURL != null && mURL.getHost().equalsIgnoreCase("img.cdn.example")) {
				realPath = new StringBuilder(String.valueOf(path)).append("/")
						.append(imgSize == 0 ? DEFAULT_IMG_SIZE : imgSize).toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return realPath;
	}

	/**
	 * 显示默认圆角图片
	 * */
	public static void displayNetDefaultImage(String imageUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, getDefaultRoundImgOptions(),
				null);
	}

	/**
	 * 显示默认图片
	 * */
	public static void displayDefaultImage(String imageUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView, getDefaultImgOptions(), null);
	}

	/**
	 * 显示自定义图片
	 * */
	public static void displayDiyImage(String imageUrl, int defaultResId, ImageView imageView,
			int imgSize, int round, ImageLoadingListener imageLoadingListener) {
		// Logs the resolved path, then resolves it again for the load.
		WZLog.d("displayDiyImage", getImagePath(imageUrl, imgSize));
		ImageLoader.getInstance().displayImage(getImagePath(imageUrl, imgSize), imageView,
				getDiyRoundImgOptions(defaultResId, round), imageLoadingListener);
	}

	/**
	 * 自定义图片，使用默认配置，不传加载监听
	 * */
	public static void displayDiyImage(String imageUrl, int defaultResId, ImageView imageView,
			int imgSize, ImageLoadingListener imageLoadingListener) {
		// Applies the size rule with the unrounded default options and passes a null listener.
		ImageLoader.getInstance().displayImage(getImagePath(imageUrl, imgSize), imageView,
				getDefaultImgOptions(), null);
	}

	/**
	 * 获取网络图片
	 * */
	public static Bitmap getBitmap(String url) {
		// Blocks while it downloads, so it must run off the main thread. It returns null when the
		// URL is invalid, when an IOException occurs or when the data cannot be decoded.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
