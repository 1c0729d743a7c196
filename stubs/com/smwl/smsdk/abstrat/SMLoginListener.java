/* Stand-in for the SMWL (x7) channel SDK: login and logout reports of SMPlatformManager. */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public interface SMLoginListener {
    void onLogoutSuccess();

    void onLoginSuccess(SMUserInfo userInfo);

    void onLoginFailed(String msg);

    void onLoginCancell(String msg);
}
