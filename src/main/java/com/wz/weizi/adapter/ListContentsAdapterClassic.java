/*
 * Binds one goods item to a cell showing its image, title, like count and a liked or unliked icon.
 * A tap on the cell opens the goods page in BrowserActivity. A tap on the like area toggles the
 * item's favourite state through a CollectionAddDelRequest. The click listeners are set once in
 * initViews and read the goodsItem field at click time, so a recycled cell acts on the item bound
 * last. After the server answers OK, the item is updated in place and redrawn.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.core.adapter.WZBaseHolder;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.view.WZT;
import com.squareup.picasso.Picasso;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.beans.CollectionAddDelRequest;
import com.wz.weizi.beans.GoodsItem;

/**
 * 
 * 列表适配器
 * 
 */
public class ListContentsAdapterClassic extends WZBaseHolder {

	private ImageView photoIV;
	private TextView titleTV;
	private TextView likedCountTV;
	private ImageView unlikedIV;
	private ImageView likedIV;
	private LinearLayout likeLL;
	/**
	 * Holds the item currently bound. It stays null until setBaseItem receives a GoodsItem, and
	 * while it is null a tap on the cell does nothing.
	 */
	private GoodsItem goodsItem;

	@Override
	public void initViews(View convertView) {
		super.initViews(convertView);
		photoIV = (ImageView) convertView.findViewById(R.id.photoIV);
		titleTV = (TextView) convertView.findViewById(R.id.titleTV);
		likedCountTV = (TextView) convertView.findViewById(R.id.likedCountTV);
		unlikedIV = (ImageView) convertView.findViewById(R.id.unlikedIV);
		likedIV = (ImageView) convertView.findViewById(R.id.likedIV);
		likeLL = (LinearLayout) convertView.findViewById(R.id.likeLL);
		// The like tap passes the bound item straight on, and doSendRequstToServer does the login
		// check.
		likeLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSendRequstToServer(goodsItem);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		super.setBaseItem(baseItem);
		// Anything other than a GoodsItem is ignored, so the cell keeps showing its previous
		// content.
		if (baseItem instanceof GoodsItem) {
			goodsItem = (GoodsItem) baseItem;
			render((GoodsItem) baseItem);
		}
	}

	private void render(final GoodsItem goodsItem) {
		Picasso.with(context).load(((GoodsItem) baseItem).getImageUrl()).placeholder(WZBitmapHelper.DEFAULT_LOAD_ICON)
				.into(photoIV);
		titleTV.setText(((GoodsItem) baseItem).getTitle());
		// Appending an empty string turns the count into text, because a plain int passed to
		// setText would be taken as a resource id.
		likedCountTV.setText(((GoodsItem) baseItem).getFavCount() + "");
		// Only one of the two icons is visible at a time. INVISIBLE keeps the hidden icon's space,
		// so the layout does not shift when the state flips.
		if (((GoodsItem) baseItem).isFav()) {
			likedIV.setVisibility(View.VISIBLE);
			unlikedIV.setVisibility(View.INVISIBLE);
		} else {
			likedIV.setVisibility(View.INVISIBLE);
			unlikedIV.setVisibility(View.VISIBLE);
		}
	}

	private void doSendRequstToServer(final GoodsItem goodsItem) {
		// An empty stored user id means nobody is logged in, so a notice is shown and no request
		// is sent.
		String userId = WZPreferenceHelper.readStringValue(context, "user_id");
		if (userId.length() == 0) {
			WZT.showShort((Activity) context, "登录之后才能收藏", android.R.drawable.ic_dialog_alert);
		} else {
			CollectionAddDelRequest request = new CollectionAddDelRequest((Activity) context, new WZHttpHandler(
					(Activity) context) {

				@Override
				public void handleMessage(Message msg) {
					// OK is handled as success: the flag is flipped and the count moved by one
					// in the same direction, e.g. 4 becomes 5 on adding, then the row is redrawn.
					switch (msg.what) {
					case WZHttpHandler.OK:
						goodsItem.setFav(!goodsItem.isFav());
						WZT.showShort((Activity) context, goodsItem.isFav() ? "收藏成功" : "取消成功",
								android.R.drawable.ic_dialog_info);
						if (goodsItem.isFav()) {
							goodsItem.setFavCount(goodsItem.getFavCount() + 1);
						} else {
							goodsItem.setFavCount(goodsItem.getFavCount() - 1);
						}
						render(goodsItem);
						break;
					default:
						// Any other result goes to the base handler first and then shows a failure
						// notice. The item's flag and count stay unchanged.
						super.handleMessage(msg);
						WZT.showShort((Activity) context, "操作失败", android.R.drawable.ic_dialog_alert);
						break;
					}
				}
			});
			// The request asks for the opposite of the current state: it adds when the item is not
			// yet a favourite and removes when it is. The local flag is flipped only once the
			// handler sees OK.
			request.isFav = !goodsItem.isFav();
			request.goodsId = goodsItem.getDocid();
			// userId is set on the class rather than on this request, so it holds for every
			// CollectionAddDelRequest made afterwards.
			CollectionAddDelRequest.userId = WZPreferenceHelper.readStringValue(context, "user_id");
			request.start();
		}

	}
}
