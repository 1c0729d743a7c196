/* Stand-in for the Splus (11W) SDK's recharge callback (billing service that can't be had here). */
package com.android.splus.sdk.apiinterface;

public interface RechargeCallBack {

	void rechargeSuccess(UserAccount account);

	void rechargeFaile(int status, String msg);

	void rechargeOrderId(String orderId);
}
