/*
 * Turns the "result" array of a suggestion reply into CategoryItem objects that carry only a name,
 * one per array entry and in the same order.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZBaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutofillResponse extends WZBaseResponse {
	
	public ArrayList<WZBaseItem> result = new ArrayList<WZBaseItem>();
	
	
	@Override
    public void parserAgain(JSONObject jsonObject) throws JSONException  {
		JSONArray jsonArray = jsonObject.getJSONArray("result");
		// Cleared first so that parsing into the same response replaces its suggestions instead of
		// adding to them.
		result.clear();
		int len = jsonArray.length();
		for(int i = 0 ; i < len ; i++) {
			// Each entry must be a JSON string; any other type fails this cast.
			String json =(String) jsonArray.get(i);
			CategoryItem item = new CategoryItem();
			item.setName(json);
			result.add(item);
		}
    }
}
