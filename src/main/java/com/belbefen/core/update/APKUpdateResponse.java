/*
 * Turns the update reply into APKVersion items in the result list that checkAPKVersion reads.
 * parserAgain converts one JSON object through parserArrayItem and appends it, so the per-item
 * conversion lives in one place.
 */
package com.belbefen.core.update;

import com.belbefen.core.api.WZBasePaggingResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class APKUpdateResponse extends WZBasePaggingResponse<APKVersion> {
    private static final long serialVersionUID = -3589596516255446517L;

    public APKVersion version = null;

    @Override
    public void parserAgain(JSONObject json) throws JSONException {
        APKVersion item = parserArrayItem(json);
        if (item != null) {
            getResult().add(item);
        }
    }

    @Override
    protected APKVersion parserArrayItem(JSONObject json) throws JSONException {
        // Keys that are absent become empty strings in the APKVersion constructor, so a non-null
        // item is always returned.
        APKVersion item = new APKVersion(json);
        return item;
    }

}
