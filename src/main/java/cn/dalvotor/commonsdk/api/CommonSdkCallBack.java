package cn.dalvotor.commonsdk.api;

/**
 * Results the plug-in core and the channels hand back to the game side (mDalvoTorSDK).
 * Each call carries a message and a code; 0 is success.
 */
public interface CommonSdkCallBack {

	void initOnFinish(String msg, int code);

	/** Codes 0 and 1 carry the login JSON; 2 asks the game to switch login. */
	void loginOnFinish(String msg, int code);

	void logoutOnFinish(String msg, int code);

	void ReloginOnFinish(String msg, int code);

	void chargeOnFinish(String msg, int code);

	void exitViewOnFinish(String msg, int code);

	void getAdultOnFinish(String msg, int code);

	void realNameOnFinish(int code);
}
