/*
 * Bridges the common SDK contract, including role reporting, to the NoxSDKPlatform channel SDK.
 * init has to run first: it stores the activity and callbacks and reads appid and appkey from
 * manifest meta-data. It starts the SDK only when both values are non-empty, and its finish
 * callback registers a logout listener that forwards to logoutOnFinish. login, charge,
 * submitExtendData and roleCreate build SDK entities from the caller's data, and of these only
 * login turns the SDK result into a callback to the caller. reLogin logs out through the SDK and
 * then runs login again, and showExitView handles the SDK's exit statuses, sometimes through its
 * own dialog. Resume and pause are forwarded to the SDK, and DoRelease destroys it.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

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

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplYeshen implements ActivityCycle, CommonInterface,IRoleDataAnaly {

	private Activity activity;

	private CommonSdkCallBack sdkCallBack;

	/**
	 * Receives login results; it is set only by init, so init must come before login.
	 */
	ImplCallback implCallback;

	/**
	 * Meta-data of the application, loaded on the first getMetaMsg call and kept for the process.
	 * An absent key comes back as "".
	 */
	static Bundle metaData;

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, final CommonSdkCallBack callBack, ImplCallback implCallback) {
		this.sdkCallBack = callBack;
		this.implCallback = implCallback;
		this.activity = activity;
		FLogger.d("dalvotor_common", "init");
		String appid = getMetaMsg(activity, "yeshen_appid");
		String appkey = getMetaMsg(activity, "yeshen_appkey");
		
		FLogger.d("dalvotor_common", "appid:"+appid+" appkey:***");
		// Both values are required; if either is empty, init fails at once with code -1 and the
		// SDK is never initialized.
		if(!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey)){
			KSAppEntity mKSAppEntity = new KSAppEntity();
			mKSAppEntity.setAppId(appid);
			mKSAppEntity.setAppKey(appkey);
			NoxSDKPlatform.init(mKSAppEntity, activity, new OnInitListener() {
				@Override
				public void finish(NoxEvent<KSAppEntity> event) {
					FLogger.d("dalvotor_common", "init finish "+event.getStatus());
					// The logout listener is registered on every finish, whatever the status,
					// before the status is mapped.
					NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
						@Override
						public void finish(NoxEvent<KSUserEntity> event) {
							FLogger.d("dalvotor_common", "OnLogoutListener "+event.getStatus());
							callBack.logoutOnFinish("注销", 0);
						}
					});
					// Status 1005 reports success with code 0 and 1006 reports failure with -1;
					// any other status leaves initOnFinish uncalled.
					switch(event.getStatus()) {
					case 1005: 
						FLogger.d("dalvotor_common", "初始化成功");
						callBack.initOnFinish("初始化成功", 0);
						break;
					case 1006: 
						callBack.initOnFinish("fail", -1);
						break;
					default: 
						break;
					}
				}
			});
			
		}else{
			callBack.initOnFinish("appid or appkey is null", -1);
		}
	}

	@Override
	public void setDebug(boolean flag) {

	}

	@Override
	public String getChannelID() {
		return "yeshen";
	}

	@Override
	public String getUserId() {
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

	/**
	 * Loads and caches the whole bundle on first use; a NameNotFoundException leaves the cache
	 * null, so "" comes back and the next call tries again.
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
		// Concatenating a missing value produces the text "null", which is mapped to "" here; a
		// stored value that really is "null" is mapped the same way. Numbers come back as decimal
		// text.
		return "null".equals(ret) ? "" : ret;
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		try {
			// An exception thrown while starting login is only logged, and the caller then gets no
			// login callback.
			NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
				@Override
				public void finish(final NoxEvent<KSUserEntity> event) {
					try {
						KSUserEntity mKSUserEntity = event.getObject();
						FLogger.i("dalvotor_common", "login finish "+event.getStatus() + " ," + mKSUserEntity.toString());
						// Status 0 is success; any other status, or a JSON error, reports failure
						// with code -1.
						if(event.getStatus() == 0) {
							JSONObject js = new JSONObject();
							// The JSON carries uid and accessToken; the first two arguments are
							// empty strings and the last two are null.
							js.put("uid", mKSUserEntity.getUid());
							js.put("accessToken", mKSUserEntity.getAccessToken());
							implCallback.onLoginSuccess("", "", js, null, null);
						}else {
							implCallback.onLoginFail(-1);
						}
					} catch (JSONException e) {
						FLogger.Ex("dalvotor_common", e);
						implCallback.onLoginFail(-1);
					}
				}
			});
		} catch (Exception e) {
			FLogger.Ex("dalvotor_common", e);
		}
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		KSConsumeEntity mKSConsumeEntity = new KSConsumeEntity();
		mKSConsumeEntity.setGoodsTitle(chargeInfo.getProductName());// 商品名称
		mKSConsumeEntity.setGoodsDesc(chargeInfo.getDes());// 商品描述
		mKSConsumeEntity.setGoodsOrderId(chargeInfo.getOrderId());//订单号
		// Here the amount stays in fen, e.g. 600 is sent as 600.
		mKSConsumeEntity.setOrderCoin(chargeInfo.getAmount());// 价格（分）
		// The notify URL is left empty, and the DALVOTOR_GAMEID meta value travels in the private
		// info.
		mKSConsumeEntity.setNotifyUrl(""); // 游戏服务器回调地址 notifyUrl
		mKSConsumeEntity.setPrivateInfo(getMetaMsg(activity, "DALVOTOR_GAMEID"));
		
		KSUserRoleEntity mKSUserRoleEntity = new KSUserRoleEntity();
		mKSUserRoleEntity.setRoleId(chargeInfo.getRoleId());
		mKSUserRoleEntity.setRoleName(chargeInfo.getRoleName());
		mKSUserRoleEntity.setRoleGrade(chargeInfo.getRoleLevel());
		// charge sends the role creation time as 0, unlike submitExtendData, which parses it from
		// the caller's data.
		mKSUserRoleEntity.setRoleCreateTime(0L);
		mKSUserRoleEntity.setServerId(chargeInfo.getServerId());
		mKSUserRoleEntity.setServerName(chargeInfo.getServerName());
		mKSUserRoleEntity.setVip(chargeInfo.getVipLevel());
		// The consume result is only logged; the caller is not told of the outcome.
		NoxSDKPlatform.getInstance().noxConsume(mKSConsumeEntity, mKSUserRoleEntity, new OnConsumeListener(){
			@Override
			public void finish(NoxEvent<KSConsumeEntity> event) {
				FLogger.i("dalvotor_common", "noxConsume finish "+event.getStatus());
			}
		});
		
	}

	/**
	 * Holds the exit dialog currently built; pressing either of its buttons sets it back to null.
	 */
	private AlertDialog exitDialog;
	
	@Override
	public boolean showExitView(final Activity activity) {
		NoxSDKPlatform.getInstance().noxExit(new OnExitListener() {
			
			@Override
			public void finish(NoxEvent<KSAppEntity> event) {
				FLogger.i("dalvotor_common", "showExitView finish "+event.getStatus());
				// Status 4101 does nothing, 4102 shows the dialog below, and 0 reports the exit at
				// once; any other status does nothing.
				if(event.getStatus() == 4101) {
					//游戏其他无操作
				}else if(event.getStatus() == 4102) {
					if(exitDialog !=  null) {
						FLogger.d("dalvotor_common", "已弹出");
					}
					AlertDialog.Builder builder;
					// Uses the Material light alert theme on API 21 and above, and the holo light
					// theme below that.
					if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.LOLLIPOP){
						builder =  new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
					}else{
						builder =  new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
					}
					builder.setMessage( "确定退出游戏?" );
					builder.setCancelable(true);
					// The positive button keeps the game running and reports nothing; the neutral
					// button below reports the exit with code 0.
					builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							FLogger.i("dalvotor_common", "点击了继续游戏");
							exitDialog = null;
						}
					});
					builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							FLogger.i("dalvotor_common", "点击了退出游戏");
							exitDialog = null;
							sdkCallBack.exitViewOnFinish("退出游戏", 0);
						}
					});
					exitDialog = builder.create();
					exitDialog.show();
					
				}else if(event.getStatus() == 0) {
					sdkCallBack.exitViewOnFinish("退出游戏", 0);
				}
			}
		});
        // Returns true at once, and any exit is reported later through exitViewOnFinish.
        return true;
    }

	@Override
	public boolean getAdult(Activity activity) {
		return false;
	}

	@Override
	public void DoRelease(Activity activity) {
		NoxSDKPlatform.getInstance().noxDestroy();
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		try {
			// Logout goes through the SDK first; the logout is reported with an empty message and
			// login is reopened only in its finish callback.
			NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener(){
				@Override
				public void finish(NoxEvent<KSUserEntity> event) {
					FLogger.d("dalvotor_common", event.toString());
					sdkCallBack.logoutOnFinish("", 0);
					// Login is handed to UIUtil.runUI with the activity stored by init, not the
					// argument.
					UIUtil.runUI(CommomsdkImplYeshen.this.activity, new Runnable() {
						
						@Override
						public void run() {
							login(CommomsdkImplYeshen.this.activity, null);
						}
					});
				}
			});
		} catch (Exception e) {
			FLogger.Ex("dalvotor_common", e);
		}
	}

	@Override
	public void controlFlow(Activity activity, boolean flag) {

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		KSUserRoleEntity mKSUserRoleEntity = new KSUserRoleEntity();
		mKSUserRoleEntity.setRoleId(extendData.getRoleId());// 角色id
		mKSUserRoleEntity.setRoleName(extendData.getRoleName());// 角色名称
		mKSUserRoleEntity.setRoleGrade(extendData.getRoleLevel());// 角色等级
		// The creation time must be decimal digits, so "12345" becomes 12345L; null or non-numeric
		// text makes Long.parseLong throw NumberFormatException before anything is sent.
		mKSUserRoleEntity.setRoleCreateTime(Long.parseLong(extendData.getRoleCTime()));// 角色创建时间
		mKSUserRoleEntity.setServerId(extendData.getServceId());// 角色所在区服Id
		mKSUserRoleEntity.setServerName(extendData.getServceName());// 角色所在区服名称
		// Zone id and name are always sent empty.
		mKSUserRoleEntity.setZoneId("");// 战区Id
		mKSUserRoleEntity.setZoneName("");// 战区名称
		mKSUserRoleEntity.setVip(extendData.getVipLevel());// vip 等级
		// The entry result is only logged.
		NoxSDKPlatform.getInstance().noxEntryGame(mKSUserRoleEntity, new OnEntryListener(){
			@Override
			public void finish(NoxEvent<KSUserRoleEntity> event) {
				FLogger.d("dalvotor_common", event.toString());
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
		// Resume and pause are forwarded to the SDK; the other lifecycle callbacks do nothing
		// here.
		NoxSDKPlatform.getInstance().noxResume();
	}
	@Override
	public void onPause(Activity mContext) {
		NoxSDKPlatform.getInstance().noxPause();
	}
	@Override
	public void onStop(Activity mContext) {
	}
	@Override
	public void onActivityResult(Activity mContext, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity mContext, Intent intent) {
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void roleCreate(Activity activity,
			CommonSdkExtendData commonExdData) {
		// Built the same way as in submitExtendData, with the same numeric creation-time rule, but
		// sent as a role creation.
		KSUserRoleEntity entity = new KSUserRoleEntity();
		 entity.setRoleId(commonExdData.getRoleId()); // 角色Id
		 entity.setRoleName(commonExdData.getRoleName()); // 角色名称
		 entity.setRoleGrade(commonExdData.getRoleLevel()); // 角色等级
		 entity.setRoleCreateTime(Long.parseLong(commonExdData.getRoleCTime())); // 角色创建时间
		 entity.setServerId(commonExdData.getServceId()); // 角色所在区服Id
		 entity.setServerName(commonExdData.getServceName()); // 角色所在区服名称
		 entity.setZoneId("");// 战区Id
		 entity.setZoneName("");// 战区名称
		 entity.setVip(commonExdData.getVipLevel()); // vip 等级

		NoxSDKPlatform.getInstance().noxCreateRole(entity,
				new OnCreateRoleListener() {
			@Override
			public void finish(NoxEvent<KSUserRoleEntity> event) {
				FLogger.d("dalvotor_common", event.toString());
			}
		});
	}

	@Override
	public void roleLevelUpdate(Activity activity,
			CommonSdkExtendData commonExdData) {
		
	}

	@Override
	public String getVersionName() {
		return "3.4";
	}

}
