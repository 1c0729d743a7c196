/* Stand-in for the YouxiFan SDK's payment error (billing service that can't be had here). */
package com.game.sdk.domain;

public class PaymentErrorMsg {
	public final int code;
	public final String msg;
	public final String money;

	public PaymentErrorMsg(int code, String msg, String money) {
		this.code = code;
		this.msg = msg;
		this.money = money;
	}

	@Override
	public String toString() {
		return "PaymentErrorMsg{code=" + code + ", msg=" + msg + ", money=" + money + "}";
	}
}
