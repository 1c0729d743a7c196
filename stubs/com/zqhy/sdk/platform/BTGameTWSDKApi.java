/*
 * Stand-in for the BTGame (zqhy) channel SDK entry point, a sign-in and billing service. init needs
 * a game id and an app key, login signs in an account named after the game id and a counter, pay
 * answers cancelled (paid only when a test sets paidForTests), exit confirms at once.
 */
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;

public class BTGameTWSDKApi {
    /** Set by tests only: pay reports success instead of a cancel. */
    public static boolean paidForTests;

    private static BTGameTWSDKApi instance;

    private int gameId;
    private String appKey;
    private int logins;
    private ReLoginCallBack reLoginCallBack;
    public PayParams lastPay;
    public GameDataParams lastGameData;

    public static synchronized BTGameTWSDKApi getInstance() {
        if (instance == null) {
            instance = new BTGameTWSDKApi();
        }
        return instance;
    }

    public void init(Activity activity, int gameId, String appKey, InitCallBack callBack) {
        if (gameId <= 0 || TextUtils.isEmpty(appKey) || "null".equals(appKey)) {
            this.appKey = null;
            callBack.onInitFailure("gameid or appkey missing");
            return;
        }
        this.gameId = gameId;
        this.appKey = appKey;
        callBack.onInitSuccess();
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        if (appKey == null) {
            callBack.onLoginFailure("sdk not initialized");
            return;
        }
        String username = "bt" + gameId + "_" + (++logins);
        callBack.onLoginSuccess(username, Integer.toHexString((appKey + username).hashCode()));
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        lastPay = params;
        if (paidForTests) {
            callBack.onPaySuccess("paid " + params.amount);
        } else {
            callBack.onPayCancel();
        }
    }

    /** orientation: 1 landscape, 0 portrait. */
    public void exit(Activity activity, int orientation, ExitCallBack callBack, Object extra) {
        callBack.onExit();
    }

    public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
        lastGameData = params;
        if (params.username == null) {
            callBack.reFreshFailure("not logged in");
        } else {
            callBack.reFreshOk();
        }
    }
}
