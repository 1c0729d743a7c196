/* Stand-in for the YouxiFan SDK's signed-in account (sign-in service that can't be had here). */
package com.game.sdk.domain;

public class LogincallBack {
	public String sign;
	public String username;
	public String udtoken;
	public String userId;
	public long logintime;

	@Override
	public String toString() {
		return "LogincallBack{userId=" + userId + ", username=" + username + ", logintime=" + logintime + "}";
	}
}
