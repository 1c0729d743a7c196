/* Stand-in for the YueWen game SDK's logout callback (sign-in service that can't be had here). */
package com.yw.game.bridge;

public interface YWGameLogoutCallback {

	void logoutError(String msg);

	void logoutSuccessed();

	void logoutCanceled();
}
