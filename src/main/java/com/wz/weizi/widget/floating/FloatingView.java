/*
 * Inflates the floating layout into this view and keeps its list and grid, which callers fill
 * through the getters. The view starts hidden, so a caller must change its visibility to show it.
 */
package com.wz.weizi.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belbefen.core.internal.WZDisplayHelper;
import com.belbefen.core.internal.WZVQ;
import com.wz.weizi.R;

/**
 * 浮动控件
 * @ClassName: FloatingView 
 */
@SuppressWarnings("ResourceType")
public class FloatingView extends RelativeLayout {
	private WZVQ viewQuery = new WZVQ();
	private ListView lv_listView;
	private GridView gv_gridView;

	public FloatingView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public FloatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public FloatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@SuppressWarnings({ "deprecation" })
	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		WZDisplayHelper.init(context);
		// Passing this view as the parent with attach set to true adds the layout's children
		// directly to this view.
		View view = mInflater.inflate(R.layout.layout_floating, this, true);

		viewQuery.setView(view);
		lv_listView = viewQuery.findListView(R.id.lv_listView);
		// The grid is looked up as a plain view and cast, so an id that names another widget type
		// fails here during construction.
		gv_gridView = (GridView) viewQuery.findView(R.id.gv_gridView);

		// While it is gone, the view takes no space in its parent's layout.
		setVisibility(View.GONE);
	}

	public GridView getGv_gridView() {
		return gv_gridView;
	}

	public ListView getLv_listView() {
		return lv_listView;
	}

}
