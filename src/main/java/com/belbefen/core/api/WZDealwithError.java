/*
 * Receives each message code WZHttpHandler handles, once registered there.
 */
package com.belbefen.core.api;

public interface WZDealwithError 
{
	public void dealWithFlag(int flag);
}
