/*
 * Bridges the common SDK interface to the vivo union SDK: init, login, payment, the exit dialog
 * and role reports go through VivoUnionSDK, and results come back through the stored
 * CommonSdkCallBack and ImplCallback. A payment needs state gathered by earlier calls.
 * initGamesApi stores the app id, the login callback stores the account id, and getOderId copies
 * signature, order id and amount from the backend reply into fields that payWithVivo reads later.
 * The login and pay callbacks are created once and reused until DoRelease clears them.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppInfoUtil;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用vivo sdk的实现类。
 */
public class CommonSdkImplVivo implements CommonInterface, IApplication {

	/**
	 * Set by init and used by login, pay and order requests to report results, so init has to run
	 * before them.
	 */
	protected ImplCallback implCallback;
	public Activity mActivity;
	private CommonSdkCallBack sdkCallBack;
	private MyVivoAccountCallback accountCallback;
	private MyVivoPayCallback payCallback;
	/**
	 * Holds the vivo openId after a login and is cleared to an empty string on logout; it is sent
	 * with each payment.
	 */
	private String accountId; // 账号id

	/**
	 * These three are overwritten by each getOderId reply that carries them, and a reply without a
	 * key keeps the earlier value.
	 */
	private String vivoSignature = ""; // 后台返回订单信息
	private String appId = null; // 游戏在vivo的游戏id
	private String vivoOrder = null; // vivo订单id
	private String orderAmount = null; // 订单金额

	// 初始化
	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.mActivity = activity;
		this.sdkCallBack = callBack;
		this.implCallback = implCallback;

		// Init succeeds only when a cp id is found: an empty or null value reports -1, anything
		// else reports 0. The vivo SDK itself is started in initGamesApi.
		String cpId = AppInfoUtil.getCpId(activity);
		Logger.d("cpid = " + cpId);
		if (TextUtils.isEmpty(cpId))
			sdkCallBack.initOnFinish("参数为空", -1);
		else
			sdkCallBack.initOnFinish("初始化成功", 0);

	}

	// 登录
	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.mActivity = activity;

		VivoUnionSDK.login(activity);
		// The account callback is registered only once and reused by later logins and by reLogin.
		// DoRelease nulls it, so the next login registers a new one.
		if (accountCallback == null) {
			accountCallback = new MyVivoAccountCallback();
			VivoUnionSDK.registerAccountCallback(activity, accountCallback);
		}
	}

	// 支付
	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.mActivity = activity;
		payWithVivo(activity, chargeInfo);
	}

	// 退出
	@Override
	public boolean showExitView(Activity activity) {
		// vivo shows its own exit dialog, so this returns true. Cancelling reports -1 and
		// confirming reports 0 through exitViewOnFinish.
		VivoUnionSDK.exit(activity, new VivoExitCallback() {

			@Override
			public void onExitCancel() {
				sdkCallBack.exitViewOnFinish("继续游戏", -1);

			}

			@Override
			public void onExitConfirm() {
				sdkCallBack.exitViewOnFinish("游戏退出", 0);
			}
		});
		return true;
	}

	// 获取防沉迷
	@Override
	public boolean getAdult(Activity activity) {
		this.mActivity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean debug) {

	}

	// 切换账号
	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.mActivity = activity;
		login(activity, loginInfo);
	}

	// 个人信息
	@Override
	public boolean showPersonView(Activity activity) {
		this.mActivity = activity;
		return false;
	}

	// 流控
	@Override
	public void controlFlow(Activity activity, boolean isControlFlow) {

	}

	// 释放资源
	@Override
	public void DoRelease(Activity activity) {
		accountCallback = null;
		payCallback = null;
	}

	// 上传游戏区服角色等数据信息
	@Override
	public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {
		// Each call starts a new thread, so submitExtendData returns at once and the report runs
		// off the caller's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// prepare gives this worker thread a Looper for the report call. loop() then
				// handles what the report queued and ends, as the looper quits once it is made.
				Looper.prepare();
				Logger.d("submitExtendData");
				reportRoleInfo(activity, extendData);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	// 获取渠道 用户id
	@Override
	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public String getVersionName() {
		// This value also picks the key used in getOderId: its first part is 4, which is at least
		// 3, so "cpId" is sent.
		return "4.2.0";
	}

	// 获取渠道信息
	@Override
	public String getChannelID() {
		return "vivo";
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	// Application初始化
	@Override
	public void initPluginInAppcation(Application application, Context context) {

	}

	@Override
	public void initGamesApi(Application application) {
		Logger.d("vivo init sdk");
		appId = String.valueOf(AppInfoUtil.getAppId(application));
		VivoUnionSDK.initSdk(application, appId, false);
	}

	/**
	 * Login success forwards the openId and name with a JSON holding the auth token, a cancel
	 * reports fail code 2, and a logout clears the stored ids.
	 */
	class MyVivoAccountCallback implements VivoAccountCallback {
		@Override
		public void onVivoAccountLogin(final String username, final String openId, final String authToken) {
			accountId = openId;

			JSONObject extendJson = new JSONObject();
			try {
				extendJson.put("authtoken", authToken);
				extendJson.put("platform_api_version", 1);
			} catch (Exception e) {
			}
			implCallback.onLoginSuccess(openId, username, extendJson, null, null);
		}

		@Override
		public void onVivoAccountLoginCancel() {
			notifyLoginFail(2);
		}

		@Override
		public void onVivoAccountLogout(int code) {
			CommonBackLoginInfo.getInstance().userId = "";
			accountId = "";
			sdkCallBack.ReloginOnFinish("切换成功", 0);
		}

	}

	/**
	 * 通知登录失败
	 * 
	 * @param errorCode
	 *            错误码
	 */
	void notifyLoginFail(int errorCode) {
		implCallback.onLoginFail(errorCode);
	}

	class MyVivoPayCallback implements VivoPayCallback {
		@Override
		public void onVivoPayResult(String transNo, boolean paid, String resultCode) {
			// Only result code "0" counts as paid and reports 0; any other code reports -2,
			// whatever the paid flag says.
			if (resultCode.equals("0")) {
				implCallback.onPayFinish(0);
			} else {
				implCallback.onPayFinish(-2);
			}
		}
	}

	/**
	 * vivo 支付
	 */
	protected void payWithVivo(Activity activity, CommonSdkChargeInfo chargeInfo) {
		if (payCallback == null) {
			payCallback = new MyVivoPayCallback();
		}

		// Uses the product name when the description is empty. Amount, signature and order id come
		// from the latest getOderId, and the account id comes from login; until those run they
		// stay null or empty.
		String des = chargeInfo.getDes();
		if (TextUtils.isEmpty(des))
			des = chargeInfo.getProductName();
		VivoUnionSDK.pay(activity, new VivoPayInfo(chargeInfo.getProductName(), des, orderAmount, vivoSignature, appId, vivoOrder, accountId), payCallback);
	}

	/**
	 * 上报角色信息
	 */
	private static void reportRoleInfo(Activity activity, CommonSdkExtendData extendData) {
		VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(extendData.getRoleId(), extendData.getRoleLevel(), extendData.getRoleName(), extendData.getServceId(), extendData
				.getServceName()));
	}

	// 请求下单
	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		ResultInfo result = null;

		// The request sends a key chosen by isNewVivoVersion, the app id, the product name as
		// title, and a description made of amount times rate over 100 followed by the product
		// name.
		try {
			JSONObject jsObj = new JSONObject();
			if (isNewVivoVersion(getVersionName())) {
				jsObj.put("cpId", "" + AppInfoUtil.getCpId(activity));
			} else {
				jsObj.put("storeId", "" + AppInfoUtil.getCpId(activity));
			}
			jsObj.put("appId", AppInfoUtil.getAppId(activity));
			jsObj.put("orderTitle", chargeInfo.getProductName());
			jsObj.put("orderDesc", "" + chargeInfo.getAmount() * chargeInfo.getRate() / 100 + chargeInfo.getProductName());


			result = implCallback.getOrderId(jsObj, chargeInfo);
			// The reply data must be JSON. An "ext" object marks success, and its optional fields
			// fill the pay values. For example, an orderAmount of 6 is stored as "600". A JSON
			// error is printed and the result, which may be null, is still returned.
			JSONObject jsonObject = new JSONObject(result.data);

			if (jsonObject.has("ext")) {
				chargeInfo.setState(true);
				JSONObject orderJson = jsonObject.getJSONObject("ext");
				if (orderJson.has("vivoSignature")) {
					vivoSignature = orderJson.getString("vivoSignature");
				}
				if (orderJson.has("vivoOrder")) {
					vivoOrder = orderJson.getString("vivoOrder");
					chargeInfo.setOrderId(vivoOrder);
				}

				if (orderJson.has("orderAmount")) {
					int amount = orderJson.getInt("orderAmount");
					orderAmount = String.valueOf(amount * 100);
				}
			} else {
				chargeInfo.setState(false);
			}

			chargeInfo.setMsg(result.msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 判断vivo版本
	 * 
	 */
	public boolean isNewVivoVersion(String vivoVersion) {
		System.out.println("vivo version = " + vivoVersion);

		boolean isNew = false;

		// Reads the number before the first dot: "4.2.0" gives 4, so true; "2.9" gives false; null
		// or empty gives false.
		if (!TextUtils.isEmpty(vivoVersion)) {
			String[] vivoVersions = vivoVersion.split("\\.");

			if (vivoVersions != null && vivoVersions.length > 0) {
				int firstNum = Integer.parseInt(vivoVersions[0]);
				System.out.println("vivo firstNum = " + firstNum);
				if (firstNum >= 3) {
					isNew = true;
				}
			}
		}

		return isNew;
	}

}
