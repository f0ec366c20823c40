/*
 * Paged goods request for "goods/by/nav-type" that adds filter and sort parameters to the
 * inherited goods fields and parses the reply as GoodsResponse.
 */
package com.wz.weizi.beans;

import android.app.Activity;

import com.belbefen.core.api.WZHttpHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavTypeGoodsRequest extends GoodsRequest {
	public NavTypeGoodsRequest(Activity con, WZHttpHandler handler) {
		super(con, handler);
	}

	public List<Integer> navTypeIds;
	public int sortBy;
	public String categoryId;
	public String type;
	public boolean isAsc;
	public boolean isAll;

	@Override
	protected String getMethod() {
		return "goods/by/nav-type";
	}

	@Override
	public Class<GoodsResponse> getResponseClass() {
		return GoodsResponse.class;
	}

	@Override
	public void buildCustomJson(JSONObject json) throws JSONException {
		super.buildCustomJson(json);
		// The ids are joined with underscores: [3, 8, 12] becomes "3_8_12" and a single 5 becomes
		// "5". A null or empty list sends no navTypeIds key.
		if (navTypeIds != null && navTypeIds.size() > 0) {
			String idStr = "";
			for (int i = 0; i < navTypeIds.size(); i++) {
				if (i == navTypeIds.size() - 1)
					idStr += navTypeIds.get(i);
				else
					idStr += navTypeIds.get(i) + "_";
			}

			json.put("navTypeIds", idStr);
		}
		json.put("sortBy", sortBy);
		// With isAll true no categoryId is sent. sortBy and isAsc are always sent, and type is
		// sent unless it is null.
		if (!isAll)
			json.put("categoryId", categoryId);
		json.put("type", type);
		json.put("isAsc", isAsc);
	}
}
