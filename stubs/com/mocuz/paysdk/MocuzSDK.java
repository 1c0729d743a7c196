/*
 * Stand-in for the Mocuz pay SDK entry point, a sign-in and billing service. init keeps the app
 * id, LoginActivity signs in an account named after it and a counter, pay answers cancelled (paid
 * only when a test sets paidForTests).
 */
package com.mocuz.paysdk;

import android.app.Activity;
import android.text.TextUtils;

public class MocuzSDK {
    /** Set by tests only: pay reports success instead of a cancel. */
    public static boolean paidForTests;

    private static MocuzSDK instance;

    private String appId;
    private int logins;
    private String vtoken;
    private MocuzLoginCallback loginCallback;
    private MocuzPayCallback payCallback;
    public boolean landscape;
    public boolean floatShown;
    /** The arguments of the last pay call. */
    public String[] lastPay;

    public static synchronized MocuzSDK getInstance() {
        if (instance == null) {
            instance = new MocuzSDK();
        }
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
    }

    public void setIsLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void showFloatView() {
        floatShown = appId != null;
    }

    public void setMocuzPayCallback(MocuzPayCallback callback) {
        payCallback = callback;
    }

    public void setMocuzLoginCallback(MocuzLoginCallback callback) {
        loginCallback = callback;
    }

    public String getVtoken() {
        return vtoken;
    }

    /** Called by LoginActivity: signs in a new account; false if init has not run. */
    public boolean signIn() {
        if (appId == null || loginCallback == null) {
            return false;
        }
        String uid = appId + String.format("%04d", ++logins);
        vtoken = Integer.toHexString((appId + uid).hashCode());
        loginCallback.onLogin(uid);
        return true;
    }

    public void pay(String productName, String amount, String des, String body, String gameId, String orderId) {
        lastPay = new String[] {productName, amount, des, body, gameId, orderId};
        if (payCallback == null) {
            return;
        }
        if (paidForTests) {
            payCallback.onPaySuccess(orderId, amount, gameId, des);
        } else {
            payCallback.onPayCancle();
        }
    }

    public void onResume() {
        floatShown = appId != null;
    }

    public void onPause() {
        floatShown = false;
    }

    public void onDestroy() {
        floatShown = false;
    }
}
