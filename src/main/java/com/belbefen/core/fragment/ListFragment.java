/*
 * Fragment for a pull-to-refresh list, found by the id from doGetListViewId. Each getter searches
 * the view query again instead of keeping the lookup, so viewQuery must already exist. The base
 * class builds it before doInitSubViews. doSetEmptyView builds one WZEV and reuses it on later
 * calls.
 */
package com.belbefen.core.fragment;

import android.view.View;
import android.widget.ListView;

import com.belbefen.core.view.WZEV;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;

public abstract class ListFragment extends Fragment {
	public PullToRefreshListView refreshListView = null;  
	private ListView listView = null;  
	
	public boolean didSetEmpty = false;
	public String emptyString = "";
	public WZEV emptyView = null;
	
	public abstract int doGetListViewId();
	
	@Override
	public void doInitSubViews(View contentView) {
		getRefreshListView();
		getListView();
	}
    
    public void doSetEmptyView(int emptyImaView, CharSequence emptyTitleText) {

    	if (getRefreshListView() != null) {
    		if (emptyView == null) {
    			emptyView = new WZEV(mContext);
    		}
    		emptyView.imageView.setImageResource(emptyImaView);
    		emptyView.titleView.setText(emptyTitleText);
    		getRefreshListView().setEmptyView(emptyView);
		}
	}
    
    public PullToRefreshListView getRefreshListView() {
        // Searches again on each call and overwrites the public field, even with null.
        refreshListView = (PullToRefreshListView) viewQuery.findView(doGetListViewId());  
        return refreshListView;  
    }  
  
    public ListView getListView() {  
        if (getRefreshListView() != null) {  
            // If the refresh view is not found, the last ListView that was found is returned.
            listView = refreshListView.getRefreshableView();  
        }  
        return listView;  
    }  
}
