package cn.dalvotor.commonsdk.api;

import android.app.Activity;

/** A channel step on the first (welcome) Activity that must finish before init. */
public interface IWelcome {

	void initWelcomeActivity(Activity activity, DALVOTORCallback callback);
}
