/*
 * Connects the common SDK interface to the Baidu game SDK. initWelcomeActivity reads the app ID
 * and key from config, initializes the Baidu SDK, and sets initSucceeded only when the SDK answers
 * code 0. init then reports that flag to the game and registers the account-switch and
 * session-invalid listeners through inits. Baidu's login, switch, payment and exit results are
 * turned into calls on ImplCallback and CommonSdkCallBack. A login or switch success posts message
 * 1234 to the handler field, which shows the float view on the static activity.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.util.ConfigUtil;
import cn.dalvotor.commonsdk.util.Logger;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplBadu implements ActivityCycle, CommonInterface, IApplication, IWelcome {

    private CommonSdkCallBack sdkCallBack;
    private String userId;
    /**
     * Static, so every instance shares it even though it is written as this.activity; the handler
     * reads it when it shows the float view or fetches announcements.
     */
    private static Activity activity;
    private String[] appConfig;
    /**
     * Written only by the Baidu init callback, so init reports success only if initWelcomeActivity
     * has already finished with code 0.
     */
    private boolean initSucceeded = false;
    /**
     * Created in inits; the lifecycle methods and DoRelease use these two without a null check, so
     * init must run before any of them.
     */
    public static ActivityAnalytics mActivityAnalytics;
    public static ActivityAdPage mActivityAdPage;
    ImplCallback callback;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack commonSdkCallBack, ImplCallback implCallback) {
        this.activity = activity;
        this.sdkCallBack = commonSdkCallBack;
        callback = implCallback;
        // Reports the flag as it stands at the time of the call and never reports again, so a
        // Baidu init that finishes later is not reflected here.
        if (initSucceeded) {
            commonSdkCallBack.initOnFinish("初始化成功", 0);
        } else {
            commonSdkCallBack.initOnFinish("初始化失败", -1);
        }
        // Runs whether or not init succeeded, so the listeners are registered in both cases.
        inits(activity);
    }

    public void inits(Activity activity) {
        mActivityAnalytics = new ActivityAnalytics(activity);
        mActivityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() {
            }
        });
        // Result codes: -21 clears userId and reports code 1; -20 clears userId and falls through;
        // any other unlisted code reports 1 but keeps userId; 0 is a new account.
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                Log.i("123", "BDGameSDK.切换.onResponse");
                switch (resultCode) {
                    case -21:
                        sdkCallBack.ReloginOnFinish("切换账号成功", 1);
                        userId = null;
                        break;
                    case -20:
                        userId = null;
                        // falls through: also reported as a relogin
                    default:
                        sdkCallBack.ReloginOnFinish("切换账号成功", 1);
                        break;
                    // Reports code 4, marks the shared login info as a changed user, and passes
                    // "1" as the fourth argument, where a plain login passes null.
                    case 0: {
                        userId = BDGameSDK.getLoginUid();
                        sdkCallBack.ReloginOnFinish("切换账号成功", 4);
                        CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
                        info.userId = userId;
                        info.isChangeUser = true;
                        JSONObject jsobj = new JSONObject();
                        try {
                            // Needs appConfig loaded by initWelcomeActivity and a numeric first
                            // entry; only JSONException is caught, so a non-numeric ID throws out
                            // of the listener.
                            jsobj.put("AppID", Integer.valueOf(appConfig[0]));
                            jsobj.put("AccessToken", BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onLoginSuccess(userId, userId, jsobj, "1", null);
                        Message msg = new Message();
                        msg.what = 1234;
                        // The float view is shown through the handler rather than directly from
                        // this listener.
                        handler.sendMessage(msg);
                        break;
                    }
                }
            }
        });

        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 counts as an expired session; other codes are ignored.
                if (resultCode == 0) {
                    userId = null;
                    Logger.d("setSessionInvalidListener 用户回话失效");
                    sdkCallBack.ReloginOnFinish("切换账号成功", 3);
                }
            }
        });
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;

        BDGameSDK.login(activity, new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Code 0 is success, -20 is cancel, and every other code is failure; cancel and
                // failure both end in notifyLoginFailure.
                switch (resultCode) {

                    case 0: {
                        Logger.d("登录成功");
                        userId = BDGameSDK.getLoginUid();
                        JSONObject jsobj = new JSONObject();
                        try {
                            jsobj.put("AppID", Integer.valueOf(appConfig[0]));
                            jsobj.put("AccessToken", BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onLoginSuccess(userId, userId, jsobj, null, null);
                        Message msg = new Message();
                        msg.what = 1234;
                        // Same 1234 message as the account-switch path, so the float view appears
                        // after any successful login.
                        handler.sendMessage(msg);
                    }

                    break;
                    case -20:
                        Logger.d("取消登录");
                        notifyLoginFailure(-1);
                        break;
                    default:
                        Logger.d("登录失败");
                        notifyLoginFailure(-1);
                }
            }
        });

    }


    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        this.startPayment(activity, chargeInfo);
    }


    protected void startPayment(final Activity activity, CommonSdkChargeInfo chargeInfo) {
        Logger.d("chargeInfo = " + chargeInfo.toString());
        // The game's callback info travels in the order's ext info and comes back with the
        // platform's payment notice.
        final String callBackInfo = chargeInfo.getCallBackInfo();
        PayOrderInfo orderInfo = new PayOrderInfo();


        orderInfo.setCooperatorOrderSerial(chargeInfo.getOrderId());
        orderInfo.setProductName(chargeInfo.getProductName());//商品显示名称
        // Amounts of 100 or more are sent as a fixed price in cents, for example 600 gives a total
        // of 600; smaller amounts send a total of 0 and the exchange ratio instead, for example 50
        // gives a total of 0 plus getRate().
        if (chargeInfo.getAmount() >= 100) {
            orderInfo.setTotalPriceCent(chargeInfo.getAmount());  //商品单价，以分为单位,两种方式二选一
        } else {
            orderInfo.setTotalPriceCent(0L);  //商品单价，以分为单位,两种方式二选一
            orderInfo.setRatio(chargeInfo.getRate());    //兑换比例
        }

        orderInfo.setExtInfo(callBackInfo);
        // userId is null before login and after a switch, exit or logout, so the order then
        // carries no CP user.
        orderInfo.setCpUid(userId);

        Logger.d("payOrderInfo :  CooperatorOrderSerial = " + orderInfo.getCooperatorOrderSerial() + "  ProductName = " + orderInfo.getProductName() +
                " TotalPriceCent =  " + orderInfo.getTotalPriceCent() + " ExtInfo = " + orderInfo.getExtInfo());
        BDGameSDK.pay(activity, orderInfo, null, new IResponse<PayOrderInfo>() {

            public void onResponse(int resultCode, String resultDesc, PayOrderInfo result) {
                String payDesc = "";
                // Code 0 and -32 (submitted, outcome unknown) both report 0; cancel (-30) and
                // failure (-31) report -2; any other code sends no callback and logs an empty
                // description.
                switch (resultCode) {
                    case 0:
                        payDesc = "支付成功:" + resultDesc;

                        callback.onPayFinish(0);
                        break;
                    case -30:
                        payDesc = "取消支付";

                        callback.onPayFinish(-2);
                        break;
                    case -31:
                        payDesc = "支付失败：" + resultDesc;

                        callback.onPayFinish(-2);
                        break;
                    case -32:
                        payDesc = "订单已经提交，支付结果未知";

                        callback.onPayFinish(0);
                        break;
                    default:
                        break;
                }
                Logger.d("支付结果--" + payDesc);
            }
        });
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {


    }

    @Override
    public boolean showExitView(Activity activity) {
        this.activity = activity;
        // Returns true at once; the game learns of the exit only later, when onGameExit clears
        // userId and reports code 0.
        BDGameSDK.gameExit(activity, new OnGameExitListener() {
            public void onGameExit() {
                userId = null;
                sdkCallBack.exitViewOnFinish("退出游戏", 0);
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {

        this.activity = activity;
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {
        Logger.DEBUG = isDebug;
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        this.activity = activity;
        // Clears userId before the new login dialog, so a payment started meanwhile carries no
        // user.
        userId = null;
       login(activity, commonSdkLoginInfo);

    }

    @Override
    public boolean showPersonView(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public void DoRelease(Activity activity) {
       // Closes the float view and pauses the ad page only; the analytics object and the Baidu
       // session are left as they are.
       BDGameSDK.closeFloatView(activity);
        mActivityAdPage.onPause();
    }


    void notifyLoginFailure(int resultCode) {
        // Ignores resultCode and always reports -1, so cancel and failure look the same to the
        // caller.
        callback.onLoginFail(-1);
    }

    public boolean logout(Activity activity) {
        BDGameSDK.logout();
        // Reports success right after BDGameSDK.logout returns, without waiting for a result.
        sdkCallBack.logoutOnFinish("注销成功", 0);
        userId = null;
        return true;
    }


    @Override
    public String getUserId() {
        // Reads the shared login info instead of the userId field; in this class that info is
        // written only on account switch.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        // Fixed values for this channel, not read from the SDK or config.
        return "4.0.4";
    }

    @Override
    public String getChannelID() {
        return "duoku";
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
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Resume and pause are forwarded to all three Baidu objects; onStop forwards only to the
        // ad page.
        mActivityAnalytics.onResume();
        mActivityAdPage.onResume();

        BDGameSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mActivityAdPage.onPause();
        mActivityAnalytics.onPause();
        BDGameSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mActivityAdPage.onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void initGamesApi(Application application) {
        // Application-level Baidu setup, separate from BDGameSDK.init in initWelcomeActivity.
        BDGameSDK.initApplication(application);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    @Override
    public void initWelcomeActivity(final Activity activity, final DALVOTORCallback dalvotorCallback) {
        this.activity = activity;
        // A null config reports failure code 0 and returns, leaving initSucceeded false and
        // appConfig null; later login or switch success then fails when it reads appConfig[0].
        appConfig = ConfigUtil.getBaiduParams(activity);
        if (appConfig == null) {
            dalvotorCallback.onFailure("data is null", 0);
            return;
        }
        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();

        // appConfig[0] is the numeric app ID and appConfig[1] the app key.
        bdGameSDKSetting.setAppID(Integer.valueOf(appConfig[0]));

        bdGameSDKSetting.setAppKey(appConfig[1]);

        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        // Manifest meta-data DALVOTOR_IS_LAND chooses the orientation; when the key is absent the
        // default true selects landscape.
        boolean is_land = getMetaBoolean(activity, "DALVOTOR_IS_LAND", true);
        FLogger.d("dalvotor_common", "island:" + is_land);
        if (is_land) {
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
            FLogger.d("dalvotor_common", "横屏");
        } else {
            bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
            FLogger.d("dalvotor_common", "竖屏");
        }
        BDGameSDK.init(activity, bdGameSDKSetting, new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                switch (resultCode) {
                    case 0:
                        FLogger.d("dalvotor_common", "初始化成功," + resultCode + "," + resultDesc);
                        // Set only on code 0, and before onSuccess, which may run init at once.
                        initSucceeded = true;
                        dalvotorCallback.onSuccess("true");

                        break;
                    default:
                        FLogger.d("dalvotor_common", "初始化失败," + resultCode + "," + resultDesc);
                        // Any non-zero code reports failure code 1, which tells it apart from the
                        // missing-config code 0.
                        dalvotorCallback.onFailure("百度闪屏失败", 1);
                        break;
                }
            }
        });
    }

    /**
     * Code 1233, the code AnnouncementTask sends, fetches announcements; 1234 shows the float
     * view; other codes are ignored. Both use the static activity field.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1233:
                    Logger.d("获取公告");
                    BDGameSDK.getAnnouncementInfo(activity);
                    Logger.d("获取公告end");
                    break;
                case 1234:

                    try {
                        // Exceptions are logged so a float-view error does not end the login flow.
                        BDGameSDK.showFloatView(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d("showFloatView exception");
                    }
                    break;
            }
        }
    };

    public static boolean getMetaBoolean(Context context, String name, boolean defaultVal) {
        PackageManager pm = context.getPackageManager();
        // If the package lookup fails the result is false, not defaultVal; a missing key gives
        // defaultVal.
        boolean value = false;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getBoolean(name, defaultVal);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = false;
        }

        return value;
    }
}
