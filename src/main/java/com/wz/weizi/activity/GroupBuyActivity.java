/*
 * Shows two product lists for a pair of categories, one per tab, behind a shared pull-to-refresh
 * list view. The caller passes both categories and the starting tab through the intent built by
 * getCallingIntent. parseIntentData reads them back, and initView titles the tabs and opens the
 * chosen one. Tab 0 pages through a CategoryRequest into hotGoodsAdapter for the first category;
 * tab 1 pages through a GroupGoodsRequest into groupGoodsAdapter for the second. Each request is
 * built once and keeps its page position, which firstPage rewinds and a successful response
 * advances; a one-second timer also redraws the group list.
 */
package com.wz.weizi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbefen.core.activity.BaseListFragmentActivity;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.view.WZHV;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.adapter.GroupGoodsAdapter;
import com.wz.weizi.adapter.HotGoodsAdapter;
import com.wz.weizi.beans.CategoryItem;
import com.wz.weizi.beans.CategoryRequest;
import com.wz.weizi.beans.GroupGoodsRequest;
import com.wz.weizi.util.LogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分类商品
 */
public class GroupBuyActivity extends BaseListFragmentActivity {
    /**
     * Intent extra keys. getCallingIntent writes them and parseIntentData reads them, so both
     * sides must use these same constants.
     */
    private final static String INTENT_DATA_CATEGORY_ITEM1 = "INTENT_DATA_CATEGORY_ITEM1";
    private final static String INTENT_DATA_CATEGORY_ITEM2 = "INTENT_DATA_CATEGORY_ITEM2";
    private final static String INTENT_DATA_TAB_POSITION = "INTENT_DATA_TAB_POSITION";

    /**
     * When true, the per-second redraw is skipped. The field is static, so every instance of this
     * activity shares one value.
     */
    private static boolean isMouseDown = false;//是否触摸
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {//每秒刷新团购列表
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only code 1, posted by timerTask, is handled; the group adapter is redrawn
                    // whether or not it is the one attached to the list.
                    if (!isMouseDown)
                        groupGoodsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private TimerTask timerTask;
    /**
     * Scheduled in doInitSubViews and cancelled in onDestroy. A cancelled Timer cannot be
     * scheduled again.
     */
    private Timer timer = new Timer();
    protected GroupGoodsRequest groupGoodsRequest;
    protected CategoryRequest hotGoodsRequest;
    private RelativeLayout firstTabRL;
    private RelativeLayout secondTabRL;
    private View firstTabIndicatorView;
    private View secondTabIndicatorView;
    private TextView firstTabTitleTV;
    private TextView secondTabTitleTV;
    private CategoryItem categoryItem1;
    private CategoryItem categoryItem2;
    /**
     * 0 selects the category list and 1 the group list. The pull-to-refresh callbacks read it to
     * decide which request to run.
     */
    private int tabPosition = 0;

    protected HotGoodsAdapter hotGoodsAdapter = null;
    protected GroupGoodsAdapter groupGoodsAdapter = null;

    @Override
    public int doGetContentViewId() {
        return R.layout.activity_group_buy;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        headerView = (WZHV) findViewById(R.id.header);
        firstTabRL = (RelativeLayout) findViewById(R.id.firstTabRL);
        secondTabRL = (RelativeLayout) findViewById(R.id.secondTabRL);
        firstTabIndicatorView = findViewById(R.id.firstTabIndicatorView);
        secondTabIndicatorView = findViewById(R.id.secondTabIndicatorView);
        firstTabTitleTV = (TextView) findViewById(R.id.firstTabTitleTV);
        secondTabTitleTV = (TextView) findViewById(R.id.secondTabTitleTV);
        headerView.titleView.setText("美装一下");
        headerView.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstTabRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = 0;
                changeTabPosition(tabPosition);
            }
        });
        secondTabRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = 1;
                changeTabPosition(tabPosition);
            }
        });
        doSetRefreshView();

        // Both adapters must exist before initView, because changeTabPosition attaches one of them
        // to the list view.
        hotGoodsAdapter = new HotGoodsAdapter(mContext, new ArrayList<>());
        groupGoodsAdapter = new GroupGoodsAdapter(mContext, new ArrayList<>());

        // parseIntentData must run before initView, which reads both category names and
        // tabPosition.
        parseIntentData();
        initView();

        // The task runs on the timer's own thread, so it only posts message 1 to mHandler and
        // touches no views.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //发送消息
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        // The first tick comes after 1000 ms, then one every 1000 ms until timer.cancel() in
        // onDestroy.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the ticks so no redraw messages are posted once the activity is gone; any
            // exception from cancel is ignored.
            timer.cancel();
        } catch (Exception e) {
        }
    }

    protected void doSetRefreshView() {
        // BOTH enables pull-down, which reloads from the first page, and pull-up, which loads the
        // next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down acts only once the active tab's request exists; firstPage rewinds its
                // paging before the reload.
                if (tabPosition == 0 && hotGoodsRequest != null) {
                    hotGoodsRequest.firstPage();
                    doHotGoodsRequest();
                } else if (1 == tabPosition && groupGoodsRequest != null) {
                    groupGoodsRequest.firstPage();
                    doGroupGoodsRequest();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches more only while the last response has not reported the end;
                // otherwise no request is started.
                if (tabPosition == 0 && hotGoodsRequest != null && !hotGoodsRequest.response.isReachTheEnd()) {
                    doHotGoodsRequest();
                } else if (1 == tabPosition && groupGoodsRequest != null && !groupGoodsRequest.response.isReachTheEnd()) {
                    doGroupGoodsRequest();
                }
            }
        });
    }

    private void parseIntentData() {
        // Both items are required: initView and the two request builders call methods on them.
        categoryItem1 = (CategoryItem) getIntent().getSerializableExtra(INTENT_DATA_CATEGORY_ITEM1);
        categoryItem2 = (CategoryItem) getIntent().getSerializableExtra(INTENT_DATA_CATEGORY_ITEM2);
        tabPosition = getIntent().getIntExtra(INTENT_DATA_TAB_POSITION, 0);
        LogUtils.e(JSON.toJSONString(categoryItem1));
        LogUtils.e(JSON.toJSONString(categoryItem2));
        LogUtils.e(tabPosition);
        LogUtils.e(firstTabTitleTV);
    }

    private void initView() {
        firstTabTitleTV.setText(categoryItem1.getName());
        secondTabTitleTV.setText(categoryItem2.getName());
        changeTabPosition(tabPosition);
    }

    /**
     * position picks the opening tab, 0 for item1's list and 1 for item2's. For example,
     * getCallingIntent(ctx, a, b, 1) opens on b's list.
     */
    public static Intent getCallingIntent(Context context, CategoryItem item1, CategoryItem item2, int position) {
        Intent i = new Intent(context, GroupBuyActivity.class);
        i.putExtra(INTENT_DATA_CATEGORY_ITEM1, item1);
        i.putExtra(INTENT_DATA_CATEGORY_ITEM2, item2);
        i.putExtra(INTENT_DATA_TAB_POSITION, position);
        return i;
    }

    /**
     * Attaches the tab's adapter and marks its indicator #ff5e3a while the other one gets #d7d7d7.
     * It then reloads that tab from its first page. Any position other than 0 or 1 changes
     * nothing.
     */
    private void changeTabPosition(int position) {

        if (position == 0) {
            listView.setAdapter(hotGoodsAdapter);
            firstTabIndicatorView.setBackgroundColor(Color.parseColor("#ff5e3a"));
            secondTabIndicatorView.setBackgroundColor(Color.parseColor("#d7d7d7"));
            // On the first visit the request is still null; it is built inside doHotGoodsRequest.
            if (hotGoodsRequest != null) {
                hotGoodsRequest.firstPage();
            }
            doHotGoodsRequest();
        } else if (position == 1) {
            listView.setAdapter(groupGoodsAdapter);
            firstTabIndicatorView.setBackgroundColor(Color.parseColor("#d7d7d7"));
            secondTabIndicatorView.setBackgroundColor(Color.parseColor("#ff5e3a"));
            if (groupGoodsRequest != null) {
                groupGoodsRequest.firstPage();
            }
            doGroupGoodsRequest();
        }
    }

    @Override
    public int doGetListViewId() {
        return R.id.list_refresh_view;
    }

    /**
     * Builds the category request on first use, then starts it at whatever page it currently
     * holds.
     */
    protected void doHotGoodsRequest() {
        if (hotGoodsRequest == null) {
            hotGoodsRequest = new CategoryRequest(mActivity, new WZHttpHandler(mActivity) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WZHttpHandler.OK:
                            //成功
                            hotGoodsAdapter.setContentDataes(hotGoodsRequest.response.getResult());
                            hotGoodsAdapter.notifyDataSetInvalidated();
                            refreshListView.onRefreshComplete();
                            refreshListView.setDidReachTheEnd(hotGoodsRequest.response.isReachTheEnd());
                            hotGoodsRequest.nextPage();
                            break;
                        default:
                            // Any other code still stops the spinner so the list does not stay in
                            // its refreshing state, then the base handler takes the message.
                            refreshListView.onRefreshComplete();
                            super.handleMessage(msg);
                            break;
                    }
                }
            });
            // type and categoryId are set only when the request is built; later calls reuse them.
            // The hot list is tied to the first category.
            hotGoodsRequest.type = 0;
            hotGoodsRequest.categoryId = categoryItem1.getDocid();//分类
        }

        hotGoodsRequest.start();
    }


    /**
     * Same flow as doHotGoodsRequest, but for the second tab and its adapter.
     */
    protected void doGroupGoodsRequest() {
        if (groupGoodsRequest == null) {
            groupGoodsRequest = new GroupGoodsRequest(mActivity, new WZHttpHandler(mActivity) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WZHttpHandler.OK:
                            //成功
                            groupGoodsAdapter.setContentDataes(groupGoodsRequest.response.getResult());
                            groupGoodsAdapter.notifyDataSetInvalidated();
                            refreshListView.onRefreshComplete();
                            refreshListView.setDidReachTheEnd(groupGoodsRequest.response.isReachTheEnd());
                            groupGoodsRequest.nextPage();
                            break;
                        default:
                            refreshListView.onRefreshComplete();
                            super.handleMessage(msg);
                            break;
                    }
                }
            });
            groupGoodsRequest.type = 0;
            // The group list is tied to the second category's docid.
            groupGoodsRequest.categoryId = categoryItem2.getDocid();//分类
        }

        groupGoodsRequest.start();
    }
}
