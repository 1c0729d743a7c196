/* Stand-in for the Mocuz pay SDK's login screen: signs in through MocuzSDK at once and closes. */
package com.mocuz.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.mocuz.paysdk.MocuzSDK;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MocuzSDK.getInstance().signIn();
        finish();
    }
}
