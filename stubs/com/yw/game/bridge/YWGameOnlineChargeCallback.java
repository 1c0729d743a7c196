/* Stand-in for the YueWen game SDK's charge callback (billing service that can't be had here). */
package com.yw.game.bridge;

public interface YWGameOnlineChargeCallback {

	/** 1 paid, 0 cancelled, -1 failed. */
	void rechargeCallBack(int status);
}
