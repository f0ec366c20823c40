/*
 * Holds the views of one list row together with its data item so an adapter can reuse them.
 * initViews records the row root, and downloadImg loads an image URL into the shared imageView
 * through WZBitmapHelper.
 */
package com.belbefen.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.belbefen.core.internal.WZBitmapHelper;

/**   
 *  配合WZAdapter使用，缓存ListView布局item中的View视图以提升性能。子类自行定义相关View属性
 */

public class WZBaseHolder {
    public Object baseItem;
    /**常用的子视图，子类可直接使用*/
    public ImageView imageView;
    public TextView textView;
    public Context context;
    /**item的根视图*/
    public View convertView = null;

    /**View对象的实例化都放在此处，防止重复加载耗时*/
    public void initViews(View convertView) { this.convertView = convertView;}
    public void setBaseItem(Object baseItem) { this.baseItem = baseItem;}
    /**填充图片*/
    public void downloadImg(String imgURL,int imgSize,int round,ImageLoadingListener imageLoadingListener){
        // Targets the imageView field, which a subclass has to assign before calling this.
        downloadWithImg(imageView, imgURL,imgSize, round,imageLoadingListener); }
    /**填充图片*/
    public void downloadWithImg(ImageView theImageView,String imgURL,int imgSize,int round,ImageLoadingListener imageLoadingListener){
        // A null ImageView skips loading. Otherwise the default loading icon, size, rounding value
        // and listener are passed unchanged to WZBitmapHelper.displayDiyImage.
        if(theImageView != null) { WZBitmapHelper.displayDiyImage(imgURL, WZBitmapHelper.DEFAULT_LOAD_ICON, theImageView, imgSize,round,imageLoadingListener); }
    }
}
