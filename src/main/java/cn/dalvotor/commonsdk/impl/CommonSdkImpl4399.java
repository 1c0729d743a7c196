/*
 * Bridges the common SDK interface onto OperateCenter. init builds its configuration from the game
 * key and registers global listeners. login, reLogin, charge and the exit view then open
 * OperateCenter flows, whose results come back through ImplCallback or CommonSdkCallBack. init
 * must succeed first, since operateCenter is only created there and login, charge and reLogin call
 * it directly. An account switch made inside the user center is stored in CommonBackLoginInfo and
 * in the switchedAccount flag, and is only reported when controlFlow is later called with isShow
 * true.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppInfoUtil;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImpl4399 implements CommonInterface {

	private Activity activity;
	OperateCenter operateCenter;
	private CommonSdkCallBack callBack;
	/**
	 * Uid of the latest successful login, reLogin or account switch.
	 */
	private String uid = null;
	// 是否切換帳號
	private boolean switchedAccount;
	
	ImplCallback implCallback;

	public void init(final Activity activity, CommonSdkInitInfo info,
			final CommonSdkCallBack callback, ImplCallback implCallback) {
		this.activity = activity;
		this.callBack = callback;
		this.implCallback=implCallback;
		String gameKey = String.valueOf(AppInfoUtil.getGameKey(activity));
		FLogger.d("dalvotor_common", "appid " + gameKey);
		// Initialisation goes ahead only when the game key text is non-empty. Otherwise
		// initOnFinish reports -1 and operateCenter stays null.
		if (!TextUtils.isEmpty(gameKey)) {
			// Landscape maps to orientation 0 and portrait to 1.
			int orientation = info.isLandScape() ? 0 : 1;
			operateCenter = OperateCenter.getInstance();
			OperateCenterConfig config = new OperateCenterConfig.Builder(
					activity)
					.setDebugEnabled(true)
					.setOrientation(orientation)
					.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
					.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
					.setSupportExcess(false)
					.setGameKey(gameKey).build();
			operateCenter.setConfig(config);
			operateCenter
					.init(activity, new OperateCenter.OnInitGloabListener() {
						// Every platform logout is reported as ReloginOnFinish with 0, whether or
						// not it started in the user center.
						public void onUserAccountLogout(boolean isProcess, int resultCode) {
							String enter = isProcess ? "从用户中心退出" : "不是从用户中心退出";
							callBack.ReloginOnFinish("注销账号", 0);
							FLogger.d("dalvotor_common", "onUserAccountLogout " + enter
									+ " resultCode=" + resultCode);

						}

						public void onSwitchUserAccountFinished(boolean isProcess,
								User user) {
							String enter = isProcess ? "从用户中心切换用户" : "不是从用户中心切换用户";
							FLogger.d("dalvotor_common", "onSwitchUserAccountFinished " + enter);
							// A switch with a usable uid only updates the shared
							// CommonBackLoginInfo and sets switchedAccount, and controlFlow tells
							// the game later. A null user or an empty uid is reported at once
							// through ReloginOnFinish.
							if (null != user && !TextUtils.isEmpty(user.getUid())) {
								uid = user.getUid();
								CommonBackLoginInfo loginInfo = CommonBackLoginInfo
										.getInstance();
								loginInfo.userId = user.getUid();
								loginInfo.isChangeUser = true;
								loginInfo.userName = user.getName();
								loginInfo.timestamp = System.currentTimeMillis() + "";
								switchedAccount = true;
							} else {
								callBack.ReloginOnFinish("切换账号", 0);
							}

						}

						public void onInitFinished(boolean isLogin, User user) {
							// Reports success with 0 regardless of isLogin. An already logged-in
							// user is only logged.
							callback.initOnFinish("初始化成功", 0);
							FLogger.d("dalvotor_common", "onInitFinished isLogin:" + isLogin);

						}
					});
		} else {
			callback.initOnFinish("初始化失败,CommonSdkInitInfo为空", -1);
		}

	}

	public void login(final Activity activity, CommonSdkLoginInfo info) {
		this.activity = activity;
		operateCenter.login(activity, new OperateCenter.OnLoginFinishedListener() {
			// On success, builds JSON holding uid, state and the game key, and passes it along
			// with the uid and the nick. The nick + "" concatenation turns a null nick into
			// "null". Any failure becomes onLoginFail(-1).
			public void onLoginFinished(boolean isLogin, int resultCode, User user) {
				FLogger.i("dalvotor_common", "onLoginFinished" + resultCode + user);
				String result = OperateCenter.getResultMsg(resultCode) + ": "
						+ user;
				Logger.d(result);
				if (isLogin) {
					uid = user.getUid();
					
					JSONObject object = new JSONObject();
					try {
						object.put("uid", uid);
						object.put("state", user.getState());
						object.put("key", AppInfoUtil.getGameKey(activity));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					implCallback.onLoginSuccess(uid, user.getNick() + "", object, null, null);
				} else {
					implCallback.onLoginFail(-1);
				}
			}
		});

	}

	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		// Charging requires a logged-in user. Otherwise chargeOnFinish reports -1 and no recharge
		// starts.
		if(!operateCenter.isLogin()){
				callBack.chargeOnFinish("请先登录", -1);
				return;
		}
		// The amount is in hundredths and must be at least 100. Integer division drops the
		// remainder, so 650 gives a price of 6, and 99 is refused with -1.
		if (info.getAmount() >= 100) {
			int price = info.getAmount() / 100;
					operateCenter.recharge(activity, price, info.getOrderId(),
							info.getProductName(),
							new OperateCenter.OnRechargeFinishedListener() {
								public void onRechargeFinished(boolean isSuccess,
										int resultCode, String resultDesc) {
									String result = "[" + isSuccess + ", "
											+ resultCode + ", " + resultDesc + "]";
									Logger.d("Pay: " + result);
									// Success maps to onPayFinish(0), and any failure maps to -2.
									if (isSuccess) {
										implCallback.onPayFinish(0);
									} else {
										implCallback.onPayFinish(-2);
									}

								}

							});
			
		} else {
			callBack.chargeOnFinish("充值金额要大于等于1元", -1);
		}
	}

	public boolean showExitView(final Activity activity) {
		this.activity = activity;
		// Returns true even when operateCenter is null, and in that case no callback follows.
		// Otherwise confirming the quit reports 0 and cancelling reports -1.
		if(operateCenter!=null){
			operateCenter.shouldQuitGame(activity, new OperateCenter.OnQuitGameListener() {
				public void onQuitGame(boolean isQuit) {
					FLogger.d("dalvotor_common", "exit :" + isQuit);
					if (isQuit) {
						callBack.exitViewOnFinish("退出游戏成功", 0);
					} else {
						callBack.exitViewOnFinish("取消退出游戏", -1);
					}

				}
			});
		}
			return true;
	}

	public boolean getAdult(Activity context) {
		this.activity = context;
		return false;
	}

	public void setDebug(boolean isDebug) {

	}

	public boolean showPersonView(Activity context) {
		this.activity = context;
		return false;
	}

	public boolean hasExitView() {
		return true;
	}

	public void controlFlow(Activity context, boolean isShow) {
		this.activity = context;
		// Delivers a deferred account switch. It reports ReloginOnFinish with 4, then a login
		// success with "3" as the fourth argument and every other argument null. It then clears
		// the flag so the switch is reported only once.
		if (isShow) {
			if (switchedAccount) {
				callBack.ReloginOnFinish("切换账号", 4);
				implCallback.onLoginSuccess(null, null, null, "3", null);
				switchedAccount = false;
			}
		}
	}

	public void submitExtendData(Activity activity,
			final CommonSdkExtendData extendData) {
		// Looper.prepare gives this worker thread a message queue for any Handler that setServer
		// creates. Looper.loop then handles what setServer queued and ends, as the looper quits
		// once the call is made.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare(); // 给当前线程初始化handler
				if(operateCenter!=null)
					operateCenter.setServer(extendData.getServceId() + "");
				Looper.myLooper().quitSafely();
				Looper.loop();// 让handler开始干活
			}
		}).start();
	}
	
	public void DoRelease(Activity activity) {
		this.activity = activity;
		// Destroys OperateCenter only if init created it.
		if (operateCenter != null) {
			operateCenter.destroy();
		}
	}

	public void reLogin(Activity context, CommonSdkLoginInfo info) {
		// Logs out first when operateCenter exists, then opens switchAccount. Its result is
		// handled the same way as in login.
		if (operateCenter != null) {
			operateCenter.logout();
		}
		this.activity = context;
		operateCenter.switchAccount(context,
				new OperateCenter.OnLoginFinishedListener() {

					public void onLoginFinished(boolean isLogin, int resultCode,
							User user) {
						String result = "Login: " + isLogin + ", " + resultCode
								+ ": " + user.toString();
						Logger.d(result);
						FLogger.d("dalvotor_common",result);
						result = OperateCenter.getResultMsg(resultCode) + ": "
								+ user;
						FLogger.d("dalvotor_common",result);
						if (isLogin) {
							uid = user.getUid();
							JSONObject object = new JSONObject();
							try {
								object.put("uid", uid);
								object.put("state", user.getState());
								object.put("key", AppInfoUtil.getGameKey(activity));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							implCallback.onLoginSuccess(uid, user.getNick() + "", object, null, null);
						} else {
							implCallback.onLoginFail(-1);
						}

					}

				});

	}
	

	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		return null;
	}

	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	public String getVersionName() {
		return "2.18.0.0";
	}

	public String getChannelID() {
		return "4399";
	}
}
