/*
 * Builds a search panel from a layout: a list with a fixed header, a grid, a text field, a cancel
 * button and a related-item area. User actions are passed to the SearchViewInterface given to
 * setSearchViewInterface: submitting the field reports the text and then a cancel, and taps on the
 * two clickable views arrive through onClick. Until an interface is set, these actions reach no
 * one.
 */
package com.wz.weizi.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.core.internal.WZVQ;
import com.wz.weizi.R;

/**
 * @ClassName: SearchView 
 */
public class SearchView extends RelativeLayout implements OnClickListener {

	private WZVQ viewQuery = new WZVQ();

	private ListView lv_listView;
	private GridView gv_gridView;
	private EditText et_search;
	private View btn_cancel;
	private View ll_search_releate;
	private SearchViewInterface searchViewInterface;

	public SearchView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@SuppressWarnings({ "deprecation" })
	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.layout_search, this, true);

		viewQuery.setView(view);
		lv_listView = viewQuery.findListView(R.id.lv_listView);
		View listHeaderView = View.inflate(context, R.layout.layout_search_head, null);
		// The header gets no data object and is not selectable, so taps on it produce no list item
		// click. It is added here in init, before any caller can attach an adapter.
		lv_listView.addHeaderView(listHeaderView, null, false);
		gv_gridView = (GridView) viewQuery.findView(R.id.gv_gridView);
		et_search = viewQuery.findEditText(R.id.et_search);
		btn_cancel = viewQuery.findButton(R.id.btn_cancel);
		ll_search_releate = viewQuery.findLinearLayout(R.id.ll_search_releate);
		// This view handles clicks for both the cancel button and the related area, and onClick
		// tells them apart by id.
		viewQuery.setClickListener(this).addClickListner(btn_cancel, ll_search_releate);

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
				// Editor actions and keys other than search or Enter return false, so the field's
				// default handling still applies.
				boolean handled = false;
                // The event is null for plain editor actions, so it is null-checked. The Enter key
                // also triggers a search, once, on its key-down; its key-up is only consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (searchViewInterface != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
						searchViewInterface.onEditSearh(et_search.getText().toString());
						// Each submitted search is followed by a cancel, so the receiver also
						// closes the panel after searching.
						searchViewInterface.onCancel();
					}
					// The action is consumed even when no interface is set, so the search key
					// never falls through to the default editor behaviour.
					handled = true;
                }
                return handled;
            }

        });

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// A tap on the related area reports onRelateClick and then, by running on into the
			// next case, also onCancel.
			case R.id.ll_search_releate:
				if (searchViewInterface != null) {
					searchViewInterface.onRelateClick();
				}
			case R.id.btn_cancel:
				if (searchViewInterface != null) {
					searchViewInterface.onCancel();
				}
				break;
		}
	}

	public void setSearchViewInterface(SearchViewInterface searchViewInterface) {
		this.searchViewInterface = searchViewInterface;
	}

	public GridView getGv_gridView() {
		return gv_gridView;
	}

	public ListView getLv_listView() {
		return lv_listView;
	}

	public EditText getEt_search() {
		return et_search;
	}

	public View getBtn_cancel() {
		return btn_cancel;
	}

	/**
	 * A receiver for the panel's events: the submitted search text, a cancel, and a tap on the
	 * related area.
	 */
	public interface SearchViewInterface {
		public void onEditSearh(String serach);
		public void onCancel();
		public void onRelateClick();
	}

}
