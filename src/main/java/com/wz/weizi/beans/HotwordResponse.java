/*
 * Reads the "words" array into CategoryItem objects, replacing earlier results. Each item is built
 * from its JSON object, then its name is overwritten with the entry's "words" string, or an empty
 * string if that key is missing. A missing array throws JSONException.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZBaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotwordResponse extends WZBaseResponse {
	public ArrayList<WZBaseItem> result = new ArrayList<WZBaseItem>();
	
	@Override	
	public void parserAgain(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("words");
		result.clear();
		CategoryItem item;
		JSONObject jsonObject;
		for (int i = 0, c = array.length(); i < c; i++) {
			jsonObject = array.getJSONObject(i);
			item = new CategoryItem(jsonObject);
			item.setName(jsonObject.optString("words", ""));
			result.add(item);
		}
	}
}
