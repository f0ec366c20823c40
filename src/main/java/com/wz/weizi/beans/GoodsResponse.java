/*
 * Paged response that builds a GoodsItem from each JSON object of the result array, typed as
 * WZBaseItem.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZBasePaggingResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsResponse extends WZBasePaggingResponse<WZBaseItem> {
	
	@Override
	protected WZBaseItem parserArrayItem(JSONObject json) throws JSONException {
		return new GoodsItem(json);
	}
}
