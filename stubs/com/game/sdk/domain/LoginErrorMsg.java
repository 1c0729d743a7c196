/* Stand-in for the YouxiFan SDK's login error (sign-in service that can't be had here). */
package com.game.sdk.domain;

public class LoginErrorMsg {
	public final int code;
	public final String msg;

	public LoginErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "LoginErrorMsg{code=" + code + ", msg=" + msg + "}";
	}
}
