/*
 * Adapts the common SDK interfaces onto the SuperSYSDK singleton. Lifecycle methods forward
 * straight to it. init registers one listener that turns its init, login, switch and logout
 * results into calls on the caller's CommonSdkCallBack and ImplCallback. login, reLogin, charge
 * and the role-data methods build SuperSYSDK parameter objects. init must run first, because
 * callBack, which the exit dialog uses, is only set there. Manifest meta-data is cached in a
 * static Bundle shared by every instance.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.UIUtil;

import com.ssy185.sdk.PayParams;
import com.ssy185.sdk.SuperSYExitListener;
import com.ssy185.sdk.SuperSYInitListener;
import com.ssy185.sdk.SuperSYSDK;
import com.ssy185.sdk.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImpl185 implements ActivityCycle, CommonInterface,
		IRoleDataAnaly {

	/**
	 * Cache of the application's manifest meta-data. The first getMetaMsg call fills it, and later
	 * calls reuse it for every key and every instance for the life of the process.
	 */
	static Bundle metaData = null;

	/**
	 * Non-null while a dialog built in showExitView is open. Each button and the cancel listener
	 * reset it, so a later exit request can show a new dialog.
	 */
	private AlertDialog exitDialog;

	/**
	 * Set only by init and read by the exit button in showExitView, so init has to come first.
	 */
	private CommonSdkCallBack callBack;
	
	ImplCallback implCallback;
	
	
	/**
	 * Submits role data with type 2 through submitRoleData. roleLevelUpdate passes 4 and
	 * submitExtendData passes 3 through the same path.
	 */
	public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
		FLogger.d("dalvotor_common","roleCreate");
		submitRoleData(2, extendData);
	}
	
	public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
		FLogger.d("dalvotor_common","roleLevelUpdate");
		submitRoleData(4, extendData);
		
	}

	// ActivityCycle
	public static void onConfigurationChanged(Configuration newConfig) {
		// ======如游戏有横竖屏切换需求，则需要调
		  FLogger.d("dalvotor_common","onConfigurationChanged"); SuperSYSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onStart(Activity context) {
		FLogger.d("dalvotor_common", "onStart");
		SuperSYSDK.getInstance().onStart();
	}

	public void onRestart(Activity context) {
		 FLogger.d("dalvotor_common","onRestart");
		 SuperSYSDK.getInstance().onRestart();

	}

	public void onResume(Activity context) {
		FLogger.d("dalvotor_common", "onResume");
		// 在游戏界面可见时回调该方法
		SuperSYSDK.getInstance().onResume();
	}

	public void onPause(Activity context) {
		FLogger.d("dalvotor_common", "onPause");
		// 游戏界面不可见时回调该方法
		SuperSYSDK.getInstance().onPause();
	}

	public void onStop(Activity context) {
		FLogger.d("dalvotor_common", "onStop");
		SuperSYSDK.getInstance().onStop();
	}

	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		FLogger.d("dalvotor_common", "onActivityResult");
		SuperSYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent newIntent) {
		FLogger.d("dalvotor_common", "onNewIntent");
		SuperSYSDK.getInstance().onNewIntent(newIntent);
	}

	public boolean hasExitView() {
		return true;
	}

	public boolean getAdult(Activity context) {
		return false;
	}

	public boolean showPersonView(Activity context) {
		return false;
	}

	public void controlFlow(Activity context, boolean isShow) {

	}

	/**
	 * Stores both callbacks before calling SuperSYSDK.init, because the listener below and later
	 * methods read them. Results arrive asynchronously through that listener, not as a return
	 * value.
	 */
	public void init(final Activity context, CommonSdkInitInfo info,
			final CommonSdkCallBack callback, final ImplCallback implCallback) {
		this.callBack = callback;
		this.implCallback = implCallback;
		FLogger.d("dalvotor_common", "init");
		SuperSYSDK.getInstance().init(context, new SuperSYInitListener() {
			// A switched account is reported as a logout followed by a login success. The new
			// userID and token are packed into JSON, and empty strings are passed for the first
			// two arguments.
			public void onSwitchAccount(String userId, String token) {
				FLogger.i("dalvotor_common", "onSwitchAccount,userID=" + userId + " token="
						+ token);
				callback.logoutOnFinish("注销", 0);
				JSONObject object = new JSONObject();
				try {
					object.put("userID", userId);
					object.put("token", token);
					implCallback.onLoginSuccess("", "", object, null, null);
				} catch (JSONException e) {
					FLogger.Ex("dalvotor_common", e);
				}
			}
			
			// Payment results are only logged here and produce no callback.
			public void onPayResult(int code, String msg) {
				FLogger.i("dalvotor_common", "code=" + code+ " msg="+msg);
			}
			
			public void onLogout() {
				FLogger.i("dalvotor_common", "onLogout");
				callback.logoutOnFinish("注销", 0);
			}
			
			public void onLoginResult(int code, String userId, String token) {
				FLogger.i("dalvotor_common", "onLoginResult:userID=" + userId + " token="
						+ token);
				// Only code 4 produces a login success carrying the userID/token JSON. Code 5
				// reports failure with -1. Any other code is dropped, so the caller receives no
				// answer for it.
				switch (code) {
				case 4:
					JSONObject object = new JSONObject();
					try {
						object.put("userID", userId);
						object.put("token", token);
						implCallback.onLoginSuccess("", "", object, null, null);
					} catch (JSONException e) {
						FLogger.Ex("dalvotor_common", e);
					}
					break;
				case 5:
					implCallback.onLoginFail(-1);
					break;
				default:
					break;
				}
			}
			
			public void onInitResult(int code, String msg) {
				FLogger.d("dalvotor_common", "code:" + code + " msg:" + msg);
				// Code 1 reports success with 0, and code 2 forwards the SDK's message with -1.
				// Other codes produce no callback.
				switch (code) {
				case 1:
					FLogger.d("dalvotor_common", "初始化成功");
					callback.initOnFinish("初始化成功", 0);
					break;
				case 2:
					callback.initOnFinish(msg, -1);
					FLogger.d("dalvotor_common", "初始化失败," + msg);
					break;
				default:
					break;
				}
			}
		});
	}
	
	
	/**
	 * Copies extendData into a UserExtraData of the given type and submits it. Money, creation
	 * time, level-up time and server id are strings passed to Integer.parseInt. A non-numeric or
	 * empty value such as "" throws, the exception is logged, and nothing at all is submitted.
	 */
	private void submitRoleData(int dataType,CommonSdkExtendData extendData) {
		try {
			UserExtraData data = new UserExtraData();
			data.setDataType(dataType);
			data.setMoneyNum(Integer.parseInt(extendData.getUserMoney()));
			data.setRoleCreateTime(Integer.parseInt(extendData.getRoleCTime()));
			data.setRoleID(extendData.getRoleId());
			data.setRoleName(extendData.getRoleName());
			data.setRoleLevel(extendData.getRoleLevel());
			data.setRoleLevelUpTime(Integer.parseInt(extendData.getRoleLevelMTime()));
			data.setServerID(Integer.parseInt(extendData.getServceId()));
			data.setServerName(extendData.getServceName());
			data.setVip(extendData.getVipLevel());
			
			SuperSYSDK.getInstance().submitExtraData(data);
		} catch (Exception e) {
			FLogger.Ex("dalvotor_common", e);
		}
		
	}

	/**
	 * Opens the SuperSYSDK login flow. The outcome comes back through onLoginResult in the
	 * listener registered by init.
	 */
	public void login(Activity activity, CommonSdkLoginInfo info) {
		SuperSYSDK.getInstance().login(activity);
	}

	/**
	 * The buy count is fixed at 1. Any exception while building PayParams, such as a lastMoney or
	 * roleLevel that is not an integer, shows a short toast with the message, and pay is never
	 * called.
	 */
	public void charge(Activity context, CommonSdkChargeInfo info) {
		try {
			PayParams data = new PayParams();
			data.setBuyNum(1);
			data.setCoinNum(Integer.parseInt(info.getLastMoney()));
			// The amount is in hundredths, so 600 becomes a price of 6.0 and 650 one of 6.5.
			data.setPrice(info.getAmount()/100f);//支付金额 
			data.setProductId(info.getProductId());
			data.setProductName(info.getProductName());
			data.setProductDesc(info.getDes());
			data.setRoleId(info.getRoleId());
			data.setRoleLevel(Integer.parseInt(info.getRoleLevel()));
			data.setRoleName(info.getRoleName());
			data.setServerId(info.getServerId());
			data.setServerName(info.getServerName());
			data.setVip(info.getVipLevel());
			data.setOrderID(info.getOrderId());
			// The extension is built as "cpInfo||gameId||orderId" so the receiving side can split
			// it into three parts. A missing DALVOTOR_GAMEID entry appears as the text "null".
			data.setExtension(info.getCallBackInfoCP()+"||"+getMetaMsg(context, "DALVOTOR_GAMEID")+"||"+info.getOrderId());
			SuperSYSDK.getInstance().pay(context, data);
		} catch (Exception e) {
			UIUtil.toastShortOnMain(context, "充值参数异常,"+e.getMessage());
			FLogger.Ex("dalvotor_common", e);
		}
	}

	
	/**
	 * Returns the meta-data value for key as text. Because of the "" + value concatenation, a
	 * missing key becomes the string "null". The first call loads the Bundle through
	 * PackageManager and caches it. If the package lookup fails, "" is returned and the next call
	 * tries the lookup again.
	 */
	public static String getMetaMsg(Context context, String key) {
		String info = "";
		if (metaData != null) {
			info = "" + metaData.get(key);
		} else {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_META_DATA);
				metaData = appInfo.metaData;
				info = "" + metaData.get(key);

			} catch (PackageManager.NameNotFoundException e) {
				FLogger.Ex("dalvotor_common", e);
			}
		}
		return info;
	}

	public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
		return null;
	}

	public String getUserId() {
		return CommonBackLoginInfo.getInstance().userId;
	}

	public String getVersionName() {
		return "1.4.5";
	}

	public String getChannelID() {
		return "185sy";
	}

	/**
	 * Logs out of SuperSYSDK and immediately starts a new login. The result arrives through the
	 * init listener like any other login.
	 */
	public void reLogin(final Activity activity, CommonSdkLoginInfo info) {
		FLogger.d("dalvotor_common", "reLogin");
		SuperSYSDK.getInstance().logout();
		login(activity, info);
	}

	/**
	 * While a dialog is already open, returns false and does nothing. Otherwise it asks SuperSYSDK
	 * to run its exit flow and returns true at once. The confirmation dialog is only built when
	 * the SDK calls onGameExit.
	 */
	public boolean showExitView(final Activity activity) {
		if (exitDialog != null) {
			FLogger.d("dalvotor_common", "已弹出");
			return false;
		} else {
			SuperSYSDK.getInstance().exitSDK(new SuperSYExitListener() {
				public void onGameExit() {
					AlertDialog.Builder builder;
					// Uses the Material light alert theme from Lollipop (API 21) on, and Holo
					// light before that.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder = new AlertDialog.Builder(activity,
								android.R.style.Theme_Material_Light_Dialog_Alert);
					} else {
						builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
					}

					builder.setTitle("退出确认");
					builder.setMessage("主公，现在还早，要不要再玩一会？");
					builder.setCancelable(true);
					// The positive button only clears exitDialog and keeps the game running. The
					// neutral button is the one that reports exit to callBack with 0.
					builder.setPositiveButton("好吧",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									FLogger.i("dalvotor_common", "点击了继续游戏");
									exitDialog = null;
								}
							});

					builder.setNeutralButton("一会再玩",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									FLogger.i("dalvotor_common", "点击了退出游戏");
									exitDialog = null;
									callBack.exitViewOnFinish("退出游戏", 0);
								}
							});
					// a cancelled dialog must not block the next exit request
					builder.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									exitDialog = null;
								}
							});
					// exitDialog is assigned before show, so a showExitView call made while the
					// dialog is up returns false.
					exitDialog = builder.create();
					exitDialog.show();
				}
			});
			return true;
		}
	}

	/**
	 * Forwards teardown to SuperSYSDK.onDestroy.
	 */
	public void DoRelease(Activity context) {
		FLogger.d("dalvotor_common", "DoRelease");
		SuperSYSDK.getInstance().onDestroy();
	}

	public void setDebug(boolean isDebug) {

	}

	public void submitExtendData(Activity activity,
			CommonSdkExtendData extendData) {
		FLogger.d("dalvotor_common","submitExtendData");
		submitRoleData(3, extendData);
	}

}
