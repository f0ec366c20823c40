/*
 * Full-screen photo browser. doInitDataes reads the URL list, the current URL, the title and the
 * summary from the intent extras, picks the start page and hands the list to setPhotoData, which
 * attaches the adapter and a page listener to the GalleryViewPager. The counter and "/total"
 * labels are set once at start, and onPageSelected then keeps the counter current. Tapping an
 * image or the header's back area closes the screen.
 */
package com.wz.weizi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belbefen.core.activity.BaseFragmentActivity;
import com.wz.weizi.R;
import com.wz.weizi.adapter.ListImagePagerAdapter;
import com.wz.weizi.adapter.ListPhotoImageAdapter;
import com.wz.weizi.util.ZoomOutPageTransformer;
import com.wz.weizi.widget.other.GalleryViewPager;

import java.util.ArrayList;

/**
 * @description:  图片浏览
 * @class_name:   BrowsePhotoActivity.java
 */
public class BrowsePhotoActivity extends BaseFragmentActivity implements ListImagePagerAdapter.OnEventViewListener {

	private GalleryViewPager mViewPager;//相册控件
	private TextView tv_photonumber;//照片序号
	private TextView tv_total_photonumber; //总个数
	private TextView text_title; //标题
	private TextView text_summary;		//描述

	/**
	 * Zero-based start page; it stays 0 if no list arrives or no URL matches.
	 */
	private int currentIndex;//初始图片位置

	private ListPhotoImageAdapter listPhotoImageAdapter;//适配器
	
	@Override
	public int doGetContentViewId() {
		return R.layout.activity_photo_browse;
	}

    @Override
	public void doInitSubViews(View view) {
		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());	    
		//图片标题
		text_title = viewQuery.findTextView(R.id.text_title);
		//图片序号
		tv_photonumber = viewQuery.findTextView(R.id.tv_photonumber);
		//图片个数
		tv_total_photonumber = viewQuery.findTextView(R.id.tv_total_photonumber);
		text_summary = viewQuery.findTextView(R.id.text_summary);
		viewQuery.addClickListner(viewQuery.findRelativeLayout(R.id.header_left));
	}

	@Override
	public void doInitDataes() {
		final Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras nothing is bound, and the views keep their layout text.
		if(bundle!=null&&!bundle.isEmpty()){
			String currPicUrl = bundle.getString("currPicUrl");
			String title = bundle.getString("title");
			String summary = bundle.getString("summary");
			//初始值
			ArrayList<String> imgeList = bundle.getStringArrayList("imgeList");
			if(imgeList!=null && imgeList.size()>0){
				//初始点定位
				currentIndex = getCurrentIndex(imgeList,currPicUrl);
				setPhotoData(imgeList);
			}
			//设置标题头部
			text_title.setText(title);  
			text_summary.setText(summary);
			// Needs the text views found in doInitSubViews; with a null list the labels read "1"
			// and "/0".
			tv_photonumber.setText((currentIndex+1)+"");
			tv_total_photonumber.setText("/"+(imgeList!=null ? imgeList.size() : 0));
		}
	}
	private void setPhotoData(ArrayList<String> temp) {
		listPhotoImageAdapter = new ListPhotoImageAdapter(mActivity, this);
		listPhotoImageAdapter.setContentDataes(temp);
		mViewPager.setOffscreenPageLimit(2);//设置最少加载的页面数
		mViewPager.setAdapter(listPhotoImageAdapter);
		// The listener is attached after this jump, so the start page is never reported to
		// onPageSelected; doInitDataes sets its counter instead.
		mViewPager.setCurrentItem(currentIndex);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				tv_photonumber.setText((arg0+1)+"");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/**
	 * 获取当前正在预览的图片位置
	 * @return
	 */
	private int getCurrentIndex(ArrayList<String> temp,String currPicUrl){
		for(int i=0;i<temp.size();i++){
			// The first equal URL wins, so duplicates map to the earliest one; a null or absent
			// currPicUrl falls through to 0.
			if(temp.get(i).equals(currPicUrl)){
				return i;
			}
		}
		return 0;
	}
   
	/** 点击图片关闭浏览 */
	@Override
	public void onEventHandler(View v) {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left:
			if (mActivity != null) {
				mActivity.finish();
			}
			break;
		}
	}
	

}
