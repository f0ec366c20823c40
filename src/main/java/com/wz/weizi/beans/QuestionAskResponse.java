package com.wz.weizi.beans;

import com.belbefen.core.api.WZBaseResponse;

/**
 * Reply to a question sent to a designer or about goods; only the common head is read.
 */
public class QuestionAskResponse extends WZBaseResponse {
	/**
	 * A fixed id keeps serialized replies readable as the class changes.
	 */
	private static final long serialVersionUID = 3326043214513917187L;
}
