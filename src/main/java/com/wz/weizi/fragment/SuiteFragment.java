/*
 * Shows a pull-to-refresh goods list with two tabs: index 0 requests type "suite" and index 1
 * requests type "single", and each tab has its own adapter and its own paged NavTypeGoodsRequest.
 * A list header holds two sort toggles and up to eight filter labels, whose titles come from a
 * NavTypeRequest started in doInitDataes. Tapping a label, tapping a sort toggle or pulling down
 * resets the current tab's request to its first page. The request is then reissued with the shared
 * sortBy, isAsc, isAll, categoryId and selected-id fields. setmCurrentIndex reads the buttons,
 * adapters and floatViewAdapter, so doInitSubViews and doInitDataes must have run before doAfter
 * calls it.
 */
package com.wz.weizi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZHttpHandler;
import com.belbefen.core.eventbus.EventBus;
import com.belbefen.core.fragment.ListFragment;
import com.belbefen.core.internal.WZActivityHelper;
import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshBase;
import com.wz.weizi.R;
import com.wz.weizi.activity.GoodsReleateActivity;
import com.wz.weizi.activity.SearchResultActivity;
import com.wz.weizi.adapter.FloatViewAdapter;
import com.wz.weizi.adapter.ListContentsAdapter;
import com.wz.weizi.adapter.SearchViewAdapter;
import com.wz.weizi.beans.GoodsCategoryResponse;
import com.wz.weizi.beans.NavTypeGoodsRequest;
import com.wz.weizi.beans.NavTypeItem;
import com.wz.weizi.beans.NavTypeRequest;
import com.wz.weizi.util.LogUtils;
import com.wz.weizi.widget.floating.FloatingView;
import com.wz.weizi.widget.search.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @function 套件
 */
public class SuiteFragment extends ListFragment {
    /**
     * Inflated once in configHead and reused, so a repeated configHead call works on the same
     * header and its label views.
     */
    protected View listHeaderView;
	// 浮动搜索条
	protected SearchView sv_search;
	// 浮动分类选择器
	protected FloatingView fv_floating;
	// 放大镜
	protected ImageView iv_search_icon;
	// 组合显示
	protected Button btn_show;
	 protected View ll_releate;

	protected SearchViewAdapter searchViewAdapter;
	protected FloatViewAdapter floatViewAdapter;

	protected ViewStub viewStub = null;

	/**
	 * 0 selects the suite tab (adapter[0], suiteRequest) and 1 the single tab (adapter[1],
	 * singleRequest); configIndex overwrites the initial 1 before the first load.
	 */
	protected int mCurrentIndex = 1;

	/**
	 * buttons[0] is btn_left and buttons[1] is btn_right, so a button's position equals the tab
	 * index that setmCurrentIndex compares it with.
	 */
	protected Button[] buttons = new Button[2];

	/**
	 * Indexed by mCurrentIndex; each adapter keeps its last results, so switching tabs shows old
	 * data until the new request answers.
	 */
	protected ListContentsAdapter[] adapter = new ListContentsAdapter[2];

	/**
	 * Created lazily on first use and then kept, so each tab's paging position survives tab
	 * switches.
	 */
	protected NavTypeGoodsRequest singleRequest, suiteRequest;
	protected NavTypeRequest navTypeRequest;
	private LinearLayout topLL;
	private LinearLayout bottomLL;
	private TextView zonghepaixuTV;
	private TextView jiagepaixuTV;
	/**
	 * configHead fills slots 0–3 from topLL's children and 4–7 from bottomLL's; slot 8 stays null
	 * and is skipped by the null check in updateSelectedTypeIds.
	 */
	private TextView[] navTypeTVs = new TextView[9];
	protected List<NavTypeItem> singleNavTypes;
	protected List<NavTypeItem> suiteNavTypes;
	/**
	 * Nav-type list for the current tab; label i shows the title of element i and maps to its id.
	 */
	List<NavTypeItem> currentNavTypes = null;

	/**
	 * Both requests get this same list object as navTypeIds, and it is rebuilt before every
	 * request.
	 */
	private List<Integer> selectedTypeIds = new ArrayList<>();
	/**
	 * 0 means the combined sort label is active and 1 the price label; isAsc is the direction
	 * shared by both.
	 */
	private int sortBy=0;
	protected boolean isAll = true;
	protected boolean isAsc = false;
	protected String categoryId;

	/**
	 * Hook that picks the starting tab; here the suite tab.
	 */
	protected void configIndex() {
		mCurrentIndex = 0;
	}

	@Override
	public void doAfter() {
		super.doAfter();
		configIndex();
		setmCurrentIndex(mCurrentIndex);
	}

	@Override
	public void doBefore(Bundle savedInstanceState) {
		super.doBefore(savedInstanceState);
	}

	/**
	 * 取得 View的ID 子类实现之
	 */
	@Override
	public int doGetContentViewId() {
		return R.layout.fragment_suite;
	}

	/**
	 * 取得 List View的ID 子类实现之
	 */
	@Override
	public int doGetListViewId() {
		return R.id.list_refresh_view;
	}

	@Override
	public void doInitDataes() {
		super.doInitDataes();

		ArrayList<WZBaseItem> contentDataes = new ArrayList<WZBaseItem>();
		adapter[1] = new ListContentsAdapter(mActivity, contentDataes);
		adapter[1].setItemType(1);

		contentDataes = new ArrayList<WZBaseItem>();
		adapter[0] = new ListContentsAdapter(mActivity, contentDataes);
		adapter[0].setItemType(0);

		sv_search.setSearchViewInterface(new SearchView.SearchViewInterface() {

			@Override
			public void onCancel() {
				toggleSearch();
			}

			@Override
			public void onRelateClick() {
				Bundle bundle = new Bundle();
				WZActivityHelper.startActivity(mActivity, GoodsReleateActivity.class, bundle);
			}

			@Override
			public void onEditSearh(String search) {
				Bundle bundle = new Bundle();
				bundle.putString("title", search);
				
				WZActivityHelper.startActivity(mActivity, SearchResultActivity.class, bundle);
			}

		});
		floatViewAdapter = new FloatViewAdapter(mContext, fv_floating);

		searchViewAdapter = new SearchViewAdapter(mContext, sv_search);

		mTrackActivity = "套件";
		doNavTypeRequest();
	}

	/**
	 * 初始化子View 子类实现之
	 * 
	 * @param view
	 */
	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		// configHead below relies on headerView and the buttons found here, and on the list view
		// prepared by super.doInitSubViews.
		headerView = viewQuery.findHeaderView(R.id.header);

		buttons[0] = viewQuery.findButton(R.id.btn_left);
		buttons[1] = viewQuery.findButton(R.id.btn_right);
		btn_show = viewQuery.findButton(R.id.btn_show);

		sv_search = (SearchView) view.findViewById(R.id.sv_search);
		fv_floating = (FloatingView) view.findViewById(R.id.fv_floating);

		iv_search_icon = viewQuery.findImageView(R.id.iv_search_icon);

		configHead();

		// 刷新和加载
		doSetRefreshView();

		// Combined sort starts selected, so the first tap on it flips the direction instead of
		// resetting it.
		zonghepaixuTV.setSelected(true);
	}

	protected void configHead() {
		// 初始化listHeader
		if (listHeaderView == null) {
			listHeaderView = View.inflate(mContext, R.layout.layout_header_hotwords, null);
		}

		topLL = (LinearLayout) listHeaderView.findViewById(R.id.topLL);
		bottomLL = (LinearLayout) listHeaderView.findViewById(R.id.bottomLL);
		zonghepaixuTV = (TextView) listHeaderView.findViewById(R.id.zonghepaixuTV);

		jiagepaixuTV = (TextView) listHeaderView.findViewById(R.id.jiagepaixuTV);

		for (int i = 0; i < 4; i++) {
			navTypeTVs[i] = (TextView) topLL.getChildAt(i);
			navTypeTVs[i+4] =  (TextView) bottomLL.getChildAt(i);
		}

		zonghepaixuTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ②综合排序
				sortBy = 0;
				// Tapping the already-selected toggle flips the direction; tapping the other one
				// starts descending and resets the other arrow. Example: combined selected with
				// isAsc false, tap combined → isAsc true and up arrow; then tap price → isAsc
				// false, price shows down arrow, combined is deselected.
				if (zonghepaixuTV.isSelected()) {
					isAsc = !isAsc;
				} else {
					isAsc = false;
					resetJiaGePaiXu();
				}
				if (isAsc) {
					zonghepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources()
									.getDrawable(R.drawable.arrow_up_selector),
							null);
				} else {
					zonghepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources()
									.getDrawable(R.drawable.arrow_down_selector),
							null);
				}
				zonghepaixuTV.setSelected(true);
				jiagepaixuTV.setSelected(false);
				reloadFirstData();
			}
		});

		jiagepaixuTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sortBy = 1;
				// ③价格排序
				if (jiagepaixuTV.isSelected()) {
					isAsc = !isAsc;
				} else {
					isAsc = false;
					resetZongHePaiXu();
				}
				if (isAsc) {
					jiagepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources()
									.getDrawable(R.drawable.arrow_up_selector),
							null);
				} else {
					jiagepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources()
									.getDrawable(R.drawable.arrow_down_selector),
							null);
				}
				zonghepaixuTV.setSelected(false);
				jiagepaixuTV.setSelected(true);
				reloadFirstData();
			}
		});

		// Removing before adding keeps the header from being added twice; passing false makes the
		// header row not selectable.
		getListView().removeHeaderView(listHeaderView);
		getListView().addHeaderView(listHeaderView, null, false);

		// Routes clicks on back, both tab buttons, the search icon and btn_show to this fragment's
		// onClick.
		viewQuery.addClickListner(headerView.leftButton, buttons[0], buttons[1], iv_search_icon, btn_show);
	}
	
	private void resetZongHePaiXu(){

		zonghepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources()
						.getDrawable(R.drawable.arrow_down_selector),
				null);
		zonghepaixuTV.setSelected(false);
		isAsc = false;
	}
	


	/**
	 * Maps each selected label position to the id at the same position in the current tab's list.
	 * Example: labels 1 and 5 selected → ids of elements 1 and 5. If the list is null or empty,
	 * the previous ids are left untouched.
	 */
	private void updateSelectedTypeIds() {
		if (mCurrentIndex == 0) {
			currentNavTypes = suiteNavTypes;
		} else if (mCurrentIndex == 1) {
			currentNavTypes = singleNavTypes;
		}
		if(navTypeTVs!=null&&navTypeTVs.length>0&&currentNavTypes!=null&&currentNavTypes.size()>0){
			selectedTypeIds.clear();
			for (int i = 0; i < navTypeTVs.length; i++) {
				if(navTypeTVs[i]!=null&&navTypeTVs[i].isSelected()){
					selectedTypeIds.add(currentNavTypes.get(i).getId());
				}
			}
		}
	}

	private void resetJiaGePaiXu() {
		jiagepaixuTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources()
						.getDrawable(R.drawable.arrow_down_selector),
				null);
		jiagepaixuTV.setSelected(false);
		isAsc = false;
	}

	/**
	 * Called both by setmCurrentIndex and by the nav-type success handler; the early return means
	 * labels stay as they are until both lists have arrived, whichever call comes later fills
	 * them. Selections are always cleared first.
	 */
	private void updateHeaderHotWords() {
		clearNavTypeSelects();
		if(listHeaderView==null||suiteNavTypes==null||singleNavTypes==null){
			return;
		}
		if (mCurrentIndex == 0) {
			currentNavTypes = suiteNavTypes;
		} else if (mCurrentIndex == 1) {
			currentNavTypes = singleNavTypes;
		}
		LogUtils.e(JSON.toJSONString(currentNavTypes));
		for (int i = 0; i < 8; i++) {
			final int s = i;
			navTypeTVs[s].setVisibility(View.VISIBLE);
			// Each tap toggles that label's selection and reloads page one with the new filter
			// set.
			navTypeTVs[s].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					navTypeTVs[s].setSelected(!navTypeTVs[s].isSelected());
					
					reloadFirstData();
				}
			});
		}
		topLL.setVisibility(View.VISIBLE);
		bottomLL.setVisibility(View.VISIBLE);
		
		int count = currentNavTypes.size();
		// With four or fewer types the bottom row is hidden and unused top slots become INVISIBLE,
		// keeping their space. Example: count 3 → slots 0–2 show titles, slot 3 invisible. More
		// than eight types show only the first eight.
		if (count <= 4) {
			bottomLL.setVisibility(View.GONE);
			for (int i = 0; i < 4; i++) {
				
				if(i <count){
					navTypeTVs[i].setVisibility(View.VISIBLE);
					navTypeTVs[i].setText(currentNavTypes.get(i).getTitle());
				}else{
					navTypeTVs[i].setVisibility(View.INVISIBLE);
				}
				
			}
		} else {
			for (int i = 0; i < 8; i++) {
				if(i <count){
					navTypeTVs[i].setVisibility(View.VISIBLE);
					navTypeTVs[i].setText(currentNavTypes.get(i).getTitle());
				}else{
					navTypeTVs[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		
	}

	/**
	 * Resets paging only when the request exists; a null request is created fresh by
	 * doSingleRequest or doSuiteRequest.
	 */
	private void reloadFirstData() {
		if (1 == mCurrentIndex) {
			if(singleRequest!=null){
				singleRequest.firstPage();
			}
			
			doSingleRequest();
		} else if (mCurrentIndex == 0) {
			if(suiteRequest!=null){
				suiteRequest.firstPage();
			}
			doSuiteRequest();
		}
	}

	private void reloadNextData() {
		if (1 == mCurrentIndex&&singleRequest!=null) {
			doSingleRequest();
		} else if (mCurrentIndex == 0&&suiteRequest!=null) {
			doSuiteRequest();
		}
	}

	private void clearNavTypeSelects() {
		for (int i = 0; i < 8; i++) {
			navTypeTVs[i].setSelected(false);
		}
	}

	/**
	 * 设置刷新方式
	 */
	protected void doSetRefreshView() {
		// BOTH enables pull-down (restart from page one) and pull-up (next page).
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				reloadFirstData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// No firstPage call here: the success handler already advanced the page with
				// nextPage, so start fetches the following page. Nothing is requested once the
				// last response reported the end.
				if (1 == mCurrentIndex) {

					if (singleRequest != null && !singleRequest.response.isReachTheEnd()) {
						doSingleRequest();
					}
				} else if (mCurrentIndex == 0) {

					if (suiteRequest != null && !suiteRequest.response.isReachTheEnd()) {
						doSuiteRequest();
					}
				}
			}

		});
	}

	/**
	 * 没有数据时的展示
	 * 
	 * @param emptyImageId
	 * @param emptyText
	 */
	@Override
	public void doSetEmptyView(int emptyImageId, CharSequence emptyText) {
		super.doSetEmptyView(emptyImageId, emptyText);
	}

	/**
	 * 设置当前的单品 OR 套件
	 * 
	 * @param mCurrentIndex
	 */
	public void setmCurrentIndex(int mCurrentIndex) {
		this.mCurrentIndex = mCurrentIndex;
		updateHeaderHotWords();
		for (int i = 0; i < 2; i++) {
			Button button = buttons[i];
			// The active tab gets red text, is selected and disabled so it cannot be tapped again;
			// the other gets white text.
			button.setTextColor(getResources().getColor(i != mCurrentIndex ? R.color.white : R.color.redtextcolor));
			button.setSelected(i == mCurrentIndex);
			button.setEnabled(i != mCurrentIndex);
		}
		// Swapping the adapter changes the visible rows immediately, before the new page loads.
		getListView().setAdapter(adapter[mCurrentIndex]);
		adapter[mCurrentIndex].notifyDataSetInvalidated();
		configCurrentIndex(mCurrentIndex);
		if (1 == mCurrentIndex) {
			if(singleRequest!=null){
				singleRequest.firstPage();
			}
			doSingleRequest();
		} else if (mCurrentIndex == 0) {
			if(suiteRequest!=null){
				suiteRequest.firstPage();
			}
			doSuiteRequest();
		}
	}

	protected void configCurrentIndex(int index) {
		// Tab 0 maps to categoryType 1 and tab 1 to 0; the floating view shows taoResult for the
		// suite tab and commonResult for the single tab.
		floatViewAdapter.categoryType = index == 0 ? 1 : 0;
		
		if (mCurrentIndex == 0) {
			floatViewAdapter.showData(GoodsCategoryResponse.instance().taoResult);
		} else if (1 == mCurrentIndex) {
			floatViewAdapter.showData(GoodsCategoryResponse.instance().commonResult);
		}
	}

	/**
	 * 弹出 OR 关闭-- 搜索框
	 */
	private void toggleSearch() {
		// Either shows the search bar and hides the magnifier, or the reverse.
		boolean flag = sv_search.getVisibility() == View.VISIBLE;
		sv_search.setVisibility(flag ? View.GONE : View.VISIBLE);
		iv_search_icon.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	private void toggleCategory() {
		// Passes true, which hides the floating view, when it is currently visible.
		openFloating(fv_floating.getVisibility() == View.VISIBLE);
	}

	/**
	 * 设置 悬浮框是否显示
	 * 
	 * @param hide
	 */
	private void openFloating(boolean hide) {
		// true sets the view to GONE and the margin to 0 dip, false sets it to VISIBLE and the
		// margin to 130 dip.
		fv_floating.setVisibility(hide ? View.GONE : View.VISIBLE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_show.getLayoutParams();
		layoutParams.setMargins(WZDisplayHelper.getIntDip(hide ? 0 : 130), 0, 0, 0);
		btn_show.setLayoutParams(layoutParams);
	}

	protected void doSingleRequest() {
		if (singleRequest == null) {
			// On success adapter[1] always receives the results, even if the other tab is showing.
			// The refresh indicator, end flag and page advance are only applied while the single
			// tab is current.
			singleRequest = new NavTypeGoodsRequest(mActivity, new WZHttpHandler(mActivity) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						adapter[1].setContentDataes(singleRequest.response.getResult());
						adapter[1].notifyDataSetChanged();

						if (1 == mCurrentIndex) {
							refreshListView.onRefreshComplete();
							refreshListView.setDidReachTheEnd(singleRequest.response.isReachTheEnd());
							singleRequest.nextPage();
						}

						break;

					default:
						// On failure the refresh indicator is stopped before the base handler
						// handles the message.
						refreshListView.onRefreshComplete();
						super.handleMessage(msg);
						break;
					}
				}
			});
		}

		// Filter and sort fields are copied from the shared state on every call, so each page uses
		// the latest choices.
		updateSelectedTypeIds();
		singleRequest.type = "single";
		singleRequest.navTypeIds = selectedTypeIds;
		singleRequest.isAll = isAll;
		singleRequest.isAsc = isAsc;
		singleRequest.sortBy  =sortBy;
		singleRequest.categoryId = categoryId;
		singleRequest.start();
	}

	/**
	 * Same flow as doSingleRequest, but for the suite tab: type "suite", adapter[0], and paging
	 * applied only while index 0 is current.
	 */
	protected void doSuiteRequest() {
		if (suiteRequest == null) {
			suiteRequest = new NavTypeGoodsRequest(mActivity, new WZHttpHandler(mActivity) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						adapter[0].setContentDataes(suiteRequest.response.getResult());
						adapter[0].notifyDataSetChanged();

						if (mCurrentIndex == 0) {
							refreshListView.onRefreshComplete();
							refreshListView.setDidReachTheEnd(suiteRequest.response.isReachTheEnd());
							suiteRequest.nextPage();
						}

						break;

					default:
						refreshListView.onRefreshComplete();
						super.handleMessage(msg);
						break;
					}
				}
			});

		}
		updateSelectedTypeIds();
		suiteRequest.type = "suite";
		suiteRequest.navTypeIds = selectedTypeIds;
		suiteRequest.isAll = isAll;
		suiteRequest.isAsc = isAsc;
		suiteRequest.sortBy  =sortBy;
		suiteRequest.categoryId = categoryId;
		suiteRequest.start();
	}

	/**
	 * The success handler stores both nav-type lists and refreshes the header labels; any failure
	 * also stops the list's refresh indicator.
	 */
	protected void doNavTypeRequest() {
		if (navTypeRequest == null) {
			navTypeRequest = new NavTypeRequest(mActivity, new WZHttpHandler(mActivity) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WZHttpHandler.OK:
						LogUtils.e(JSON.toJSONString(navTypeRequest.response.getSingleNavTypes()));
						LogUtils.e(JSON.toJSONString(navTypeRequest.response.getSuiteNavTypes()));
						singleNavTypes = navTypeRequest.response.getSingleNavTypes();
						suiteNavTypes = navTypeRequest.response.getSuiteNavTypes();
						updateHeaderHotWords();
						break;

					default:
						refreshListView.onRefreshComplete();
						super.handleMessage(msg);
						break;
					}
				}
			});

		}
		navTypeRequest.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_icon:
			toggleSearch();
			// Opening or closing search also closes the floating category view.
			openFloating(true);
			break;

		case R.id.btn_show:
			toggleCategory();

			break;
		case R.id.ll_releate:
			Bundle bundle = new Bundle();
			WZActivityHelper.startActivity(mActivity, GoodsReleateActivity.class, bundle);
			break;
		case R.id.btn_left:
			// Switching tabs reloads page one and closes the floating category view.
			setmCurrentIndex(0);
			openFloating(true);
			break;

		case R.id.btn_right:
			setmCurrentIndex(1);
			openFloating(true);
			break;
		case R.id.header_left:
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Subscriptions are added in onResume and removed in onDestroy; results arrive in
		// onSubscriberDataChanged.
		EventBus.getInstance().subscribes(this, "EN_CHOOSE_CATEGORY");
		EventBus.getInstance().subscribes(this, "EN_DIDGET_CATEGORY");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unSubscribes(this, "EN_CHOOSE_CATEGORY");
		EventBus.getInstance().unSubscribes(this, "EN_DIDGET_CATEGORY");
		super.onDestroy();
	}

	@Override
	public void onSubscriberDataChanged(Object notificationName, Object notificateContent) {
		if (notificateContent != null) {
			// Only EN_CHOOSE_CATEGORY with non-null content acts here, by closing the floating
			// view; EN_DIDGET_CATEGORY notifications fall through without effect.
			if ("EN_CHOOSE_CATEGORY" == notificationName) {
				openFloating(true);
			}
		}
	}

}
