/* Stand-in for the 185 SDK's listener (sign-in and billing service that can't be had here). */
package com.ssy185.sdk;

public interface SuperSYInitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, String userId, String token);

	void onSwitchAccount(String userId, String token);

	void onLogout();

	void onPayResult(int code, String msg);
}
