/*
 * Feeds a recycling pager with one image page per entry in contentDataes, which stays empty until
 * setContentDataes is called. Each page view keeps an ImageViewHolder in its tag. For BannerItem
 * entries, the holder loads the image at screen width and clears the title. It also attaches a
 * click listener that forwards the tapped view to the OnEventViewListener given to the
 * constructor. Subclasses can change the page layout through getItemLayoutId.
 */
package com.wz.weizi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.internal.WZDisplayHelper;
import com.wz.weizi.R;
import com.wz.weizi.beans.BannerItem;
import com.wz.weizi.util.RecyclingPagerAdapter;

import java.util.ArrayList;

/**
 * 图片循环滚动 适配器
 * 
 */
public class ListImagePagerAdapter<T> extends RecyclingPagerAdapter {
	private ArrayList<T> contentDataes;
    public Context context;
    private OnEventViewListener eventHandlerListener;

    /**
     * Leaves the context and the listener unset. context is public and is read by getView when it
     * inflates pages.
     */
    public ListImagePagerAdapter() {

    }

    public ListImagePagerAdapter(Context ctx, OnEventViewListener eventHandlerListener) {
        this.context = ctx;
        this.eventHandlerListener = eventHandlerListener;
    }

    public ListImagePagerAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        // With no data set yet, the pager has zero pages.
        return contentDataes == null ? 0 : contentDataes.size();
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setContentDataes(ArrayList<T> contentDataes2) {
        this.contentDataes = contentDataes2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageViewHolder adapterHolder;
        if (view == null) {
            adapterHolder = new ImageViewHolder();
            // The layout comes from getItemLayoutId, so a subclass can change it without
            // overriding getView.
            view = View.inflate(context, getItemLayoutId(), null);
            view.setTag(adapterHolder);

            adapterHolder.context = context;
            adapterHolder.initViews(view);
        } else {
            adapterHolder = (ImageViewHolder) view.getTag();
        }

        T newsItem = getContentDataes().get(position);
        adapterHolder.setBaseItem(newsItem);
        // Only BannerItem pages get a click listener, and it is attached to the whole page view
        // rather than to the image alone.
        if (newsItem instanceof BannerItem) {
            adapterHolder.setOnBtnClickListener(view);
        }

        return view;
    }
    protected int getItemLayoutId(){
		return R.layout.base_banner_image_layout;
    	
    }

    public ArrayList<T> getContentDataes() {
        return contentDataes;
    }

    protected void setOnClickListener(View.OnClickListener listener, View... views) {
        // A null array counts as empty, and null entries are skipped.
        int _size = (views != null) ? views.length : 0;
        View view;
        for (int i = 0; i < _size; i++) {
            view = views[i];
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public class ImageViewHolder extends WZBaseHolder {

        @Override
        public void initViews(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            textView = (TextView) convertView.findViewById(R.id.tv_title);
        }

        @Override
        public void setBaseItem(Object baseItem) {
            super.setBaseItem(baseItem);
            if (baseItem instanceof BannerItem) {
                // WZDisplayHelper is initialised with the context before getScreenWidth is read
                // for the download width.
                WZDisplayHelper.init(context);
                BannerItem newsItem = (BannerItem) baseItem;
                downloadImg(newsItem.getImageUrl(), WZDisplayHelper.getScreenWidth(), 0, null);
                // The title view is cleared, so banners show no caption.
                textView.setText("");
            }
        }

        public void setOnBtnClickListener(View view) {
            OnItemBtnClickListener clickListener = new OnItemBtnClickListener();
            ListImagePagerAdapter.this.setOnClickListener(clickListener, new View[] { view });
        }

        /**
         * Attaches the same forwarding listener to the image view alone instead of the whole page.
         */
        public void setOnBtnClickListener() {
            setOnBtnClickListener(imageView);

        }

        protected class OnItemBtnClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                ListImagePagerAdapter.this.onPostEvent(v);
            }
        }

    }

    protected void onPostEvent(View v) {
        // Without a listener, taps are dropped.
        if (eventHandlerListener != null) {
            eventHandlerListener.onEventHandler(v);
        }
    }

    public static interface OnEventViewListener {
        public void onEventHandler(View v);
    }

}
