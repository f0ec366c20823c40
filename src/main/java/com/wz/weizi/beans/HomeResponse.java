/*
 * Extends the goods response with the home page's banner and category lists. After the base class
 * parses the goods page, parserAgain reads "first". It refills both lists only when "first" is
 * true or missing; when it is false, the lists keep whatever they held before. dataAtPosition
 * returns three categories at a time from that list.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResponse extends GoodsResponse {
	public ArrayList<WZBaseItem> banners = new ArrayList<WZBaseItem>();
	public ArrayList<WZBaseItem> category = new ArrayList<WZBaseItem>();
	public Boolean isFirst;
	
	@Override
	public void parserAgain(JSONObject json) throws JSONException {
		super.parserAgain(json);
		
		if (json.has("first")){
			isFirst = json.getBoolean("first");
		}else{
			isFirst = true;
		}
		if (isFirst){
			// getJSONArray throws JSONException when "banners" or "categories" is missing, so a
			// reply treated as first must carry both arrays.
			JSONArray array = json.getJSONArray("banners");
			banners.clear();
			JSONObject jsonObject;
			BannerItem item;
			for (int i = 0, c = array.length(); i < c; i++) {
				jsonObject = array.getJSONObject(i);
				item = new BannerItem(jsonObject);
				banners.add(item);
			}
			
			array = json.getJSONArray("categories");
			category.clear();
			CategoryItem item2;
			for (int i = 0, c = array.length(); i < c; i++) {
				jsonObject = array.getJSONObject(i);
				item2 = new CategoryItem(jsonObject);
				category.add(item2);
			}
		}
	}
	
	// 取从position开始的3个数据
		public ArrayList<WZBaseItem> dataAtPosition(int position){
			ArrayList<WZBaseItem> arrayList = new ArrayList<WZBaseItem>();
			// Returns the items at position, position+1 and position+2; position 3 gives indices
			// 3, 4 and 5. ArrayList.get throws IndexOutOfBoundsException unless at least
			// position+3 categories exist.
			for (int i = position; i < position + 3; i++) {
				WZBaseItem categoryItem = category.get(i);
				arrayList.add(categoryItem);
			}
			return arrayList;
		}
}
