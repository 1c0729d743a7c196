/*
 * Adapts the bilibili game SDK to the common interface, and only init does any work. It reads the
 * merchant id, app id, server id and app key from the application's meta-data through getMetaMsg,
 * which keeps the meta-data bundle in a static field. It then initializes BSGameSdk with them and
 * maps the SDK's init result and account-invalid event onto the common callback. The other methods
 * are empty or return false or null.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;

import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;

public class CommonsdkImplBiliBili implements CommonInterface {

	/**
	 * The four values are read from meta-data in init and passed unchanged to
	 * BSGameSdk.initialize.
	 */
	private String merchantId;
	private String biliAppId;
	private String serverId;
	private String appKey;
	/**
	 * Shared by all instances: it is loaded on the first successful lookup and reused by every
	 * later getMetaMsg call.
	 */
	static Bundle metaData;
	private BSGameSdk sdk;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, final CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
		try {

			merchantId = getMetaMsg(activity, "bilibili_merchant_id");
			biliAppId = getMetaMsg(activity, "bilibili_app_id");
			serverId = getMetaMsg(activity, "bilibili_server_id");
			appKey = getMetaMsg(activity, "bilibili_app_key");

			// Init success reports 0 and failure reports -1 through initOnFinish; the exit
			// listener only logs.
			BSGameSdk.initialize(true, activity, merchantId, biliAppId, serverId, appKey, new InitCallbackListener() {
				@Override
				public void onSuccess() {
					FLogger.i("dalvotor_common", "init onSuccess");
					sdkCallBack.initOnFinish("初始化成功", 0);
				}

				@Override
				public void onFailed() {
					FLogger.e("dalvotor_common", "init onFailed");
					sdkCallBack.initOnFinish("初始化失败", -1);
				}
			}, new ExitCallbackListener() {
						@Override
						public void onExit() {
							FLogger.d("dalvotor_common", "onExit");
						}
					});
			// The account listener is set on the shared SDK instance after initialize. An invalid
			// account is reported to the game as a logout with code 0.
			sdk = BSGameSdk.getInstance();
			sdk.setAccountListener(new AccountCallBackListener() {
				// 账号失效时通知注销
				@Override
				public void onAccountInvalid() {
					FLogger.d("dalvotor_common", "onAccountInvalid");
					sdkCallBack.logoutOnFinish("注销成功", 0);
				}
			});
		} catch (Exception e) {
			// Any exception while reading meta-data or setting up the SDK reports an init failure
			// with -1.
			FLogger.Ex("dalvotor_common", e);
			sdkCallBack.initOnFinish("初始化失败", -1);
		}

	}

	/**
	 * Login and the calls below are empty, so this class never sends a login, pay or exit result
	 * to the common callback.
	 */
	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {

	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {

	}

	@Override
	public boolean showExitView(Activity activity) {
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isControlFlow) {

	}

	@Override
	public void DoRelease(Activity activity) {

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {

	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public String getVersionName() {
		return null;
	}

	@Override
	public String getChannelID() {
		return null;
	}

	@Override
	public boolean hasExitView() {
		return false;
	}

	// 获取application节点metadata属性的内容
	public static String getMetaMsg(Context context, String key) {
		String msg = "";
		// Each value is appended to an empty string, so a missing key gives the text "null". If
		// the package lookup fails, "" is returned and the bundle stays null, so the next call
		// tries the lookup again.
		if (null != metaData) {
			msg += metaData.get(key);
		} else {
			PackageManager pm = context.getPackageManager();
			try {
				metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				msg += metaData.get(key);
			} catch (PackageManager.NameNotFoundException e) {
				FLogger.Ex("dalvotor_common", e);
			}
		}
		return msg;
	}

}
