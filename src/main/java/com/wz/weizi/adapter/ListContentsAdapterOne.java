/*
 * Binds one goods item to a cell that shows only its image, loaded with Picasso, and opens the
 * goods page in BrowserActivity when the image is tapped.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.beans.GoodsItem;

/**
 * 
 * 列表适配器
 * 
 */
public class ListContentsAdapterOne extends WZBaseHolder {

	private ImageView photoIV;
	private GoodsItem goodsItem;

	@Override
	public void initViews(View convertView) {
		photoIV = (ImageView) convertView.findViewById(R.id.photoIV);
		photoIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps made before any item has been bound.
				if (goodsItem != null) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", goodsItem.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context, BrowserActivity.class, b);
				}
			}
		});
	}

	@Override
	public void setBaseItem(Object baseItem) {
		// Casts without a type check, so only GoodsItem values may be passed here.
		goodsItem = ((GoodsItem) baseItem);
		Picasso.with(context).load(goodsItem.getImageUrl()).placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON).into(photoIV);
	}

}
