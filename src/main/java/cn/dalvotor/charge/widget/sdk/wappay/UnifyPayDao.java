/*
 * Builds a unified-order request for a payment gateway, posts it and maps the JSON reply into a
 * WeixinPayResult. A single shared instance keeps the first context and the HTTP client. The
 * request holds a locally made trade number and nonce, and it is signed with the token when one is
 * given. Network and parse failures give a null result.
 */
package cn.dalvotor.charge.widget.sdk.wappay;

import android.content.Context;
import android.util.Log;

import com.ulopay.android.h5_library.utils.HttpClientManager;
import com.ulopay.android.h5_library.utils.SignUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayDao {

    private HttpClientManager httpClientManager;
    private Context context;
    private static UnifyPayDao unifyPayDao;
    private static final SecureRandom RANDOM = new SecureRandom();

    private UnifyPayDao(Context context) {
        this.context = context;
        this.httpClientManager = HttpClientManager.getInstance();
    }

    /**
     * Synchronized lazy singleton. Only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public synchronized static UnifyPayDao getInstance(Context context) {
        if (unifyPayDao == null) {
            unifyPayDao = new UnifyPayDao(context);
        }
        return unifyPayDao;
    }

    public WeixinPayResult wXh5PayUnifiedorder(String total_fee,
                                               String trade_type, String mchId, String body, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Made locally and copied into the result, because the reply's own out_trade_no is never
        // read.
        String out_trade_no = generateOutTradeNo();

        params.put("mch_id", mchId);
        params.put("nonce_str", getNonceStr());
        params.put("body", body);
        params.put("out_trade_no", out_trade_no);
        params.put("total_fee", total_fee);
        params.put("spbill_create_ip", "203.0.113.80");
        params.put("notify_url", " ");
        params.put("return_url", " ");
        params.put("trade_type", trade_type);
        params.put("attach", "bank_mch_name=测试商户号"
                + "&bank_mch_id=BANK_MCH_ID_PLACEHOLDER");
        params.put("detail",
                "app_name=h5支付demo&package_name=com.ulopay.android.h5demo");
        // The sign is computed over the params before "sign" is added, so it never covers itself.
        // With a null or empty token the request goes unsigned.
        if (token != null && !"".equals(token)) {
            String sign = SignUtil.getInstance().createSign(params, token);
            params.put("sign", sign);
        }
        WeixinPayResult weixinPayResult = null;
        try {
            String response = httpClientManager.post(
                    System.getProperty("dalvotor.pay.url", "https://api.ulopay.com/") + "pay/unifiedorder", params);
            Log.i("response", response);
            JSONObject responseJson = new JSONObject(response);
            // The object is created only after the JSON parses, so an IOException or JSONException
            // returns null. A parsed reply always gives a result, with missing fields set to "".
            weixinPayResult = new WeixinPayResult();
            weixinPayResult.setSign(responseJson.optString("sign", ""));
            weixinPayResult.setPrepay_id(responseJson.optString("prepay_id",
                    ""));
            weixinPayResult.setResult_code(responseJson.optString(
                    "result_code", ""));
            weixinPayResult.setMch_id(responseJson.optString("mch_id", ""));
            weixinPayResult.setPrepay_url(responseJson.optString("prepay_url",
                    ""));
            weixinPayResult.setReturn_code(responseJson.optString("return_code",
                    ""));
            weixinPayResult.setTrade_type(responseJson.optString("trade_type",
                    ""));
            weixinPayResult.setReturn_msg(responseJson.optString("return_msg",
                    ""));
            weixinPayResult.setErr_code(responseJson.optString("err_code", ""));
            weixinPayResult.setErr_code_des(responseJson.optString(
                    "err_code_des", ""));
            weixinPayResult.setOut_trade_no(out_trade_no);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weixinPayResult;
    }

    private String getNonceStr() {
        // The random number from 0 to 999 comes before the 14-digit local time, unpadded, so a
        // value of 7 gives a 15-character nonce and a value of 999 gives 17.
        int random = RANDOM.nextInt(1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(new Date());
        return random + timestamp;
    }

    private String generateOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = format.format(new Date());
        // Time comes first and the 0–999 suffix is unpadded, so calls in the same second differ
        // only in that suffix.
        return timestamp + RANDOM.nextInt(1000);
    }

}
