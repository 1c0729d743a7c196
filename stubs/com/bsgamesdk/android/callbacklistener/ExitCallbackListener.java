/* Stand-in for the Bilibili game SDK's exit listener: told when the player leaves through the SDK. */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {

	void onExit();
}
