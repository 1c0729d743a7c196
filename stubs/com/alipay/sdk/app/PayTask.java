/*
 * Stand-in for the Alipay SDK's PayTask (the wallet's payment sheet, a billing service that can't
 * be had here). It answers as the wallet does when the user leaves the sheet: status 6001
 * (cancelled); an empty order is refused with 4000. Only a test that sets paidForTests gets 9000
 * (paid), with the order echoed in the result. Like the real call it blocks, so callers run it
 * off the main thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Only test code sets this. */
    public static boolean paidForTests;
    /** The last order handed to the wallet. */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        if (orderInfo == null || orderInfo.length() == 0) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误");
            result.put("result", "");
        } else if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo + "&success=\"true\"");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> result = payV2(orderInfo, showLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }
}
