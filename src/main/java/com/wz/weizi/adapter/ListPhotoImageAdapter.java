/*
 * Fills each pager page with the picture at its URL, reusing the base adapter's view and holder
 * and hiding the holder's caption.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the photo browser: each page shows the picture at one URL.
 */
public class ListPhotoImageAdapter extends ListImagePagerAdapter<String> {

	public ListPhotoImageAdapter(Context ctx, OnEventViewListener eventHandlerListener) {
		super(ctx, eventHandlerListener);
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		view = super.getView(position, view, container);
		// The tag was set by the base getView, so this cast relies on super.getView having run
		// first.
		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		holder.textView.setVisibility(View.GONE);
		// The URL is taken from the adapter's data list at this page's position.
		holder.downloadImg(getContentDataes().get(position), 0, 0, null);
		holder.setOnBtnClickListener(view);
		return view;
	}
}
