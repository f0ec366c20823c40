/*
 * Empty serializable base for items parsed from JSON; neither constructor reads any field from the
 * given object.
 */
package com.belbefen.core.api;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WZBaseItem implements Serializable
{
	private static final long serialVersionUID = -494610116427055417L;

	public WZBaseItem()
	{

	}

	public WZBaseItem(JSONObject jsonObject) throws JSONException
	{

	}
}
