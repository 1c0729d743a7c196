/* Stand-in for the YouxiFan SDK's role report answer (sign-in service that can't be had here). */
package com.game.sdk.domain;

public class RolecallBack {
	public final int type;
	public final String msg;

	public RolecallBack(int type, String msg) {
		this.type = type;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "RolecallBack{type=" + type + ", msg=" + msg + "}";
	}
}
