/*
 * Adapts the game's common SDK interfaces to the YXFSDKManager channel SDK. init checks the
 * yxf_appkey meta-data and reports its result synchronously. login and charge open the channel's
 * screens, and role events are forwarded as RoleInfo objects. init must run before the other
 * calls, because it stores the two callbacks that the login listener and the exit dialog use.
 * getMetaMsg caches the app's meta-data bundle in a static field on first use, and later lookups,
 * including the game id added to each order, read that cache. The float view lives between resume
 * and stop, and the exitDialog field keeps a single exit dialog up at a time.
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

import com.game.sdk.YXFSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallback;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplYouxiFan implements  ActivityCycle, CommonInterface ,IRoleDataAnaly{
    private Activity activity;
    private AlertDialog exitDialog;
    /**
     * Set in init. The login listener reports both success and failure through it, so a login
     * result arriving before init would hit a null reference.
     */
    ImplCallback implCallback;
    /**
     * Receives the init and exit results. It is set together with implCallback in init.
     */
    private CommonSdkCallBack sdkCallBack;
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Shown on each resume and removed in onStop, so the overlay exists only between those two
        // calls.
        YXFSDKManager.getInstance(activity).showFloatView();
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        YXFSDKManager.getInstance(activity).removeFloatView();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo aInfo, CommonSdkCallBack aSdkCallBack,
                     ImplCallback aImplCallback) {
        sdkCallBack = aSdkCallBack;
        this.implCallback = aImplCallback;
        this.activity = activity;
        // The channel SDK's landscape flag is a static setting taken from the activity's
        // configuration at init time. A later rotation does not update it here.
        if (isLandscape(activity)) {
            YXFSDKManager.setIsLandscape(true);
        } else {
            YXFSDKManager.setIsLandscape(false);
        }
        // 判断appkey
        if (TextUtils.isEmpty(getMetaMsg(activity, "yxf_appkey"))) {
            sdkCallBack.initOnFinish("appkey is null", -1);
        } else {
            sdkCallBack.initOnFinish("初始化成功", 0);
        }

    }
    /**
     * Static cache of the application's meta-data bundle, shared by all instances. It is filled by
     * the first successful package lookup in getMetaMsg, and nothing in this class resets it, so
     * later calls read from it instead of the package manager.
     */
    static Bundle metaData = null;

    /**
     * The value is appended to "", so any type comes back as text, e.g. an integer 1001 becomes
     * "1001". An absent key, like a failed package lookup, returns "".
     */
    public static String getMetaMsg(Context c, String key) {
        String result = "";
        if (metaData != null) {
            result += metaData.get(key);
        } else {
            PackageManager packageManager = c.getPackageManager();
            ApplicationInfo appInfo;
            try {
                appInfo = packageManager.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
                metaData = appInfo.metaData;
                result += metaData.get(key);
            } catch (PackageManager.NameNotFoundException e) {
                FLogger.Ex("dalvotor_common", e);
            }
        }
        // A missing key yields a null value, which the concatenation turns into the text "null",
        // and this maps it back to "". A stored string "null" is also returned as "".
        return "null".equals(result) ? "" : result;
    }

    protected boolean isLandscape(final Context c) {
        // A null context counts as portrait, so init then sets the SDK flag to false.
        return c != null
                && c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void login(final Activity activity, CommonSdkLoginInfo aInfo) {
        // Login is asynchronous. This only opens the channel's login screen, and the outcome
        // arrives on the listener below.
        YXFSDKManager.getInstance(activity).showLogin(activity, true, new OnLoginListener() {

            @Override
            public void loginSuccess(LogincallBack back) {
                FLogger.d("dalvotor_common", "loginSuccess:" + back);
                // onLoginSuccess gets empty strings for its first two arguments and only the token
                // in the JSON, e.g. {"token":"abc"} for udtoken "abc".
                String udtoken = back.udtoken;
                JSONObject jb = new JSONObject();

                try {
                    jb.put("token", udtoken);
                    implCallback.onLoginSuccess("", "", jb, null, null);
                } catch (JSONException e) {
                    FLogger.Ex("dalvotor_common", e);
                    // A JSON failure is reported with the same -1 code that loginError uses for
                    // channel errors.
                    implCallback.onLoginFail(-1);
                }
            }

            @Override
            public void loginError(LoginErrorMsg msg) {
                FLogger.d("dalvotor_common", "loginError:" + msg);
                implCallback.onLoginFail(-1);
            }

        });
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo aInfo) {

    }

    @Override
    public void charge(final Activity activity, CommonSdkChargeInfo aInfo) {
        // The amount in hundredths is sent as yuan text, e.g. 600 as "6" and 650 as "6.5". The
        // order reference joins the DALVOTOR_GAMEID meta-data and the order id with "||", e.g.
        // "1001" and "A7" give "1001||A7".
        YXFSDKManager.getInstance(activity).showPay(activity, aInfo.getRoleId(),
                BigDecimal.valueOf(aInfo.getAmount(), 2).stripTrailingZeros().toPlainString(), aInfo.getServerId(),
                aInfo.getProductName(), aInfo.getDes(),

                getMetaMsg(activity,"DALVOTOR_GAMEID")+"||"+aInfo.getOrderId(), new OnPaymentListener() {

                    // Payment outcomes are only logged here, and no pay result reaches the
                    // ImplCallback from this class.
                    @Override
                    public void paymentSuccess(PaymentCallback callback) {
                        FLogger.d("dalvotor_common",callback.toString());
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg msg) {
                        FLogger.d("dalvotor_common",msg.toString());

                    }

                });
    }

    @Override
    public void controlFlow(Activity activity, boolean isFloating) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void DoRelease(final Activity activity) {
        // Release sends a logout with every RoleInfo field empty and the code 5, the same request
        // the exit button makes. Both listener outcomes are only logged.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName("");
        roleInfo.setRoleVIP("");
        roleInfo.setRoleLevel("");
        roleInfo.setServerID("");
        roleInfo.setServerName("");
        roleInfo.setRoleID("");
        YXFSDKManager.getInstance(activity).LoginOut(roleInfo, 5, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }

            @Override
            public void onError(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }
        });

    }

    @Override
    public void submitExtendData(final Activity activity, CommonSdkExtendData aData) {
        // Role data is copied field by field from aData, and a null or empty role id is replaced
        // by "0". For example, "" becomes "0" while "12" is kept.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName(aData.getRoleName());
        roleInfo.setRoleVIP(aData.getVipLevel());
        roleInfo.setRoleLevel(aData.getRoleLevel());
        roleInfo.setServerID(aData.getServceId());
        roleInfo.setServerName(aData.getServceName());
        roleInfo.setRoleID(aData.getRoleId());
        if(TextUtils.isEmpty(aData.getRoleId())) {
            roleInfo.setRoleID("0");
        }
        // The three role reports build RoleInfo the same way and differ only in the code passed to
        // getRoleInfo: 3 here, 1 in roleCreate and 4 in roleLevelUpdate.
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, 3, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }

            @Override
            public void onError(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());

            }
        });

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo aInfo, Activity activity) {
        return null;
    }

    @Override
    public String getUserId() {
        // Reads the shared CommonBackLoginInfo singleton. Nothing in this class writes userId, and
        // login hands empty ids to implCallback.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getVersionName() {
        return "3.0";
    }

    @Override
    public String getChannelID() {
        return "yxfan";
    }

    @Override
    public boolean hasExitView() {
        // Pairs with showExitView, which builds its own dialog instead of returning false.
        return true;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public boolean showExitView(final Activity activity) {

        FLogger.d("dalvotor_common","showExitView");
        // A non-null exitDialog means a dialog is already up, so a second one is not created and
        // false is returned. The field is cleared by the two buttons and by cancelling.
        if (exitDialog != null) {
            FLogger.d("dalvotor_common", "已弹出");
            return false;
        } else {
            // Lollipop and later get the Material light alert theme, and older releases fall back
            // to the Holo light theme constant.
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) :
                    new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage("确定退出游戏?");
            builder.setCancelable(true);
            // The positive button keeps the game running. It only clears the guard, so the next
            // showExitView call can open the dialog again.
            builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FLogger.i("dalvotor_common", "点击了继续游戏");
                    exitDialog = null;

                }
            });
            // "Exit game" is the neutral button. It clears the guard, logs out on the channel
            // side and tells the game to exit.
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FLogger.i("dalvotor_common", "点击了退出游戏");
                    exitDialog = null;
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setRoleName("");
                    roleInfo.setRoleVIP("");
                    roleInfo.setRoleLevel("");
                    roleInfo.setServerID("");
                    roleInfo.setServerName("");
                    roleInfo.setRoleID("");
                    YXFSDKManager.getInstance(activity).LoginOut(roleInfo, 5, new onRoleListener() {

                        @Override
                        public void onSuccess(RolecallBack back) {
                            FLogger.d("dalvotor_common",back.toString());
                        }

                        @Override
                        public void onError(RolecallBack back) {
                            FLogger.d("dalvotor_common",back.toString());
                        }
                    });
                    // The exit result is reported with code 0 right after the logout request
                    // starts, without waiting for its listener.
                    sdkCallBack.exitViewOnFinish("退出游戏", 0);
                }
            });
            // a cancelled dialog must not block the next exit request
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    exitDialog = null;
                }
            });

            // The field is assigned before show, so a second showExitView call made while the
            // dialog is visible finds it non-null.
            exitDialog = builder.create();
            exitDialog.show();
            return true;
        }

    }

    @Override
    public void roleCreate(final Activity activity, CommonSdkExtendData aData) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName(aData.getRoleName());
        roleInfo.setRoleVIP(aData.getVipLevel());
        roleInfo.setRoleLevel(aData.getRoleLevel());
        roleInfo.setServerID(aData.getServceId());
        roleInfo.setServerName(aData.getServceName());
        roleInfo.setRoleID(aData.getRoleId());
        if(TextUtils.isEmpty(aData.getRoleId())) {
            roleInfo.setRoleID("0");
        }
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, 1, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }

            @Override
            public void onError(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }
        });
    }

    /**
     * Level changes reuse the submitExtendData mapping, so the role id fallback to "0" applies
     * here too.
     */
    @Override
    public void roleLevelUpdate(final Activity activity, CommonSdkExtendData aData) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleName(aData.getRoleName());
        roleInfo.setRoleVIP(aData.getVipLevel());
        roleInfo.setRoleLevel(aData.getRoleLevel());
        roleInfo.setServerID(aData.getServceId());
        roleInfo.setServerName(aData.getServceName());
        roleInfo.setRoleID(aData.getRoleId());
        if(TextUtils.isEmpty(aData.getRoleId())) {
            roleInfo.setRoleID("0");
        }
        YXFSDKManager.getInstance(activity).getRoleInfo(activity, roleInfo, 4, new onRoleListener() {

            @Override
            public void onSuccess(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }

            @Override
            public void onError(RolecallBack back) {
                FLogger.d("dalvotor_common",back.toString());
            }

        });
    }
}
