package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One hot word, read from its "words" key.
 */
public class HotwordItem extends WZBaseItem {
	private String words;

	public HotwordItem(JSONObject json) throws JSONException {
		super(json);
		// A missing "words" key gives an empty string, never null.
		words = json.optString("words", "");
	}

	public String getWords() {
		return words;
	}
}
