/*
 * Binds one GoodsItem to a goods cell: image, title, subtitle, price and a heart icon for its
 * favourite state. initViews must run first because it finds the views and attaches the clicks.
 * setContext must be called before any tap, since the click paths cast context to Activity.
 * setBaseItem can then rebind the cell to other items. Tapping the cell opens BrowserActivity at
 * the goods URL. Tapping the store area sends a CollectionAddDelRequest to toggle the favourite,
 * but only when a user_id is stored.
 */
package com.wz.weizi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.view.WZT;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.beans.CollectionAddDelRequest;
import com.wz.weizi.beans.GoodsItem;

public class GoodsItemView {

    private ImageView imageView;
    private TextView titleTV;
    private TextView descriptionTV;
    private TextView priceTV;

    private View btn_store, rl_store;

    private Context context;
    /**
     * The currently bound item. Listeners read this field at tap time, so rebinding changes what a
     * tap acts on without attaching new listeners.
     */
    private Object baseItem;

    private View rootView;

    public void initViews(View view) {
        rootView = view;

        imageView = (ImageView) view.findViewById(R.id.iv_top);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        descriptionTV = (TextView) view.findViewById(R.id.tv_desc);
        priceTV = (TextView) view.findViewById(R.id.tv_price);
        btn_store = view.findViewById(R.id.btn_store);
        rl_store = view.findViewById(R.id.rl_store);

        // Listeners are attached once per view. This needs rootView and rl_store, which were
        // assigned above.
        configClicks();
    }

    public void setBaseItem(Object baseItem) {
        this.baseItem = baseItem;

        // A null item leaves the views showing whatever they held before.
        final GoodsItem goodsItem = (GoodsItem) baseItem;
        if (null != goodsItem) {
            // The image is requested at half the screen width, with round 0 and no loading
            // listener.
            downloadWithImg(imageView, goodsItem.getImageUrl(),
                    WZDisplayHelper.getScreenWidth() / 2, 0, null);

            titleTV.setText(goodsItem.getTitle());
            descriptionTV.setText(goodsItem.getSubTitle());
            priceTV.setText(goodsItem.getPrice());

            // hongxin marks a favourite; huixin marks a goods item that is not a favourite.
            btn_store.setBackgroundResource(goodsItem.isFav() ? R.drawable.hongxin
                    : R.drawable.huixin);
        }
    }

    private void configClicks() {
        getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check is on baseItem, so an unbound cell ignores taps.
                GoodsItem goodsItem = (GoodsItem) baseItem;
                if (null != baseItem) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", goodsItem.getGoodsUrl());
                    WZActivityHelper.startActivity((Activity) context,
                            BrowserActivity.class, bundle);
                }
            }
        });

        rl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GoodsItem goodsItem = (GoodsItem) baseItem;
                if (null != goodsItem) {
                    doSendRequstToServer(goodsItem);
                }
            }
        });
    }

    private void doSendRequstToServer(final GoodsItem goodsItem) {
        // An empty stored user_id is treated as logged out: a toast is shown and no request is
        // sent.
        String userId = WZPreferenceHelper.readStringValue(context, "user_id");
        if (userId.length() == 0) {
            WZT.showShort(((Activity) context), "登录之后才能收藏", android.R.drawable.ic_dialog_alert);
        } else {
            // Each tap builds a new request whose handler captures this goodsItem, even if the
            // cell is rebound before the reply arrives.
            CollectionAddDelRequest request = new CollectionAddDelRequest((Activity) context,
                    new WZHttpHandler((Activity) context) {

                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case WZHttpHandler.OK:// 成功返回
                                    // The local flag is flipped only after the server confirms, so
                                    // the heart icon follows the server state; a cell since rebound
                                    // to another item keeps that item's heart.
                                    goodsItem.setFav(!goodsItem.isFav());
                                    WZT.showShort(((Activity) context), goodsItem.isFav() ? "收藏成功" : "取消成功", android.R.drawable.ic_dialog_info);
                                    if (baseItem == goodsItem) {
                                        btn_store.setBackgroundResource(goodsItem.isFav() ? R.drawable.hongxin
                                                : R.drawable.huixin);
                                    }
                                    break;
                                default:// 错误
                                    super.handleMessage(msg);
                                    WZT.showShort(((Activity) context), "操作失败", android.R.drawable.ic_dialog_alert);
                                    break;
                            }
                        }
                    });
            // Sends the desired new state. An item that is currently a favourite sends isFav
            // false, which asks for removal.
            request.isFav = !goodsItem.isFav();
            request.goodsId = goodsItem.getDocid();
            // userId is assigned through the class, so the value is shared by every
            // CollectionAddDelRequest.
            CollectionAddDelRequest.userId = WZPreferenceHelper.readStringValue(context, "user_id");
            request.start();
        }
    }

    /**
     * A null image view is skipped. Otherwise the load uses WZBitmapHelper's default loading icon
     * at the given size and rounding.
     */
    public void downloadWithImg(ImageView theImageView, String imgURL,
                                int imgSize, int round, ImageLoadingListener imageLoadingListener) {
        if (theImageView != null) {
            WZBitmapHelper.displayDiyImage(imgURL, WZBitmapHelper.DEFAULT_LOAD_ICON, theImageView, imgSize, round, imageLoadingListener);
        }
    }

    /**
     * Must be an Activity, because every click path casts it to one.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public View getRootView() {
        return rootView;
    }
}
