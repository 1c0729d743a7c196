/* Stand-in for the Mocuz pay SDK: login and logout reports of MocuzSDK. */
package com.mocuz.paysdk;

public interface MocuzLoginCallback {
    void onLogin(String uid);

    void onLogout();
}
