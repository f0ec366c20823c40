/*
 * Shows the home feed as a pull-to-refresh list with an inflated header holding a banner pager,
 * two three-tile category blocks, a pair of buttons and one wide image. One lazily created
 * HomeRequest drives every load; its handler replaces the list contents on each successful reply
 * and, only for the first page, fills the header from the response's categories and banners. The
 * request, adapter and header views are fields shared by the refresh listener, the handler and the
 * click listeners, which open a category screen, a web page or a group-buy screen.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.fragment.ListFragment;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZBitmapHelper;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.activity.BrowserActivity;
import com.wz.weizi.activity.CategoryNewActivity;
import com.wz.weizi.activity.GroupBuyActivity;
import com.wz.weizi.adapter.ListContentsAdapter;
import com.wz.weizi.adapter.ListImagePagerAdapter;
import com.wz.weizi.beans.BannerItem;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.beans.HomeRequest;
import com.wz.weizi.beans.HomeResponse;
import com.wz.weizi.widget.other.AutoScrollViewPager;
import com.wz.weizi.widget.other.CirclePageIndicator;

import java.util.ArrayList;

public class HomeFragment extends ListFragment {
    
    /**
     * Inflated and added once; the null check stops a repeated doInitSubViews from adding a second
     * header.
     */
    private View listHeaderView;
    
    private AutoScrollViewPager autoScrollViewPager;
    
    private CirclePageIndicator circlePageIndicator; 
    
    private ListContentsAdapter contentsAdapter = null;
    
    /**
     * Created on the first header fill and reused, so later fills only swap its data.
     */
    private ListImagePagerAdapter<WZBaseItem> imagePagerAdapter;
    
    private HomeRequest request;
    
    @Override
    public int doGetContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void doInitDataes() {
        super.doInitDataes();
        ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
        contentsAdapter = new ListContentsAdapter(mActivity, contentDataes);
        // Item type 2 is passed to the adapter, where CollectionFragment passes 1.
        contentsAdapter.setItemType(2);
        getListView().setAdapter(contentsAdapter);
        
        mTrackActivity = "\u9996\u9875";
        
    }

    @Override
    public void doAfter() {
        super.doAfter();
        doSendRequestToServer();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
        
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        if (listHeaderView == null) {
            listHeaderView = View.inflate(mContext, R.layout.layout_home_head, null);
            // Added with no data and as not selectable, so the header is not treated as a list
            // item; only its own child views handle clicks.
            getListView().addHeaderView(listHeaderView, null, false);
        }
        
        // Looked up once and kept; configBanner later attaches the adapter and indicator to these.
        if (autoScrollViewPager == null) {
            autoScrollViewPager = (AutoScrollViewPager) viewQuery.findViewById(R.id.pager);
            circlePageIndicator = (CirclePageIndicator) viewQuery.findView(R.id.circleIndicator);
        }
        
        doSetRefreshView();
    }
    
    @Override
    public void doSetEmptyView(int emptyImageId, CharSequence emptyText) {
        
        super.doSetEmptyView(emptyImageId, emptyText);
    }

    @Override
    public int doGetListViewId() {
        return R.id.list_refresh_view;
    }
    
    protected void doSetRefreshView() {
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging and reloads; unlike the collection screen, the old rows
                // stay until the reply replaces them.
                if (request != null) {
                    request.firstPage();
                    request.start();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This assumes the response object already exists, which holds once a first
                // load has finished.
                if ((request != null) && !request.response.isReachTheEnd()) {
                    request.nextPage();
                    request.start();
                }
            }
        });
    }
    
    private void doSendRequestToServer() {
        if (request == null) {
            request = new HomeRequest(mActivity, new WZHttpHandler(mActivity) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        case WZHttpHandler.OK:
                            contentsAdapter.setContentDataes(request.response.getResult());
                            // Header content comes only from the first page, so later pages leave
                            // the banner and tiles as they are, and the header is filled before
                            // the list is invalidated.
                            if (request.isFirstPage()) {
                                configHeadData();
                            }
                            contentsAdapter.notifyDataSetInvalidated();
                            refreshListView.onRefreshComplete();
                            refreshListView.setDidReachTheEnd(request.response.isReachTheEnd());
                            break;
                        default:
                            // Any other message still ends the pull animation before it goes to
                            // the base handler.
                            refreshListView.onRefreshComplete();
                            super.handleMessage(msg);
                            break;
                    }
                }
            });
        }
        // Unlike the collection screen, refreshing starts whether or not a user is known.
        refreshListView.setRefreshing();
    }
    
    private void gotoCategory(CategoryItem item) {
        Bundle bundle = new Bundle();
        // The category screen gets the category id, the display name and the whole item under
        // these keys.
        bundle.putString("categoryId", item.getDocid());
        bundle.putString("title", item.getName());
        bundle.putSerializable("category", item);
        WZActivityHelper.startActivity(mActivity, CategoryNewActivity.class, bundle);
    }
    
    private void gotoWeb(BannerItem item) {
        // A banner click with no item does nothing; otherwise the banner's URL opens in the
        // browser screen under a fixed title.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", item.getUrl());
            bundle.putString("WEB_TITLE", "\u8be6\u60c5");
            WZActivityHelper.startActivity(mActivity, BrowserActivity.class, bundle);
        }
        
    }
    
    
    private void configHeadData() {
        // The header is filled only when there are exactly nine categories: with nine, indices 3
        // and 4 feed the two buttons and index 8 the wide image, while dataAtPosition(0) and
        // dataAtPosition(5) supply the two tile blocks. Any other count leaves the whole header,
        // banners included, untouched.
        HomeResponse response = request.response;
        if (response.category.size() == 9) {
            configBanner();
            configTrangle(listHeaderView.findViewById(R.id.lt_first), response.dataAtPosition(0));
            configTrangle(listHeaderView.findViewById(R.id.lt_second), response.dataAtPosition(5));
            configButton((Button)listHeaderView.findViewById(R.id.btn_left), (Button)listHeaderView.findViewById(R.id.btn_right), (CategoryItem) response.category.get(3), (CategoryItem) response.category.get(4));
            configImage((ImageView)listHeaderView.findViewById(R.id.iv_soufa), (CategoryItem) response.category.get(8));
        }
    }
    
    private void configBanner() {
        // Built once, so the adapter and indicator are attached to the pager a single time.
        if (imagePagerAdapter == null) {
            imagePagerAdapter = new ListImagePagerAdapter<WZBaseItem>(mContext, new ListImagePagerAdapter.OnEventViewListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onEventHandler(View v) {
                    // The clicked page's holder is kept in the view tag, and its item is cast to
                    // BannerItem.
                    ListImagePagerAdapter.ImageViewHolder holder = (ListImagePagerAdapter.ImageViewHolder) v.getTag();
                    gotoWeb((BannerItem) holder.baseItem);
                }
            });
            autoScrollViewPager.setAdapter(imagePagerAdapter);
            circlePageIndicator.setViewPager(autoScrollViewPager);
        }
        // Each first-page reply swaps in the new banners and notifies both the pager and the
        // indicator.
        imagePagerAdapter.setContentDataes(request.response.banners);
        imagePagerAdapter.notifyDataSetChanged();
        circlePageIndicator.notifyDataSetChanged();
        // The indicator is hidden when there are no banners, so an empty list gives GONE.
        boolean hasBanners = !(request.response.banners.size() == 0);
        circlePageIndicator.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
    }
    
    private void configTrangle(View view, ArrayList<WZBaseItem> datas) {
        // Needs at least three entries, each a CategoryItem; entries 0, 1 and 2 go to the left,
        // top-right and bottom-right tiles.
        configItemView(view.findViewById(R.id.blv_left), (CategoryItem) datas.get(0));
        configItemView(view.findViewById(R.id.blv_right_top), (CategoryItem) datas.get(1));
        configItemView(view.findViewById(R.id.blv_right_bottom), (CategoryItem) datas.get(2));
    }
    
    private void configItemView(View view, final CategoryItem item) {
        WZDisplayHelper.init(mContext);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_left);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_left_top);
        TextView tv_bottom = (TextView) view.findViewById(R.id.tv_left_bottom);
        tv_top.setText(item.getName());
        tv_bottom.setText(item.getDesc());
        // The image is requested at two thirds of the screen width, multiplied before dividing in
        // integer math: a width of 1080 gives 2160 / 3 = 720.
        WZBitmapHelper.displayDiyImage(item.getImageUrl(), WZBitmapHelper.DEFAULT_LOAD_ICON, imageView, WZDisplayHelper.getScreenWidth() * 2 / 3, 0, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategory(item);
            }
        });
    }
    
    private void configButton(Button button1, Button button2, final CategoryItem item1, final CategoryItem item2) {
        button1.setText(item1.getName());
        button2.setText(item2.getName());
        // Both buttons open the group-buy screen with the same two items and differ only in the
        // last argument, 0 for the first button and 1 for the second.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GroupBuyActivity.getCallingIntent(mContext, item1, item2, 0));
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GroupBuyActivity.getCallingIntent(mContext, item1, item2, 1));
            }
        });
        
    }
    
    private void configImage(ImageView imageView, final CategoryItem item) {
        WZDisplayHelper.init(mContext);
        // The wide image is requested at the full screen width, where the tiles use two thirds of
        // it.
        WZBitmapHelper.displayDiyImage(item.getImageUrl(), WZBitmapHelper.DEFAULT_LOAD_ICON, imageView, WZDisplayHelper.getScreenWidth(), 0, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategory(item);
            }
        });
    }
    
}
