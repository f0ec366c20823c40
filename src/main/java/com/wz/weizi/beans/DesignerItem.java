/*
 * Reads a designer's id, name, icon URL and description from the same JSON object the base item is
 * built from.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The designer of a store.
 */
public class DesignerItem extends WZBaseItem {
	private int id;
	private String name;
	private String iconUrl;
	private String designerDesc;

	public DesignerItem(JSONObject json) throws JSONException {
		super(json);
		// An absent id falls back to -1 and absent text keys to an empty string.
		id = json.optInt("id", -1);
		name = json.optString("name", "");
		iconUrl = json.optString("iconUrl", "");
		designerDesc = json.optString("designerDesc", "");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDesignerDesc() {
		return designerDesc;
	}
}
