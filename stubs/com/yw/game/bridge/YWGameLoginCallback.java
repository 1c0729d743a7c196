/* Stand-in for the YueWen game SDK's login callback (sign-in service that can't be had here). */
package com.yw.game.bridge;

public interface YWGameLoginCallback {

	/** userId is empty when login failed or was cancelled. */
	void loginResultCallBack(String userId);
}
