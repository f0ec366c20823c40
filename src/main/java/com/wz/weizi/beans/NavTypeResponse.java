/*
 * Parses two NavTypeItem lists from the "content" arrays under "singleNav" and "suiteNav". Both
 * arrays are fetched before either list is cleared, so a missing key throws JSONException and
 * leaves the previous lists as they were. The getters hand out the same list objects, and a list
 * passed to a setter is cleared and refilled by the next parse.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavTypeResponse extends WZBaseResponse {
	private List<NavTypeItem> singleNavTypes = new ArrayList<NavTypeItem>();
	private List<NavTypeItem> suiteNavTypes = new ArrayList<NavTypeItem>();

	@Override
	public void parserAgain(JSONObject json) throws JSONException {
		JSONArray singleNav = json.getJSONObject("singleNav").getJSONArray(
				"content");
		JSONArray suiteNav = json.getJSONObject("suiteNav").getJSONArray(
				"content");
		singleNavTypes.clear();
		for (int i = 0; i < singleNav.length(); i++) {
			singleNavTypes.add(new NavTypeItem(singleNav.getJSONObject(i)));
		}
		suiteNavTypes.clear();
		for (int i = 0; i < suiteNav.length(); i++) {
			suiteNavTypes.add(new NavTypeItem(suiteNav.getJSONObject(i)));
		}
	}

	public List<NavTypeItem> getSingleNavTypes() {
		return singleNavTypes;
	}

	public void setSingleNavTypes(List<NavTypeItem> singleNavTypes) {
		this.singleNavTypes = singleNavTypes;
	}

	public List<NavTypeItem> getSuiteNavTypes() {
		return suiteNavTypes;
	}

	public void setSuiteNavTypes(List<NavTypeItem> suiteNavTypes) {
		this.suiteNavTypes = suiteNavTypes;
	}

	
	
}
