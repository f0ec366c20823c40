/*
 * Reads one navigation filter entry's id and title from JSON. An absent id becomes -1 and an
 * absent title an empty string.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One nav-type filter label: its id and title.
 */
public class NavTypeItem extends WZBaseItem {
	private int id;
	private String title;

	public NavTypeItem(JSONObject json) throws JSONException {
		super(json);
		id = json.optInt("id", -1);
		title = json.optString("title", "");
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
