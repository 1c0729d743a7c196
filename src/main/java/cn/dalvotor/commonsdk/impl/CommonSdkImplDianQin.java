/*
 * Connects the game's common SDK interface to a channel SDK reached through
 * MCApiFactory.getMCApi(). init reads channel settings from the app's manifest meta-data and must
 * run first, since it fills gameId and the callbacks that later calls use. login hands the SDK a
 * user observer that stores the account number and reports success or failure through
 * implCallback, and charge later embeds that account number in each order. Exit, floating-window
 * and lifecycle calls go straight to the SDK, and getMetaMsg caches the meta-data bundle in a
 * static field shared by every instance.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.futils.FLogger;

import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.UploadRoleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSdkImplDianQin implements ActivityCycle, CommonInterface {
    /**
     * Static cache of the application meta-data, filled on the first getMetaMsg call and reused by
     * every instance afterwards.
     */
    static Bundle metaDataBundle;
    ImplCallback implCallback;
    private Activity activity;
    private CommonSdkCallBack sdkCallBack;
    /**
     * Registered in init for exits started from the SDK's personal-info screen; it only logs code
     * -4 and ignores every other code.
     */
    private IGPExitObsv exitObserver = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult result) {
            switch (result.mResultCode) {
                case -4:
                    FLogger.d("dalvotor_common", "back2game");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Login observer passed to startlogin; it reads the activity field, so login must set that
     * field before starting the SDK flow.
     */
    private IGPUserObsv userObserver = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult result) {
            switch (result.getmErrCode()) {
                // On code 1 the floating window is shown, the account number is kept for later
                // orders, and uid and token are sent as JSON.
                case 1: {
                    MCApiFactory.getMCApi().startFloating(activity);
                    accountNo = result.getAccountNo();
                    String token = result.getToken();
                    FLogger.d("dalvotor_common", "userid=" + accountNo + " token" + token);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("uid", accountNo);
                        json.put("token", token);
                        // Both id and name are passed as empty strings, so uid and token reach
                        // implCallback only inside the JSON object.
                        implCallback.onLoginSuccess("", "", json, null, null);
                    } catch (JSONException e) {
                        FLogger.Ex("dalvotor_common", e);
                    }
                    break;
                }
                // Only code -1 reports a failure, and other codes are dropped without any
                // callback.
                case -1:
                    implCallback.onLoginFail(-1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by the login observer and read by charge, so it is null until a login has succeeded.
     */
    private String accountNo;
    /**
     * Filled from meta-data in init and reused by submitExtendData.
     */
    private String gameId;

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo,
                     CommonSdkCallBack callback, ImplCallback implCallback) {
        try {
            sdkCallBack = callback;
            this.implCallback = implCallback;

            // Each value comes from getMetaMsg, so a key missing from the manifest arrives as the
            // text "null".
            gameId = getMetaMsg(activity, "dq_game_id");// 游戏id
            String gameName = getMetaMsg(activity, "DALVOTOR_GAMENAME");// 游戏名字
            String appId = getMetaMsg(activity, "dq_app_id");//appId
            String appKey = getMetaMsg(activity, "dq_app_key");//appkey
            MCApiFactory.getMCApi().setParams("0", "自然注册", gameId, gameName, appId, appKey, "https://sdk.example/sdk.php/");
            MCApiFactory.getMCApi().init(activity, false);

            // The SDK is initialised before the exit observer is registered, and success is
            // reported only after both calls have returned without throwing.
            MCApiFactory.getMCApi().initExitFromPersonInfoParams(exitObserver);
            callback.initOnFinish("初始化成功", 0);
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
            // Any exception raised during setup is reported as code -1 with the exception's
            // message.
            callback.initOnFinish(e.getMessage(), -1);
        }

    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo info) {
        // Stored for userObserver, which needs an activity to start the floating window.
        this.activity = activity;
        MCApiFactory.getMCApi().startlogin(activity, userObserver);
    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo info) {

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(info.getProductName());
        orderInfo.setProductDesc(info.getDes());
        orderInfo.setAmount(info.getAmount());
        String dalvotorGameid = getMetaMsg(activity, "DALVOTOR_GAMEID");
        // Fields are joined with "||", so DALVOTOR_GAMEID "12", order "A7" and account "u5" give
        // "12||A7||u5".
        orderInfo.setExtendInfo(dalvotorGameid + "||" + info.getOrderId() + "||"
                + accountNo);
        orderInfo.setServerName(info.getServerName());
        orderInfo.setRoleName(info.getRoleName());
        orderInfo.setGameServerId(info.getServerId());

        // The pay result is only logged and is never passed to implCallback or sdkCallBack.
        MCApiFactory.getMCApi().pay(activity, orderInfo, new PayCallback() {

            @Override
            public void callback(String msg) {
                FLogger.d("dalvotor_common", "支付结果:" + msg);
            }
        });
    }

    @Override
    public boolean showExitView(final Activity activity) {

        MCApiFactory.getMCApi().exitDialog(activity, new IGPExitObsv() {

            @Override
            public void onExitFinish(GPExitResult result) {
                // -4 继续游戏
                // -2 退出游戏
                switch (result.mResultCode) {

                    // Per the codes above, quitting hides the floating window, sends the user to
                    // the home screen and then reports exit success.
                    case -2:
                        MCApiFactory.getMCApi().stopFloating(activity);
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        activity.startActivity(i);

                        FLogger.d("dalvotor_common", "点击了退出游戏...");
                        sdkCallBack.exitViewOnFinish("退出游戏", 0);
                        break;
                    default:
                        FLogger.d("dalvotor_common", "点击了退出游戏...:code" + result.mResultCode);
                        break;
                }
            }
        });
        // Returns true without waiting for the dialog, which matches hasExitView.
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean b) {
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo info) {
        FLogger.d("dalvotor_common", "reLogin");
        // The logout is reported to the game before the new login flow starts.
        sdkCallBack.logoutOnFinish("注销", 0);
        login(activity, info);
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
        return null;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public String getUserId() {

        return null;
    }

    @Override
    public void controlFlow(Activity activity, boolean isIn) {
    }

    @Override
    public void DoRelease(Activity activity) {
        MCApiFactory.getMCApi().stopFloating(activity);
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
        MCApiFactory
                .getMCApi()
                .uploadRole(activity, gameId, extendData.getServceId(),
                        extendData.getServceName(), extendData.getRoleName(),
                        extendData.getRoleLevel(), new UploadRoleCallBack() {

                            @Override
                            public void onUploadComplete(String result) {
                                if ("1".equals(result)) {
                                    FLogger.d("dalvotor_common", "上传角色成功");
                                } else {

                                    FLogger.d("dalvotor_common", "上传角色失败");
                                }
                            }
                        });
    }

    @Override
    public String getVersionName() {
        return "4.0.0";
    }

    @Override
    public String getChannelID() {
        return "dianqin";
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // The floating window is shown again on every resume, and the SDK is then told about the
        // resume.
        MCApiFactory.getMCApi().startFloating(activity);
        MCApiFactory.getMCApi().onResume();
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
        // The floating window is hidden before the SDK's own stop handling runs.
        MCApiFactory.getMCApi().stopFloating(activity);
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {


    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Looks up a manifest meta-data value, loading and caching the bundle on first use; if the
     * package lookup fails, it returns an empty string.
     */
    public static String getMetaMsg(Context context, String key) {
        String value = "";
        if (metaDataBundle != null) {
            // String concatenation turns a missing key into "null", not into an empty string.
            value = metaDataBundle.get(key) + "";
        } else {
            PackageManager pkgMan = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pkgMan.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                metaDataBundle = appInfo.metaData;
                value = metaDataBundle.get(key) + "";
            } catch (PackageManager.NameNotFoundException e) {
                FLogger.Ex("dalvotor_common", e);
            }
        }
        return value;

    }
}
