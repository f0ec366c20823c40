/*
 * Adapter for group-buy goods rows. Each row shows the item's image through Picasso with a default
 * placeholder, its title, subtitle, price and a buy button. A tap on the photo or the buy button
 * opens BrowserActivity at the goods URL. For items with an end time, a countdown is written when
 * the row is bound, and the buy button is hidden once the time has passed.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class GroupGoodsAdapter extends WZAdapter<WZBaseItem> {

	public GroupGoodsAdapter(Context context, ArrayList<WZBaseItem> contentDataes) {
		super(context, contentDataes);
	}

	/**
	 * Caches the row's view lookups and is stored in the row's tag for reuse.
	 */
	public class ViewHolder {

		public ImageView photoIV;
		public TextView titleTV;
		public TextView descriptionTV;
		public TextView priceTV;
		public Button buyBtn;

		public TextView countDownTV;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only for a new row; recycled rows take their holder from
		// the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.cell_group_goods, null);
			holder = new ViewHolder();
			holder.photoIV = (ImageView) convertView.findViewById(R.id.photoIV);
			holder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
			holder.descriptionTV = (TextView) convertView.findViewById(R.id.descriptionTV);
			holder.priceTV = (TextView) convertView.findViewById(R.id.priceTV);
			holder.buyBtn = (Button) convertView.findViewById(R.id.buyBtn);
			holder.countDownTV = (TextView) convertView.findViewById(R.id.countDownTV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding is skipped when the adapter holds no items.
		if (getCount() > 0) {
			final GoodsItem item = (GoodsItem) getItem(position);

			// Logs the whole item as JSON on every bind.
			LogUtils.e(JSON.toJSONString(item));

			if (item != null) {
				Picasso.with(getContext()).load(item.getImageUrl()).placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON).into(holder.photoIV);
				holder.titleTV.setText(item.getTitle());
				holder.descriptionTV.setText(item.getSubTitle());
				holder.priceTV.setText(item.getPrice());
				// Listeners are replaced on each bind, so a recycled row opens the URL of the item
				// it now shows.
				holder.photoIV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("WEB_URL", item.getGoodsUrl());
						WZActivityHelper.startActivity((Activity) context, BrowserActivity.class, bundle);
					}
				});

				holder.buyBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("WEB_URL", item.getGoodsUrl());
						WZActivityHelper.startActivity((Activity) context, BrowserActivity.class, bundle);
					}
				});

				// With no positive end time the row shows no countdown and keeps its buy button.
				if (item.getEndTime() > 0) {
					updateCountTime(holder.countDownTV, holder.buyBtn, item.getEndTime());
				} else {
					holder.countDownTV.setText("");
					holder.buyBtn.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

    /**
     * Splits the remaining whole seconds into hours, minutes and seconds without capping hours at
     * 24. For example, 3725 s gives 1, 2 and 5, shown as 仅剩1小时2分钟5秒, and 90000 s gives 25 hours.
     */
    private void updateCountTime(TextView countDownTV, Button buyButton, long endTime) {
        // Integer division truncates toward zero, so an end time 999 ms in the past gives 0 and
        // still shows a zero countdown. The ended state appears only a full second after the end.
        long leftTime = (endTime - System.currentTimeMillis()) / 1000L;
        if (leftTime >= 0) {
            int hour = (int) (leftTime / 3600);
            int minute = (int) ((leftTime - hour * 3600) / 60);
            int second = (int) (leftTime - hour * 3600 - minute * 60);

            StringBuilder sb = new StringBuilder();
            sb.append("仅剩").append(hour).append("小时");
            sb.append(minute).append("分钟");
            sb.append(second).append("秒");

            countDownTV.setText(sb.toString());
            buyButton.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE hides the buy button but keeps its space, so the row
            // layout does not shift.
            countDownTV.setText("已结束");
            buyButton.setVisibility(View.INVISIBLE);
        }
    }
}
