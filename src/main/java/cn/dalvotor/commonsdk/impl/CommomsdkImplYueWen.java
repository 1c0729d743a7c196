/*
 * Adapts the common SDK interfaces to the YWGameSDK bridge. init stores the activity and callbacks
 * and starts the SDK's asynchronous initialisation, and initCallback records the outcome in the
 * initialized flag and reports it through sdkCallBack. login and reLogin check that flag: before a
 * successful init they restart initialisation instead of logging in, so login has to be requested
 * again after initOnFinish reports 0. Login and pay results arrive on stored callback objects that
 * pass them to implCallback. Several methods refresh the activity field that those callbacks and
 * updateApk read.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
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
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.yw.game.bridge.IInitCallback;
import com.yw.game.bridge.YWGameLoginCallback;
import com.yw.game.bridge.YWGameLogoutCallback;
import com.yw.game.bridge.YWGameOnlineChargeCallback;
import com.yw.game.bridge.YWGameSDK;
import com.yw.game.plugin.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplYueWen implements ActivityCycle, CommonInterface,
        IApplication, IChannelInterface {

    private static final String TAG = "TTTT";
    /**
     * Refreshed by init, login, reLogin, charge and several query methods. loginCallback reads it
     * for the app id and updateApk passes it to the SDK, so one of these must have run first.
     */
    protected Activity activity;
    protected CommonSdkCallBack sdkCallBack;
    protected ImplCallback implCallback;
    private CommonSdkChargeInfo chargeInfo;
    public String sdkUid = "";
    /**
     * Stays false until initCallback reports success. A failed init leaves it false, so login and
     * reLogin retry initialisation.
     */
    private boolean initialized = false;

    @Override
    public void controlFlow(Activity activity, boolean isFloating) {

    }

    @Override
    public void DoRelease(Activity activity) {

        // Release only tells the YW SDK to destroy itself, and no logout is sent.
        YWGameSDK.onDestroy();
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo aInfo, Activity activity) {
        return null;
    }


    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo aInfo,
                     CommonSdkCallBack aSdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        sdkCallBack = aSdkCallBack;
        this.implCallback = implCallback;

        Logger.d("appid: " + AppInfoUtil.getAppId(activity));
        // Initialisation finishes later on initCallback, which calls sdkCallBack. init itself
        // reports nothing.
        YWGameSDK.initSDK(activity, AppInfoUtil.getAppId(activity),
                initCallback);
    }

    /**
     * These static helpers are independent of this adapter's state and go straight to the
     * SdkCenterManger singleton.
     */
    public static void initSplash(Activity activity, AnimationCallBack callBack) {
        SdkCenterManger.getInstance().animation(activity, callBack);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    /**
     * Built with the object, so it exists before init passes it to initSDK. It is the only place
     * that sets initialized.
     */
    private IInitCallback initCallback = new IInitCallback() {
        @Override
        public void initCompleted(boolean isSuccess) {
            // true 初始化成功， false 初始化失败
            initialized = isSuccess;
            if (isSuccess) {
                FLogger.d("dalvotor_common", "初始化成功");
                sdkCallBack.initOnFinish("初始化成功", 0);

            } else {
                sdkCallBack.initOnFinish("初始化失败,获取参数失败",-1);
                FLogger.d("dalvotor_common", "初始化失败");
            }
        }
    };

    @Override
    public void login(Activity activity, CommonSdkLoginInfo aInfo) {
        this.activity = activity;
        Logger.d("登陆");
        // When init has not succeeded, this call does not log in. It restarts initialisation, and
        // the caller gets initOnFinish instead of a login result.
        if (initialized) {
            YWGameSDK.login(loginCallback);
        } else {
            Logger.d("初始化失败，重新初始化中");
            YWGameSDK.initSDK(activity,
                    AppInfoUtil.getAppId(activity), initCallback);
        }
    }

    /**
     * Logout outcomes are not acted on. reLogin starts login right after requesting logout.
     */
    YWGameLogoutCallback logoutCallback = new YWGameLogoutCallback() {

        @Override
        public void logoutError(String arg0) {

        }

        @Override
        public void logoutSuccessed() {

        }

        @Override
        public void logoutCanceled() {

        }
    };

    private YWGameLoginCallback loginCallback = new YWGameLoginCallback() {
        @Override
        public void loginResultCallBack(String userId) {
            // A null or empty user id covers both failure and cancel, and both are reported as
            // onLoginFail(-1).
            if (!TextUtils.isEmpty(userId)) {

                JSONObject obj = new JSONObject();
                try {
                    obj.put("appid", AppInfoUtil.getAppId(activity));
                    obj.put("uid", userId);
                    // The channel user id is passed as both of the first two arguments. The JSON
                    // carries the app id plus the same id, e.g. {"appid":"100","uid":"u1"}.
                    implCallback.onLoginSuccess(userId, userId, obj, null, null);
                } catch (JSONException e) {
                    // A JSON error is only printed, so neither success nor failure reaches
                    // implCallback in that case.
                    e.printStackTrace();
                }
            } else {
                notifyLoginFailed();
                Logger.d(TAG + " " + "登录失败或取消登录");
            }

        }

        void notifyLoginFailed() {
            implCallback.onLoginFail(-1);
        }
    };


    @Override
    public boolean getAdult(Activity activity) {
        this.activity = activity;
        return false;
    }

    public static int getUserAge() {

        return SdkCenterManger.getInstance().getUserAge();
    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo aInfo) {
        this.activity = activity;
        // Logout is requested first and login follows immediately, with the same init check that
        // login uses.
        YWGameSDK.logout(logoutCallback);
        if (initialized) {
            YWGameSDK.login(loginCallback);
        } else {
            Logger.d("初始化失败，重新初始化中");
            YWGameSDK.initSDK(activity, AppInfoUtil.getAppId(activity), initCallback);
        }
    }

    /**
     * Declared here without an override. It returns true as soon as the logout request is made.
     */
    public boolean logout(Activity activity) {
        YWGameSDK.logout(logoutCallback);
        return true;
    }

    @Override
    public void showReLoginBefore(Activity activity) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onResume(Activity activity) {
        // Only resume and pause are forwarded to the SDK, and the other lifecycle hooks do
        // nothing.
        YWGameSDK.onResume();
        Log.d("commonsdk", "YWGame onResume");
    }

    @Override
    public void onPause(Activity activity) {
        YWGameSDK.onPause();
        Log.d("commonsdk", "YWGame onPause");
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData aData) {
        // The server id sent is always "1", and aData's server fields are not used. The user id
        // comes from the shared CommonBackLoginInfo, so it reflects whatever was last stored
        // there.
        YWGameSDK.setServerId("1", CommonBackLoginInfo.getInstance().userId);
        YWGameSDK.setRoleName("1", aData.getRoleName(), CommonBackLoginInfo.getInstance().userId);
    }


    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.chargeInfo = chargeInfo;
        Logger.d("ywgame pay");
        // getAmount() / 100 is integer division of the amount in hundredths, e.g. 600 gives 6. The
        // server argument is fixed as "1", and the order id is turned into text.
        YWGameSDK.charge("1", chargeInfo.getAmount() / 100, chargeInfo.getProductId(), this.chargeInfo.getProductName(), String.valueOf(chargeInfo.getOrderId()), chargeCallback);
    }

    private YWGameOnlineChargeCallback chargeCallback = new YWGameOnlineChargeCallback() {


        // Failure (-1) and cancel (0) both report -2, and success (1) reports 0. Any other status
        // reports nothing.
        @Override
        public void rechargeCallBack(int status) {
            // 0充值取消，-1充值失败，1充值成功
            switch (status) {
                case -1:
                    Logger.d("YueWen 充值失败");
                    implCallback.onPayFinish(-2);
                    break;
                case 0:
                    Logger.d("YueWen 充值取消");
                    implCallback.onPayFinish(-2);
                    break;
                case 1:
                    Logger.d("YueWen 充值成功");
                    implCallback.onPayFinish(0);
                    break;
            }
        }
    };

    @Override
    public void initPluginInAppcation(Application application, Context aContext) {

    }

    @Override
    public void initGamesApi(Application application) {

    }

    @Override
    public String getVersionName() {
        return "2.8.0";
    }

    @Override
    public String getChannelID() {
        return "yuewen";
    }

    @Override
    public boolean hasExitView() {
        // No exit dialog is offered here, and showExitView returns false as well.
        return false;
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are passed to the plugin Helper without the new configuration
        // object.
        Helper.onConfigurationChanged();

    }

    @Override
    public void onWindowFocusChanged() {

    }

    @Override
    public void updateApk(Context context, boolean forceUpdate, Handler handler) {
        // The stored activity, not the context argument, is passed to the SDK. The context only
        // supplies the app id.
        YWGameSDK.getUpdateUrl(activity, AppInfoUtil.getAppId(context), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String appUrl) {
                if (!TextUtils.isEmpty(appUrl)) {
                    appUrl.endsWith(".apk");
                }
            }
        });
    }
}
