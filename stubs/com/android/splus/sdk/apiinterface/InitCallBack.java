/* Stand-in for the Splus (11W) SDK's init callback (sign-in service that can't be had here). */
package com.android.splus.sdk.apiinterface;

import org.json.JSONObject;

public interface InitCallBack {

	void initSuccess(int status, JSONObject info);

	void initFaile(int status, String msg);
}
