/*
 * Shows goods two per list row. Each row index maps to a pair of items in the adapter's data, and
 * the row count is half the item count rounded up. Each cell loads its image with Picasso and
 * opens BrowserActivity with the goods URL when tapped. Child views are found once per inflated
 * row and cached in a ViewHolder kept in the row's tag, so reused rows skip the lookups.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.beans.GoodsItem;
import com.wz.weizi.util.LogUtils;

import java.util.ArrayList;

public class HotGoodsAdapter extends WZAdapter<WZBaseItem> {

	public HotGoodsAdapter(Context context, ArrayList<WZBaseItem> contentDataes) {
		super(context, contentDataes);
	}

	@Override
	public int getTotalRows() {
		// Two items go in each row, rounded up so an odd last item still gets a row: 5 items give
		// (5+1)/2 = 3 rows and 4 items give 2. A count of zero or less gives no rows.
		return this.totalCount > 0 ? (totalCount + 1) / 2 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once. Otherwise the holder stored in the tag by that first
		// pass is reused.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.cell_hot_goods, null);
			holder = new ViewHolder();
			holder.photo1IV = (ImageView) convertView
					.findViewById(R.id.photo1IV);
			holder.photo2IV = (ImageView) convertView
					.findViewById(R.id.photo2IV);
			holder.title1TV = (TextView) convertView
					.findViewById(R.id.title1TV);
			holder.title2TV = (TextView) convertView
					.findViewById(R.id.title2TV);
			holder.price1TV = (TextView) convertView
					.findViewById(R.id.price1TV);
			holder.price2TV = (TextView) convertView
					.findViewById(R.id.price2TV);
			holder.leftLL = (LinearLayout) convertView
					.findViewById(R.id.leftLL);
			holder.rightLL = (LinearLayout) convertView
					.findViewById(R.id.rightLL);
			holder.leftBtn = (Button) convertView.findViewById(R.id.leftBtn);
			holder.rightBtn = (Button) convertView.findViewById(R.id.rightBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A row maps to the pair of items starting at position * 2, so row 2 shows items 4 and 5.
		int itemPosition = position * 2;
		final GoodsItem item1 = (GoodsItem) getItem(itemPosition);
		// Writes the left item as JSON to the log on every bind.
		LogUtils.e(JSON.toJSONString(item1));
		if (item1 != null) {
			Picasso.with(getContext()).load(item1.getImageUrl())
					.placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON)
					.into(holder.photo1IV);
			holder.title1TV.setText(item1.getTitle());
			holder.price1TV.setText(item1.getPrice());
			// The left block and the left button both open the same goods page, under the WEB_URL
			// key that BrowserActivity receives.
			holder.leftLL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", item1.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context,
							BrowserActivity.class, b);
				}
			});
			holder.leftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", item1.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context,
							BrowserActivity.class, b);
				}
			});
		}

		// For the last row of an odd count there is no right item, and the right half is made
		// INVISIBLE. It still takes up its space, so the left cell keeps its width.
		final GoodsItem item2 = (GoodsItem) getItem(itemPosition + 1);

		if (item2 != null) {
			// Set back to visible because a recycled row may have been hidden earlier as an odd
			// last row.
			holder.rightLL.setVisibility(View.VISIBLE);
			Picasso.with(getContext()).load(item2.getImageUrl())
					.placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON)
					.into(holder.photo2IV);
			holder.title2TV.setText(item2.getTitle());
			holder.price2TV.setText(item2.getPrice());
			holder.rightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("WEB_URL", item2.getGoodsUrl());
					WZActivityHelper.startActivity((Activity) context,
							BrowserActivity.class, b);
				}
			});
		} else {
			holder.rightLL.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the views of one row. The fields numbered 1 and the left fields belong to the item at
	 * position * 2, and the fields numbered 2 and the right fields belong to the item after it.
	 */
	public class ViewHolder {
		public LinearLayout leftLL;
		public LinearLayout rightLL;
		public ImageView photo1IV;
		public ImageView photo2IV;
		public TextView title1TV;
		public TextView title2TV;
		public TextView price1TV;
		public TextView price2TV;
		public Button leftBtn;
		public Button rightBtn;
	}

}
