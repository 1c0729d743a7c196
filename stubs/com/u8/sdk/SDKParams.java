/*
 * Stand-in for the U8 host's SDKParams: the named parameters the host gives a plug-in at start
 * (spid, ProductName, CallbackURL, Ratio, checkUser, ...).
 */
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
	private final Map<String, String> values = new HashMap<String, String>();

	public SDKParams put(String key, Object value) {
		values.put(key, String.valueOf(value));
		return this;
	}

	public String getString(String key) {
		return values.get(key);
	}

	/** 0 when the parameter is missing. */
	public int getInt(String key) {
		String value = values.get(key);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
