/* Stand-in for the YouxiFan SDK's payment success (billing service that can't be had here). */
package com.game.sdk.domain;

public class PaymentCallback {
	public final String extra;
	public final String money;

	public PaymentCallback(String extra, String money) {
		this.extra = extra;
		this.money = money;
	}

	@Override
	public String toString() {
		return "PaymentCallback{extra=" + extra + ", money=" + money + "}";
	}
}
