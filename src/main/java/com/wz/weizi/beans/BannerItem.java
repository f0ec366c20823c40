/*
 * Holds a banner's image URL and link URL. The JSON constructor reads "image" and "url", and a
 * missing key becomes an empty string, not null.
 */
package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem extends WZBaseItem { 

	private String url;
	private String imageUrl;
	
	public BannerItem(){
		
	}
	
	public BannerItem(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		setImageUrl(jsonObject.optString("image", ""));
		setUrl(jsonObject.optString("url", ""));
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
