/*
 * Parses the top-level category array into CategoryItem trees and sorts each into a common list
 * and a tao list. It then publishes those lists on a lazily created static instance and posts
 * "EN_DIDGET_CATEGORY" on the event bus, so readers take the data from instance().
 * currentCategories picks one list based on categoryType.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZBaseResponse;
import com.belbefen.core.eventbus.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategoryResponse extends WZBaseResponse {

    private static GoodsCategoryResponse item = null;

    public ArrayList<WZBaseItem> result = new ArrayList<WZBaseItem>();
    public ArrayList<WZBaseItem> commonResult = new ArrayList<WZBaseItem>();
    public ArrayList<WZBaseItem> taoResult = new ArrayList<WZBaseItem>();
    public int categoryType = 0;

    @Override
    public void parserArray(JSONArray jsonArray) throws JSONException {
        result.clear();
        commonResult.clear();
        taoResult.clear();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            CategoryItem item = new CategoryItem(jsonObject);
            result.add(item);
            // An item can be in both lists: a "common" item whose children include a non-common
            // one goes into commonResult by its own type and into taoResult through its children.
            if (item.commonResult.size() > 0 || item.isCommon())
            	commonResult.add(item);
            if (item.taoResult.size() > 0 || !item.isCommon())
            	taoResult.add(item);
        }
        // The shared instance receives these same list objects, not copies, so a later parse of
        // this response clears and refills what instance() exposes.
        instance().result = result;
        instance().commonResult = commonResult;
        instance().taoResult = taoResult;
        // Posted after the lists are assigned, so listeners that read instance() see the new data.
        EventBus.getInstance().notifiDataUpdate("EN_DIDGET_CATEGORY", "");
    }

    public static GoodsCategoryResponse instance() {
        if (null == item)
            item = new GoodsCategoryResponse();
        return item;
    }

	public ArrayList<WZBaseItem> currentCategories() {
		// categoryType 0, the default, selects commonResult; any other value selects taoResult.
		return (0 == categoryType) ? commonResult :  taoResult;
	}
}
