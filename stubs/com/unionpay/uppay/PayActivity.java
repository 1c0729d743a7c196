/*
 * Stand-in for the UnionPay plug-in's payment screen (a billing service that can't be had here).
 * It finishes at once with the plug-in's answer in the extra pay_result: "fail" for an order
 * without tn, else "cancel" (the user left). Only a test that sets paidForTests gets "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayActivity extends Activity {
    /** Only test code sets this. */
    public static boolean paidForTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        if (TextUtils.isEmpty(getIntent().getStringExtra("tn"))) {
            result = "fail";
        } else if (paidForTests) {
            result = "success";
        } else {
            result = "cancel";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
