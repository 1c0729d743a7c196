/* Stand-in for the Splus (11W) SDK's function switches (sign-in service that can't be had here). */
package com.android.splus.sdk.apiinterface;

public class FuctionManager {

	/** The SDK has its own exit. */
	public boolean isExitGame() {
		return true;
	}
}
