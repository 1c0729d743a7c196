package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

/** Further calls some channels take: configuration, focus, gift codes, updates. */
public interface IChannelInterface {

	void onConfigurationChanged(Configuration newConfig);

	void onWindowFocusChanged();

	void postGiftCode(String giftCode);

	void showReLoginBefore(Activity activity);

	void updateApk(Context context, boolean forceUpdate, Handler handler);
}
