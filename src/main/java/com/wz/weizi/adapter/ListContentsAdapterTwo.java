/*
 * Binds a row of one or two goods, given as a list, to a left cell and a right cell, each with an
 * image, title and price. Tapping a cell opens BrowserActivity for that cell's goods. The
 * listeners are set once in initViews and read goods1 and goods2 at click time, so they follow
 * whatever was bound last.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.beans.GoodsItem;

import java.util.ArrayList;

/**
 * 
 * 列表适配器
 * 
 */
public class ListContentsAdapterTwo extends WZBaseHolder {

	private LinearLayout leftLL;
	private LinearLayout rightLL;
	private ImageView photo1IV;
	private ImageView photo2IV;
	private TextView title1TV;
	private TextView title2TV;
	private TextView price1TV;
	private TextView price2TV;
	private GoodsItem goods1;
	private GoodsItem goods2;

	@Override
	public void initViews(View convertView) {
		super.initViews(convertView);
		leftLL = (LinearLayout) convertView.findViewById(R.id.leftLL);
		rightLL = (LinearLayout) convertView.findViewById(R.id.rightLL);
		photo1IV = (ImageView) convertView.findViewById(R.id.photo1IV);
		photo2IV = (ImageView) convertView.findViewById(R.id.photo2IV);
		title1TV = (TextView) convertView.findViewById(R.id.title1TV);
		title2TV = (TextView) convertView.findViewById(R.id.title2TV);
		price1TV = (TextView) convertView.findViewById(R.id.price1TV);
		price2TV = (TextView) convertView.findViewById(R.id.price2TV);

		leftLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (goods1 != null) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", goods1.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context, BrowserActivity.class, b);
				}
			}
		});
		rightLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (goods2 != null) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", goods2.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context, BrowserActivity.class, b);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setBaseItem(Object baseItem) {
		super.setBaseItem(baseItem);
		if (baseItem instanceof ArrayList<?>) {
			ArrayList<GoodsItem> array = (ArrayList<GoodsItem>) baseItem;
			// A single item leaves the right cell invisible. A recycled row that was hidden
			// earlier is shown again when two items arrive.
			rightLL.setVisibility((array.size() == 1 ? View.INVISIBLE : View.VISIBLE));

			// The list must hold at least one item. ListContentsAdapter builds rows only from
			// in-range positions, so each list it passes holds one or two items.
			goods1 = array.get(0);
			// Cleared first so that a tap on a row now holding one item cannot open the right
			// goods of a previously bound row.
			goods2 = null;
			Picasso.with(context).load(goods1.getImageUrl()).placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON)
					.into(photo1IV);
			title1TV.setText(goods1.getTitle());
			price1TV.setText(goods1.getPrice());

			if (array.size() == 2) {
				goods2 = array.get(1);
				Picasso.with(context).load(goods2.getImageUrl()).placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON)
						.into(photo2IV);
				title2TV.setText(goods2.getTitle());
				price2TV.setText(goods2.getPrice());
			}
		}
	}

}
