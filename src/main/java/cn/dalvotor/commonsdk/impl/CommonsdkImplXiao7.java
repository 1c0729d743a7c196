/*
 * Adapts the common SDK interface to the SMPlatformManager channel SDK. init reads an app key from
 * manifest metadata and starts the channel SDK. login and charge forward channel results to the
 * callbacks stored during init, and showExitView asks for confirmation before logging out. init
 * must run before login, getOderId or the exit dialog, because their listeners call the
 * sdkCallBack and implCallback fields that init sets. Manifest metadata is cached in a static
 * Bundle shared by every instance. The player id used for payments is read from the
 * CommonBackLoginInfo singleton, which is filled outside this class.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonsdkImplXiao7 implements CommonInterface {
    /**
     * Manifest metadata cache, filled on the first getMetaMsg call and reused afterwards by every
     * instance.
     */
    static Bundle metaData;
    ImplCallback implCallback;
    private String appKey;
    private CommonSdkCallBack sdkCallBack;
    /**
     * Dialog currently on screen, or null; showExitView uses it to refuse to open a second one.
     */
    private AlertDialog exitDialog;

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, final CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
        try {
            this.sdkCallBack = sdkCallBack;
            this.implCallback = implCallback;
            appKey = getMetaMsg(activity, "xiao7_appkey");
            FLogger.i("dalvotor_common", "appkey:" + appKey);
            SMPlatformManager.getInstance().init(
                    activity, appKey,
                    new SMInitListener() {
                        @Override
                        public void onSuccess() {
                            FLogger.d("dalvotor_common", "初始化成功");
                            sdkCallBack.initOnFinish("初始化成功", 0);
                        }

                        @Override
                        public void onFail(String msg) {
                            sdkCallBack.initOnFinish(msg, -1);
                            FLogger.d("dalvotor_common", "初始化失败," + msg);
                        }
                    });
        } catch (Exception e) {
            sdkCallBack.initOnFinish(e.getMessage(), -1);
            FLogger.d("dalvotor_common", "初始化异常," + e.getMessage());
        }
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    /**
     * Returns a manifest metadata value as text by appending it to an empty string, so a missing
     * key gives the text "null". If the package cannot be resolved, the exception is logged and
     * the result stays empty.
     */
    public static String getMetaMsg(Context context, String key) {
        String value = "";
        if (metaData != null) {
            value += metaData.get(key);
        } else {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA
                );
                // Caches the whole Bundle so later lookups skip the PackageManager call.
                metaData = applicationInfo.metaData;
                value += metaData.get(key);
            } catch (PackageManager.NameNotFoundException e) {
                FLogger.Ex("dalvotor_common", e);
            }
        }

        return value;
    }

    @Override
    public void login(Activity activity, final CommonSdkLoginInfo loginInfo) {
        FLogger.d("dalvotor_common", "login..");
        SMPlatformManager.getInstance().Login(activity, new SMLoginListener() {

            @Override
            public void onLogoutSuccess() {
                FLogger.d("dalvotor_common", "onLogoutSuccess");
                sdkCallBack.logoutOnFinish("注销", 0);
            }

            @Override
            public void onLoginSuccess(SMUserInfo userInfo) {
                FLogger.d("dalvotor_common", "onLoginSuccess " + userInfo);
                String tokenkey = userInfo.getTokenkey();
                JSONObject data = new JSONObject();
                try {
                    data.put("tokenkey", tokenkey);
                    implCallback.onLoginSuccess(tokenkey, tokenkey, data, null,
                            null);
                } catch (JSONException e) {
                    FLogger.Ex("dalvotor_common", e);
                }


            }

            @Override
            public void onLoginFailed(String strInfo) {
                FLogger.d("dalvotor_common", "onLoginFailed " + strInfo);
                implCallback.onLoginFail(-1);
            }

            @Override
            public void onLoginCancell(String strInfo) {
                FLogger.d("dalvotor_common", "onLoginCancell " + strInfo);
                implCallback.onLoginFail(-1);
            }
        });

    }

    @Override
    public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
        PayInfo payInfo = new PayInfo();
        // Joins the game's callback data and the DALVOTOR_GAMEID metadata with "||" so both travel
        // in one field.
        payInfo.extends_info_data = chargeInfo.getCallBackInfoCP() + "||"
                + getMetaMsg(activity, "DALVOTOR_GAMEID");
        payInfo.game_level = chargeInfo.getRoleLevel() + "";
        payInfo.game_role_id = chargeInfo.getRoleId() + "";
        payInfo.game_role_name = chargeInfo.getRoleName() + "";
        payInfo.game_guid = CommonBackLoginInfo.getInstance().userId;
        payInfo.game_area = chargeInfo.getServerName();
        payInfo.game_orderid = chargeInfo.getOrderId();
        // The amount is read as an unscaled value with scale 2, then trailing zeros are dropped:
        // 650 becomes 6.50 and prints as "6.5", and 1000 becomes 10.00, then 1E+1, which
        // toPlainString prints as "10".
        payInfo.game_price = BigDecimal.valueOf(chargeInfo.getAmount(), 2).stripTrailingZeros().toPlainString();
        payInfo.notify_id = -1 + "";
        // The subject falls back to the product name when the description is null or empty.
        if (TextUtils.isEmpty(chargeInfo.getDes())) {
            payInfo.subject = chargeInfo.getProductName();
        } else {
            payInfo.subject = chargeInfo.getDes();
        }
        payInfo.game_sign = chargeInfo.getOrderSign();
        FLogger.e("dalvotor_common", "extends_info_data:" + payInfo.extends_info_data + " " +
                "game_level:" + payInfo.game_level + " " +
                "game_role_id:" + payInfo.game_role_id + " " +
                "game_role_name:" + payInfo.game_role_name + " " +
                "game_guid:" + payInfo.game_guid + " " +
                "game_area:" + payInfo.game_area + " " +
                "game_orderid:" + payInfo.game_orderid + " " +
                "game_price:" + payInfo.game_price + " " +
                "notify_id" + payInfo.notify_id + " " +
                "subject:" + payInfo.subject + " " +
                "game_sign:" + payInfo.game_sign);
        // 支付接入
        SMPlatformManager.getInstance().Pay(activity, payInfo, new SMPayListener() {
            @Override
            public void onPaySuccess(Object obj) {
                FLogger.d("dalvotor_common", (String) obj);
            }

            @Override
            public void onPayFailed(Object obj) {
                FLogger.d("dalvotor_common", (String) obj);
            }

            @Override
            public void onPayCancell(Object obj) {
                FLogger.d("dalvotor_common", (String) obj);
            }
        });
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        //重新登录
        FLogger.d("dalvotor_common", "reLogin");
        SMPlatformManager.getInstance().Logout();
        login(activity, loginInfo);
    }

    @Override
    public boolean showExitView(final Activity activity) {
        if (exitDialog != null) {
            FLogger.d("dalvotor_common", "已弹出");
            return false;
        }

        AlertDialog.Builder builder = null;
        // Uses the Material light alert theme on API 21 and up, and the holo light theme below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {

            builder = new AlertDialog.Builder(activity,
                    AlertDialog.THEME_HOLO_LIGHT);

        }
        builder.setMessage("确定退出游戏?");
        builder.setCancelable(true);
        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FLogger.i("dalvotor_common", "点击了继续游戏");
                // Button clicks dismiss the dialog without firing the cancel listener, so each
                // button clears the field itself.
                exitDialog = null;
            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FLogger.i("dalvotor_common", "点击了退出游戏");
                // Leaving logs out of the channel SDK before reporting the exit to sdkCallBack
                // with status 0.
                SMPlatformManager.getInstance().Logout();
                exitDialog = null;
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
        exitDialog = builder.create();
        exitDialog.show();

        return true;
    }

    @Override
    public void DoRelease(Activity activity) {

    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {

    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
        ResultInfo resultInfo = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extends_info_data", chargeInfo.getCallBackInfoCP() + "||"
                    + getMetaMsg(activity, "DALVOTOR_GAMEID"));
            jsonObject.put("game_area", chargeInfo.getServerName() + "");
            jsonObject.put("game_guid", CommonBackLoginInfo.getInstance().userId);
            jsonObject.put("game_level", chargeInfo.getRoleLevel() + "");
            jsonObject.put("game_price", BigDecimal.valueOf(chargeInfo.getAmount(), 2).stripTrailingZeros().toPlainString());
            jsonObject.put("game_role_id", chargeInfo.getRoleId() + "");
            jsonObject.put("game_role_name", chargeInfo.getRoleName() + "");
            jsonObject.put("notify_id", -1);
            if (TextUtils.isEmpty(chargeInfo.getDes())) {
                jsonObject.put("subject", chargeInfo.getProductName());
            } else {
                jsonObject.put("subject", chargeInfo.getDes());
            }
            resultInfo = implCallback.getOrderId(jsonObject, chargeInfo);
            FLogger.d("dalvotor_common", "resultInfo:" + resultInfo);
        } catch (Exception e) {
            FLogger.Ex("dalvotor_common", e);
        }
        return resultInfo;
    }

    @Override
    public String getVersionName() {
        return "2.6";
    }

    @Override
    public String getChannelID() {
        return "xiao7";
    }

    @Override
    public String getUserId() {
        // Reads the shared login singleton, so it reflects whatever user id was last stored there.
        return CommonBackLoginInfo.getInstance().userId;
    }

}
