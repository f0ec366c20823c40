/*
 * Parses a paged store listing, turning each JSON object of the result array into a StrollItem.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;
import com.belbefen.core.api.WZBasePaggingResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StrollResponse extends WZBasePaggingResponse<WZBaseItem> {

    @Override
    protected WZBaseItem parserArrayItem(JSONObject jsonObject) throws JSONException {

        return new StrollItem(jsonObject);
    }
    
}
