/*
 * Stand-in for the U8 host's PostUtilsListener: receives the answer of a PostUtil request.
 */
package com.u8.sdk.utils;

public interface PostUtilsListener {

	/** The reply body, or null when the request failed. */
	void onRet(String result);
}
