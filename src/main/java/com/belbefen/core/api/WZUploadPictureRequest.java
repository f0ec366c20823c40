/*
 * Uploads a picture to either the avatar or the picture endpoint, sending the user id and token
 * through params() and never caching the reply.
 */
package com.belbefen.core.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class WZUploadPictureRequest extends WZBaseRequest<WZUploadPictureResponse>
{
	private boolean isAvatar = false;

	public WZUploadPictureRequest(Activity activity, WZHttpHandler handler)
	{
		super(activity, handler);
	}

	@Override
	public Class<WZUploadPictureResponse> getResponseClass()
	{
		return WZUploadPictureResponse.class;
	}

	@Override
	public Map<String, String> params()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", getUserId());
		map.put("token", getAccessToken());
		return map;
	}
	
	@Override
	protected String getMethod()
	{
		// getBody() builds the URL from this during start(), so setAvatar takes effect only if
		// called before start().
		return isAvatar ? "upload-avatar/fileName" : "upload-pic/fileName";
	}

	@Override
	public boolean isNeedToCache()
	{
		return false;
	}

	public boolean isAvatar()
	{
		return isAvatar;
	}

	public void setAvatar(boolean isAvatar)
	{
		this.isAvatar = isAvatar;
	}
}
