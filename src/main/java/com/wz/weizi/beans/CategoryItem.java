/*
 * Represents one category parsed from JSON, together with its nested subcategories. The JSON
 * constructor reads id, name, description, picture and type, then parses any "categories" array
 * recursively into result and splits each child into commonResult or taoResult. currentCategories
 * picks one of the two split lists based on categoryType.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem extends WZBaseItem {
	
	private String docid;
	private String imageUrl;
	private String name;
	private String desc;
	private String type;
	public ArrayList<WZBaseItem> result = new ArrayList<WZBaseItem>();;
	public ArrayList<WZBaseItem> commonResult = new ArrayList<WZBaseItem>();;
	public ArrayList<WZBaseItem> taoResult = new ArrayList<WZBaseItem>();;
	public int categoryType = 0;
	
	public ArrayList<WZBaseItem> currentCategories() {
		// categoryType 1 selects commonResult; every other value, including the default 0, selects
		// taoResult.
		return (1 == categoryType) ? commonResult :  taoResult;
	}
	
	public boolean isCommon() {
		// Case-insensitive, so a type of "COMMON" also counts as common.
		return getType().compareToIgnoreCase("common") == 0;
	}
	
	public CategoryItem(){}
	
	public CategoryItem(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		setDocid(jsonObject.optString("id", ""));
		setName(jsonObject.optString("name", ""));
		setDesc(jsonObject.optString("categoryDesc", ""));
		setImageUrl(jsonObject.optString("pic", ""));
		// A missing type defaults to "common", so an untyped child is placed in commonResult.
		setType(jsonObject.optString("type", "common"));
		
		// Without a "categories" key all three lists stay empty.
		if (jsonObject.has("categories")) {
			result.clear();
			commonResult.clear();
			taoResult.clear();
			 JSONArray temp = jsonObject.getJSONArray("categories");
	            int len = temp.length();
	            for (int i = 0; i < len; i++) {
	                JSONObject json = temp.getJSONObject(i);
	                // Recursive, so the nesting of items follows the nesting in the JSON; each
	                // child appears in result and in exactly one of the two split lists.
	                CategoryItem item = new CategoryItem(json);
	                result.add(item);
	                if (item.isCommon())
	                	commonResult.add(item);
	                else
	                	taoResult.add(item);
	            }
		}
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public String getDocid() {
		return docid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}
}
