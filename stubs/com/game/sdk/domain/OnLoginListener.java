/* Stand-in for the YouxiFan SDK's login listener (sign-in service that can't be had here). */
package com.game.sdk.domain;

public interface OnLoginListener {

	void loginSuccess(LogincallBack back);

	void loginError(LoginErrorMsg msg);
}
