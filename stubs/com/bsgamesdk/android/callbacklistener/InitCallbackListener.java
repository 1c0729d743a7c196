/* Stand-in for the Bilibili game SDK's init listener: the outcome of BSGameSdk.initialize. */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {

	void onSuccess();

	void onFailed();
}
