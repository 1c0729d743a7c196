/* Stand-in for the Splus (11W) SDK's login callback (sign-in service that can't be had here). */
package com.android.splus.sdk.apiinterface;

public interface LoginCallBack {

	void loginSuccess(UserAccount account);

	void loginFaile(int status, String msg);
}
