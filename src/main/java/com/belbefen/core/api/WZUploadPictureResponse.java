/*
 * Reads the uploaded picture's id and URL from the result object of a successful reply.
 */
package com.belbefen.core.api;

import org.json.JSONException;
import org.json.JSONObject;

public class WZUploadPictureResponse extends WZBaseResponse
{
	private static final long serialVersionUID = -7972316461649128922L;
	
	/** 上传的图片ID */
	public String pictureId;
	/** 上传的图片url */
	public String imgUrl;
	
	@Override
	public void parserAgain(JSONObject jsonObject) throws JSONException 
	{
		super.parserAgain(jsonObject);
		if(jsonObject != null && !jsonObject.isNull(RESULT))
		{
			JSONObject result = jsonObject.getJSONObject(RESULT);
			// getString throws if either field is missing, and parase reports that as EXCEPTION.
			pictureId = result.getString("pictureId");
			imgUrl = result.getString("imgUrl");
		}
	}
}
