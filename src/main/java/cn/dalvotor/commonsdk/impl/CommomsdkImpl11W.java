/*
 * Adapts the common SDK interfaces to the PayManager channel SDK, forwarding lifecycle, login,
 * payment, exit and role statistics calls to its singleton. init stores the activity and
 * callbacks, reads the app id and key through AppInfoUtil, then starts PayManager initialisation
 * on the UI thread. initCallBack records the outcome in initialized and reports it through
 * callBack. login and reLogin depend on that flag, and loginCallBack stores the account uid in
 * sdkUid for later sendGameStatics calls. Login and payment results reach the caller only through
 * implCallback, so init must run before any of them.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.AppInfoUtil;
import cn.dalvotor.sdk.SdkCenterManger;
import cn.dalvotor.sdk.api.AnimationCallBack;

import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.SdkChanelInfo;
import com.android.splus.sdk.apiinterface.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImpl11W implements ActivityCycle, CommonInterface, IApplication, IChannelInterface, IRoleDataAnaly {

    protected Activity activity;
    private int appId;
    private String appKey;
    /**
     * Holds the uid from the last successful login or account switch; it stays empty until then,
     * so statistics sent earlier carry an empty account.
     */
    public String sdkUid = "";
    /**
     * Set only by initCallBack; while it is false, login and reLogin rerun initialisation instead
     * of opening the login UI.
     */
    private boolean initialized = false;
    private CommonSdkChargeInfo chargeInfo;
    protected CommonSdkCallBack callBack;
    protected ImplCallback implCallback;
    /**
     * Reports initialisation to callBack with code 0 on success and -1 on failure, after logging
     * the channel info whenever PayManager has it.
     */
    private InitCallBack initCallBack = new InitCallBack() {

        @Override
        public void initSuccess(int status, JSONObject jsonObject) {
            SdkChanelInfo sdkChanelInfo = PayManager.getInstance().getSdkChanelInfo();
            if (sdkChanelInfo != null) {
                Logger.d("sdkChanelInfo: 渠道id:" + sdkChanelInfo.getChannelId() + " 渠道标识:" + sdkChanelInfo.getChannelLable()
                        + "  渠道名称:" + sdkChanelInfo.getChannelName());
            }
            // The flag is set before initOnFinish, so a login requested from inside that callback
            // already sees it.
            initialized = true;
            callBack.initOnFinish("初始化成功", 0);
        }

        @Override
        public void initFaile(int status, String msg) {
            // A failed attempt clears the flag, so the next login retries initialisation rather
            // than logging in.
            initialized = false;
            Logger.d("initFaile: " + msg);
            SdkChanelInfo sdkChanelInfo = PayManager.getInstance().getSdkChanelInfo();
            if (sdkChanelInfo != null) {
                Logger.d("sdkChanelInfo: 渠道id:" + sdkChanelInfo.getChannelId() + " 渠道标识:" + sdkChanelInfo.getChannelLable()
                        + "  渠道名称:" + sdkChanelInfo.getChannelName());
            }
            callBack.initOnFinish("初始化失败,获取参数失败", -1);
        }
    };

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
        this.activity = activity;
        this.callBack = callBack;
        this.implCallback = implCallback;
        PayManager.getInstance().onCreate(activity);
        Logger.d("11wapp params: " + AppInfoUtil.getAppParams(activity)[0] + AppInfoUtil.getAppParams(activity)[1]);
        String[] params = AppInfoUtil.getAppParams(activity);
        // The params are read as app id then key; params[0] must be a decimal integer, otherwise
        // parseInt throws NumberFormatException and init stops before PayManager.init.
        appId = Integer.parseInt(params[0]);
        appKey = params[1];
        // Initialisation is posted to the UI thread, so init returns before initCallBack fires and
        // callers learn the result only through initOnFinish.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().init(activity, appId, appKey, initCallBack, true, 2);
            }
        });
    }

    /**
     * These static helpers delegate straight to SdkCenterManger and need neither an instance nor a
     * prior init.
     */
    public static void initSplash(Activity context, AnimationCallBack back) {
        SdkCenterManger.getInstance().animation(context, back);
    }

    public static boolean isRealName() {
        return SdkCenterManger.getInstance().isRealName();
    }

    /**
     * Turns a PayManager account into the JSON passed to implCallback.onLoginSuccess, with the uid
     * used for both id arguments; the fourth argument is "1" for an account switch and null for a
     * normal login. A null account is ignored and no callback is sent.
     */
    private LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void loginSuccess(UserAccount userAccount) {
            if (userAccount != null) {
                sdkUid = userAccount.getUserUid();
                JSONObject info = new JSONObject();
                try {
                    info.put("appid", appId);
                    info.put("appkey", appKey);
                    info.put("sign", userAccount.getSign());
                    info.put("timestamp", userAccount.getTimestamp());
                    info.put("uid", userAccount.getUserUid());
                    info.put("name", userAccount.getUserName());
                    info.put("chanelId", userAccount.getChannelId());
                    info.put("chanelLable", userAccount.getChannelLable());
                    if (userAccount.isSwitchAccount()) {//账号切换成功
                        implCallback.onLoginSuccess(userAccount.getUserUid(), userAccount.getUserUid(), info, "1", null);
                    } else {//非切换
                        implCallback.onLoginSuccess(userAccount.getUserUid(), userAccount.getUserUid(), info, null, null);
                    }
                } catch (JSONException e) {
                    // If building the JSON fails, no login callback is sent, but the float button
                    // below is still created.
                    e.printStackTrace();
                }
                // The float button is shown after each successful login, with the same arguments
                // controlFlow uses to show it.
                PayManager.getInstance().creatFloatButton(activity, true, 0, 0.5f);
            }
        }

        @Override
        public void loginFaile(int status, String msg) {
            // Only statuses 8002 and 8003 are forwarded, both as -1; any other status leaves
            // implCallback without a result.
            if (8002 == status) {
                implCallback.onLoginFail(-1);
            } else if (8003 == status) {
                implCallback.onLoginFail(-1);
            }
        }
    };

    /**
     * Maps recharge results onto onPayFinish: 0 for success with a non-null account, and -2 for
     * statuses 1002 and 1003. Other failures and the order id notification produce no callback.
     */
    private RechargeCallBack rechargeCallBack = new RechargeCallBack() {
        @Override
        public void rechargeSuccess(UserAccount userAccount) {
            if (null != userAccount) {
                implCallback.onPayFinish(0);
            }
        }

        @Override
        public void rechargeFaile(int status, String msg) {
            switch (status) {
                case 1002:
                    implCallback.onPayFinish(-2);
                    break;
                case 1003:
                    implCallback.onPayFinish(-2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void rechargeOrderId(String s) {

        }
    };

    @Override
    public void login(Activity context, CommonSdkLoginInfo loginInfo) {
        this.activity = context;
        Logger.d("登陆");
        // Before initialisation succeeds this only reruns PayManager.init, directly on the calling
        // thread, so the caller has to request login again once initOnFinish reports success.
        if (initialized) {
            PayManager.getInstance().login(context, loginCallBack);
        } else {
            Logger.d("初始化失败，重新初始化中");
            PayManager.getInstance().init(context, appId, appKey, initCallBack, true, 2);
        }
    }

    @Override
    public void charge(Activity context, CommonSdkChargeInfo chargeInfo) {
        this.activity = context;
        this.chargeInfo = chargeInfo;
        Logger.d("11wgame pay");
        // getAmount is widened to a float without any scaling.
        Float money = (float) chargeInfo.getAmount();
        String orderId = chargeInfo.getOrderId();
        RechargeBean info = new RechargeBean();
        // getServerId must hold a decimal integer; otherwise parseInt throws NumberFormatException
        // and no recharge starts.
        info.setServerId(Integer.parseInt(chargeInfo.getServerId()));
        info.setServerName(chargeInfo.getServerName());
        info.setRoleId(chargeInfo.getRoleId());
        info.setRoleName(chargeInfo.getRoleName());
        info.setRoleLevel(chargeInfo.getRoleLevel());
        info.setOutOrderid(orderId);
        info.setProductId(chargeInfo.getProductId());
        info.setProductName(chargeInfo.getProductName());
        info.setMoney(money);
        // getCallBackInfo travels as pext alongside the game order id set as the outer order id.
        info.setPext(chargeInfo.getCallBackInfo());
        PayManager.getInstance().rechargeByQuota(context, info, rechargeCallBack);
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(Activity context) {
        this.activity = context;
        // The exit check runs later on the UI thread, so true is returned at once whatever
        // isExitGame reports; exitSDK runs only when it reports true.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PayManager.getInstance().getFuctionManager().isExitGame()) {
                    PayManager.getInstance().exitSDK();
                }
            }
        });
        return true;
    }

    @Override
    public boolean getAdult(Activity context) {
        this.activity = context;
        return false;
    }


    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public void reLogin(Activity context, CommonSdkLoginInfo loginInfo) {
        this.activity = context;
        if (initialized) {
            // Account switching reuses loginCallBack, whose isSwitchAccount branch marks the
            // result as a switch.
            PayManager.getInstance().switchAccountSDK(context, loginCallBack);
        } else {
            Logger.d("初始化失败，重新初始化中");
            // The retry passes the activity field, which was just set to context, so it matches
            // the login path.
            PayManager.getInstance().init(activity, appId, appKey, initCallBack, true, 2);
        }

    }

    @Override
    public boolean showPersonView(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean isShow) {
        if (isShow) {
            PayManager.getInstance().creatFloatButton(context, true, 0, 0.5f);
        } else {
            PayManager.getInstance().dismissFloatButton(context);
        }
    }

    @Override
    public void DoRelease(Activity context) {
        // PayManager receives onDestroy first and exitSDK after it.
        PayManager.getInstance().onDestroy(context);
        PayManager.getInstance().exitSDK();
    }

    @Override
    public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
        // Event type "1" is extended data, "2" is role creation and "4" is a level update. sdkUid
        // is the account of the last successful login.
        PayManager.getInstance().sendGameStatics(context, "1", extendData.getServceId(),
                sdkUid, extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(),
                extendData.getRoleLevel(), extendData.getVipLevel(), "0", "", "");
    }

    public boolean logout(Activity context) {
        return false;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity context) {
        return null;
    }

    public static int getUserAge() {
        return SdkCenterManger.getInstance().getUserAge();
    }

    @Override
    public String getVersionName() {
        // Both values are constants here and do not come from PayManager.
        return "2.1.2";
    }

    @Override
    public String getChannelID() {
        return "11wan";
    }

    /**
     * Each lifecycle callback is forwarded to PayManager; onActivityResult and onNewIntent drop
     * the activity argument.
     */
    @Override
    public void onResume(Activity context) {
        PayManager.getInstance().onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        PayManager.getInstance().onPause(context);
    }

    @Override
    public void onStart(Activity context) {
        PayManager.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        PayManager.getInstance().onRestart(context);
    }

    @Override
    public void onStop(Activity context) {
        PayManager.getInstance().onStop(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity context, Intent data) {
        PayManager.getInstance().onNewIntent(data);
    }

    /**
     * These hooks are left empty for this channel.
     */
    @Override
    public void postGiftCode(String s) {

    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void initGamesApi(Application gamesApplication) {
    }

    @Override
    public void updateApk(Context context, boolean isbackgroundcheck, Handler handler) {

    }

    @Override
    public void showReLoginBefore(Activity context) {

    }

    @Override
    public void onWindowFocusChanged() {

    }
    /**
     * Uses the same argument layout as submitExtendData; only the event type differs.
     */
    @Override
    public void roleCreate(Activity context, CommonSdkExtendData extendData) {
        PayManager.getInstance().sendGameStatics(context, "2", extendData.getServceId(),
                sdkUid, extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(),
                extendData.getRoleLevel(), extendData.getVipLevel(), "0", "", "");
    }

    @Override
    public void roleLevelUpdate(Activity context, CommonSdkExtendData extendData) {
        // This also sends sdkUid, so a level update sent before any login carries an empty
        // account.
        PayManager.getInstance().sendGameStatics(context, "4", extendData.getServceId(),
                sdkUid, extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(),
                extendData.getRoleLevel(), extendData.getVipLevel(), "0", "", "");
    }
}
