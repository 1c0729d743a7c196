/*
 * Adapts the common SDK interfaces to MocuzSDK. init reads the app id from manifest meta-data
 * through getMetaMsg, configures the SDK orientation, float view and callbacks, and reports the
 * outcome to callBack. login then opens the SDK's LoginActivity, whose result comes back through
 * loginCallback to implCallback. Payments go to MocuzSDK.pay, and payCallback only logs the
 * results. getMetaMsg caches the application meta-data in a static Bundle shared by all instances,
 * and of the lifecycle hooks only onResume and onPause forward to MocuzSDK.
 */
package cn.dalvotor.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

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
import cn.dalvotor.commonsdk.futils.UIUtil;

import com.mocuz.paysdk.MocuzLoginCallback;
import com.mocuz.paysdk.MocuzPayCallback;
import com.mocuz.paysdk.MocuzSDK;
import com.mocuz.paysdk.ui.LoginActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomsdkImplAiyingyong implements ActivityCycle, CommonInterface {
    private CommonSdkCallBack callBack;
    ImplCallback implCallback;
    private Activity activity;

    @Override
    public void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback) {
        this.callBack = callBack;
        this.implCallback = implCallback;
        this.activity = context;
        String appId = getMetaMsg(context, "aiyingyong_appid");
        // With a missing or empty aiyingyong_appid the SDK is not touched at all: init reports -1
        // and the callbacks stay unregistered.
        if (!TextUtils.isEmpty(appId)) {
            FLogger.d("dalvotor_common", "appid:" + appId);
            MocuzSDK.getInstance().init(context, appId);
            boolean isVertical = UIUtil.isOritationVertical(activity);
            // Landscape mode is the inverse of the vertical check, so the SDK UI follows how the
            // activity is oriented at init.
            MocuzSDK.getInstance().setIsLandscape(!isVertical);
            MocuzSDK.getInstance().showFloatView();
            // The callbacks are registered only here, so login and pay results before a successful
            // init never reach implCallback.
            MocuzSDK.getInstance().setMocuzPayCallback(payCallback);
            MocuzSDK.getInstance().setMocuzLoginCallback(loginCallback);
            this.callBack.initOnFinish("初始化成功",0);
        } else {
            this.callBack.initOnFinish("appid is null",-1);
        }
    }

    /**
     * On login, the uid and the SDK's vtoken go into the JSON with empty strings for both id
     * arguments, and a JSON error reports -1 instead. A logout from the SDK side is reported to
     * callBack with code 0.
     */
    MocuzLoginCallback loginCallback = new MocuzLoginCallback() {
        @Override
        public void onLogin(String uid) {
            FLogger.d("dalvotor_common", "用户登录，uid:" + uid + ",vtoken:" + MocuzSDK.getInstance().getVtoken());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", uid);
                jsonObject.put("vtoken", MocuzSDK.getInstance().getVtoken());
                implCallback.onLoginSuccess("", "", jsonObject, null, null);
            } catch (JSONException e) {
                FLogger.Ex("dalvotor_common", e);
                implCallback.onLoginFail(-1);
            }
        }

        @Override
        public void onLogout() {
            FLogger.d("dalvotor_common", "onLogout");
            callBack.logoutOnFinish("注销", 0);
        }
    };
    /**
     * Every pay outcome is only logged; nothing here calls implCallback.onPayFinish.
     */
    MocuzPayCallback payCallback = new MocuzPayCallback() {

        @Override
        public void onPaySuccess(String s, String s2, String s3, String s4) {
            FLogger.d("dalvotor_common", "onPaySuccesss1:" + s2 + ",s2:" + s3 + ",s3:" + s4);

        }

        @Override
        public void onPaySuccess(String s) {
            FLogger.e("dalvotor_common", "微信支付成功后返回微信预付订单号：" + s);
        }

        @Override
        public void onPayFail() {
            FLogger.e("dalvotor_common", "onPayFail");
        }

        @Override
        public void onPayCancle() {
            FLogger.e("dalvotor_common", "onPayCancle");
        }
    };

    @Override
    public void login(Activity context, CommonSdkLoginInfo loginInfo) {
        // Only opens the SDK login screen; the outcome arrives asynchronously in loginCallback,
        // which init must have registered.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void charge(Activity context, CommonSdkChargeInfo chargeInfo) {
        // The amount in hundredths is sent as yuan text, e.g. 600 as "6" and 650 as "6.5". The
        // description fills two arguments, and the game id comes from DALVOTOR_GAMEID meta-data.
        MocuzSDK.getInstance().pay(chargeInfo.getProductName(),
                BigDecimal.valueOf(chargeInfo.getAmount(), 2).stripTrailingZeros().toPlainString(),
                chargeInfo.getDes(), chargeInfo.getDes(), getMetaMsg(context, "DALVOTOR_GAMEID"), chargeInfo.getOrderId());
    }

    /**
     * Filled on the first successful package lookup and reused afterwards for every key and
     * context.
     */
    static Bundle metaData;

    /**
     * This returns an empty string when the key is absent or the package lookup fails.
     */
    public static String getMetaMsg(Context context, String key) {
        String value = "";
        if (metaData != null) {
            // String concatenation turns any stored value into text, so an integer 123 gives
            // "123", and a value that is literally the text "null" is also returned as "".
            value = metaData.get(key) + "";
        } else {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA); // 需要查询 meda-data，所以传递的是GET_META_DATA
                metaData = applicationInfo.metaData;
                value = "" + metaData.get(key);
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure metaData stays null, so the next call tries the lookup again.
                FLogger.Ex("dalvotor_common", e);
            }
        }
        return "null".equals(value) ? "" : value;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean showExitView(Activity context) {
        return false;
    }

    @Override
    public boolean getAdult(Activity context) {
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
        // Reports a logout to callBack first, then reopens the login screen from the activity
        // saved by init rather than from the context argument.
        callBack.logoutOnFinish("注销", 0);
        login(activity, null);
    }

    @Override
    public boolean showPersonView(Activity context) {
        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean isShow) {

    }

    @Override
    public void DoRelease(Activity context) {
        // Release only calls MocuzSDK.onDestroy; no other SDK state is cleared here.
        MocuzSDK.getInstance().onDestroy();
    }

    @Override
    public void submitExtendData(Activity context, CommonSdkExtendData extendData) {

    }

    @Override
    public String getVersionName() {
        // Both values are constants here and do not come from MocuzSDK.
        return "2.0";
    }

    @Override
    public String getChannelID() {
        return "ayy";
    }

    @Override
    public void onResume(Activity context) {
        MocuzSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity context) {
        MocuzSDK.getInstance().onPause();
    }

    /**
     * These lifecycle hooks do nothing for this channel.
     */
    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onRestart(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity context, Intent data) {
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity context) {
        return null;
    }
}
