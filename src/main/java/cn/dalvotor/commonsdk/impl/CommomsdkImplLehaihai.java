/*
 * Bridges the common SDK contract to the BTGameTWSDKApi singleton. init has to run first: it
 * stores the activity and both callbacks, reads pid and appkey from manifest meta-data, and
 * registers reLoginCallBack once the SDK reports success. login keeps the returned username and
 * token in fields that charge and submitExtendData later send back to the SDK. reLogin, also
 * reached from the SDK's relogin event, reports a logout and reopens login. The floating window is
 * shown on resume, hidden on stop and destroyed in DoRelease, and meta-data is cached in one
 * static Bundle.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.ActivityCycle;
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

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.BTGameTWSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplLehaihai implements ActivityCycle, CommonInterface {

	private Activity activity;

	private CommonSdkCallBack sdkCallBack;

	/**
	 * Receives login results; it is set only by init, so init must come before login.
	 */
	ImplCallback implCallback;

	/**
	 * Filled on each successful login and read by charge and submitExtendData; it is null until
	 * the first login.
	 */
	String username;

	String token;

	/**
	 * Application meta-data shared by every instance, loaded by the first getMetaMsg call whose
	 * package lookup succeeds.
	 */
	static Bundle metaData;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,final CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.sdkCallBack = callBack;
		this.implCallback = implCallback;
		this.activity = activity;
		FLogger.d("dalvotor_common", "init");
		// pid must be stored as an integer meta-data value: getMetaMsg renders it as decimal text,
		// so 123 becomes "123" and parses back to 123, while a missing key gives "null" and
		// parseInt throws NumberFormatException.
		int pid = Integer.parseInt(getMetaMsg(activity, "lehaihai_pid"));
		String appkey = getMetaMsg(activity, "lehaihai_appkey");
		
		FLogger.d("dalvotor_common", "pid:"+pid+" appkey:***");
		
		BTGameTWSDKApi.getInstance().init(activity, pid, appkey,
				new InitCallBack() {
					@Override
					public void onInitSuccess() {
						FLogger.d("dalvotor_common", "onInitSuccess");
						// The relogin callback is installed only after a successful init; on
						// failure no relogin handling is registered.
						BTGameTWSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
						// Success is reported with code 0, and the failure branch below reports -1
						// with the SDK's message.
						callBack.initOnFinish("初始化成功", 0);
						
					}

					@Override
					public void onInitFailure(String message) {
						FLogger.d("dalvotor_common", message);
						callBack.initOnFinish(message, -1);
					}
				});
	}

	
	/**
	 * This initializer runs at construction, but it reads the activity field only when the event
	 * fires, and init has set that field by then.
	 */
	ReLoginCallBack reLoginCallBack = new ReLoginCallBack() {
		
		@Override
		public void onReLogin() {
			 reLogin(activity, null);
			FLogger.d("dalvotor_common", "onReLogin");
		}
	};

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		FLogger.d("dalvotor_common", "login");
		// Uses the activity stored by init rather than the argument, and loginInfo is never read.
		BTGameTWSDKApi.getInstance().login(this.activity,
			new LoginCallBack() {

			@Override
			public void onLoginSuccess(String username, String token) {
				JSONObject js = new JSONObject();
				try {
					// Username and token are stored before the JSON is built, so a later charge
					// sends the latest session.
					CommomsdkImplLehaihai.this.username = username;
					CommomsdkImplLehaihai.this.token = token;
					js.put("username", CommomsdkImplLehaihai.this.username);
					js.put("token", token);
					// The JSON carries username and token; the first two arguments are empty
					// strings and the last two are null.
					implCallback.onLoginSuccess("", "", js, null, null);
				} catch (JSONException e) {
					FLogger.Ex("dalvotor_common", e);
				}
			}

			@Override
			public void onLoginFailure(String message) {
				// Failure maps to code -1 without the SDK message, and a cancel reports nothing to
				// the caller.
				implCallback.onLoginFail(-1);
			}

			@Override
			public void onLoginCancel() {

			}
		});
	}

	@Override
	public void setDebug(boolean flag) {

	}

	@Override
	public String getChannelID() {
		return "lehh";
	}

	@Override
	public String getUserId() {
		// The user id comes from the shared login info singleton, not from the username stored
		// here.
		return CommonBackLoginInfo.getInstance().userId;
	}

	@Override
	public boolean hasExitView() {
		return true;
	}

	@Override
	public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		return null;
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	protected boolean isLandscape(Context mContext) {
		if (mContext != null) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		PayParams params = new PayParams();
		// Passthrough text is the DALVOTOR_GAMEID meta value, two bars, then the order id; for
		// example, game 10 and order A1 give "10||A1".
		params.extendsinfo=getMetaMsg(activity, "DALVOTOR_GAMEID")+"||"+ chargeInfo.getOrderId();
		params.username=username;
		params.token=token;
		params.serverid=chargeInfo.getServerId();
		// The amount is divided by 100 as a float, so 600 is sent as 6.0.
		params.amount=chargeInfo.getAmount()/100f;
		params.role_id=chargeInfo.getRoleId();
		params.role_name=chargeInfo.getRoleName();
		params.product_name=chargeInfo.getProductName();
		params.servername=chargeInfo.getServerName();
		// Pay results are only logged; the caller is not told of success, failure or cancel.
		BTGameTWSDKApi.getInstance().pay(activity, params, new PayCallBack() {
            @Override
            public void onPaySuccess(String message) {
                FLogger.d("dalvotor_common",message);
            }

            @Override
            public void onPayFailure(String message) {
                FLogger.d("dalvotor_common",message);
            }

            @Override
            public void onPayCancel() {

            }
        });
	}
	
	/**
	 * Returns "" plus the meta value, so numbers become decimal text and an absent key becomes
	 * "null". If the package lookup throws, the cache stays null, "" is returned and the next call
	 * tries again.
	 */
	public static String getMetaMsg(Context context, String key) {
		String ret = "";
		if (metaData != null) {
			ret += metaData.get(key);
		} else {
			PackageManager packageManager = context.getPackageManager();
			try {
				metaData = packageManager.getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
				ret += metaData.get(key);
			} catch (PackageManager.NameNotFoundException e) {
				FLogger.Ex("dalvotor_common", e);
			}
		}
		return ret;
	}

	@Override
    public boolean showExitView(Activity activity) {
        // The SDK's exit view gets 1 in landscape and 0 otherwise.
        boolean flag = isLandscape(activity);
        BTGameTWSDKApi.getInstance().exit(activity, flag?1:0,new ExitCallBack() {
		@Override
		public void onExit() {
			FLogger.d("dalvotor_common", "onExit");
			// Only a confirmed exit reaches the caller; continuing or cancelling reports nothing.
			CommomsdkImplLehaihai.this.sdkCallBack.exitViewOnFinish("退出游戏", 0);
		}

		@Override
		public void onContinueGame() {

		}

		@Override
		public void onCancel() {

		}
	},null);
        // Returns true at once, and the outcome arrives later through exitViewOnFinish.
        return true;
    }

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void DoRelease(Activity activity) {
		FloatWindowManager.getInstance(activity.getApplicationContext()).destroyFloat();
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		// Logout is reported to the caller before login is reopened with the activity stored by
		// init.
		sdkCallBack.logoutOnFinish("注销", 0);
		login(this.activity, null);
	}

	@Override
	public void controlFlow(Activity activity, boolean flag) {

	}

	@Override
	public void submitExtendData(Activity activity,
			CommonSdkExtendData extendData) {
		// Username and token from the last login are sent together with fixed server and role
		// values.
		GameDataParams params = new GameDataParams();
		params.setUsername(username);
		params.setToken(token);
		params.setServerid(1);
		params.setServername("SDK测试服");
		params.setRole_id("0");
		params.setRole_name("SDK测试用户名");
		params.setOp(1);
		params.setGame_level(99);
		BTGameTWSDKApi.getInstance().reFreshGameData(activity, params, new GameDataReFreshCallBack() {
			@Override
			public void reFreshOk() {
				FLogger.d("dalvotor_common", "reFreshGameData Ok !");
			}

			@Override
			public void reFreshFailure(String message) {
				FLogger.d("dalvotor_common", message);
			}
		});
	}
	@Override
	public void onStart(Activity mContext) {
	}

	@Override
	public void onRestart(Activity mContext) {
	}

	@Override
	public void onResume(Activity mContext) {
		// The floating window is looked up through the application context; it is shown here and
		// hidden in onStop.
		FloatWindowManager.getInstance(mContext.getApplicationContext()).showFloat();
	}

	@Override
	public void onPause(Activity mContext) {
	}

	@Override
	public void onStop(Activity mContext) {
		FloatWindowManager.getInstance(mContext.getApplicationContext()).hideFloat();
	}

	@Override
	public void onActivityResult(Activity mContext, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity mContext, Intent intent) {
	}

	@Override
	public String getVersionName() {
		return "8.0.2";
	}
}
