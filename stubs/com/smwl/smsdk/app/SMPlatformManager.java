/*
 * Stand-in for the SMWL (x7) channel SDK entry point, a sign-in and billing service. init needs
 * the app key, Login signs in an account whose token key is made from the app key and a counter
 * and keeps the listener for the logout report, Pay answers cancelled (paid only when a test sets
 * paidForTests).
 */
package com.smwl.smsdk.app;

import android.app.Activity;
import android.text.TextUtils;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

public class SMPlatformManager {
    /** Set by tests only: Pay reports success instead of a cancel. */
    public static boolean paidForTests;

    private static SMPlatformManager instance;

    private String appKey;
    private int logins;
    private SMLoginListener loginListener;
    private SMUserInfo user;
    public PayInfo lastPay;

    public static synchronized SMPlatformManager getInstance() {
        if (instance == null) {
            instance = new SMPlatformManager();
        }
        return instance;
    }

    public void init(Activity activity, String appKey, SMInitListener listener) {
        if (TextUtils.isEmpty(appKey) || "null".equals(appKey)) {
            this.appKey = null;
            listener.onFail("appkey is empty");
            return;
        }
        this.appKey = appKey;
        listener.onSuccess();
    }

    public void Login(Activity activity, SMLoginListener listener) {
        loginListener = listener;
        if (appKey == null) {
            listener.onLoginFailed("sdk not initialized");
            return;
        }
        user = new SMUserInfo(Integer.toHexString((appKey + (++logins)).hashCode()) + logins);
        listener.onLoginSuccess(user);
    }

    public void Pay(Activity activity, PayInfo payInfo, SMPayListener listener) {
        lastPay = payInfo;
        if (paidForTests) {
            listener.onPaySuccess("paid " + payInfo.game_orderid);
        } else {
            listener.onPayCancell("cancelled " + payInfo.game_orderid);
        }
    }

    public void Logout() {
        if (user != null && loginListener != null) {
            user = null;
            loginListener.onLogoutSuccess();
        }
    }
}
