/*
 * Stand-in for the MCH channel SDK entry point (MCApiFactory.getMCApi()), a sign-in and billing
 * service. init needs the game id, app id and app key given to setParams, login signs in an account
 * numbered after the game id and a counter, pay answers cancelled (paid only when a test sets
 * paidForTests), the exit view confirms the exit at once, roles upload when logged in.
 */
package com.mchsdk.open;

import android.app.Activity;
import android.text.TextUtils;

public class MCApiFactory {
    /** Set by tests only: pay reports success instead of a cancel. */
    public static boolean paidForTests;

    private static MCApiFactory instance;

    private String gameId;
    private String appId;
    private String appKey;
    private boolean initialized;
    private int logins;
    private String accountNo;
    private IGPExitObsv personInfoExit;
    public boolean floating;
    public OrderInfo lastOrder;
    /** The arguments of the last uploadRole call after the activity. */
    public String[] lastRole;

    public static synchronized MCApiFactory getMCApi() {
        if (instance == null) {
            instance = new MCApiFactory();
        }
        return instance;
    }

    public void setParams(String promoteId, String promoteAccount, String gameId, String gameName,
                          String appId, String appKey, String serverUrl) {
        this.gameId = gameId;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Activity activity, boolean debug) {
        initialized = false;
        for (String param : new String[] {gameId, appId, appKey}) {
            if (TextUtils.isEmpty(param) || "null".equals(param)) {
                throw new IllegalStateException("game id, app id and app key are required");
            }
        }
        initialized = true;
    }

    public void initExitFromPersonInfoParams(IGPExitObsv observer) {
        personInfoExit = observer;
    }

    public void startlogin(Activity activity, IGPUserObsv observer) {
        if (!initialized) {
            observer.onFinish(new GPUserResult(-1, null, null, null));
            return;
        }
        accountNo = gameId + String.format("%05d", ++logins);
        observer.onFinish(new GPUserResult(1, accountNo, "mc" + accountNo,
                Integer.toHexString((appKey + accountNo).hashCode())));
    }

    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        lastOrder = order;
        callback.callback(paidForTests ? "支付成功" : "支付取消");
    }

    public void exitDialog(Activity activity, IGPExitObsv observer) {
        observer.onExitFinish(new GPExitResult(-2));
    }

    public void uploadRole(Activity activity, String gameId, String serverId, String serverName,
                           String roleName, String roleLevel, UploadRoleCallBack callBack) {
        lastRole = new String[] {gameId, serverId, serverName, roleName, roleLevel};
        callBack.onUploadComplete(accountNo != null ? "1" : "0");
    }

    public void startFloating(Activity activity) {
        floating = initialized;
    }

    public void stopFloating(Activity activity) {
        floating = false;
    }

    public void onResume() {
    }

    public void onStop(Activity activity) {
    }
}
