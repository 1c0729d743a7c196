/*
 * Starts an Alipay payment from a server-issued Result and reports the outcome to an
 * IPayResultListener. pay() builds the order string, runs the SDK call on a new thread, and posts
 * the SDK's reply to mHandler. The handler turns the status code into paySuccess or payFail.
 * Whether sign is empty decides both the SDK call (payV2 returning a Map, or pay returning a
 * String) and how the handler reads the reply, so both steps must see the same sign.
 */
package cn.dalvotor.charge.widget.sdk.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.charge.widget.sdk.api.IPayResultListener;
import cn.dalvotor.charge.widget.sdk.entry.PayResult;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.util.Logger;

import com.alipay.sdk.app.PayTask;

import java.net.URLDecoder;
import java.util.Map;

public class AlipayImpl {
    /**
     * SDK_PAY_FLAG has the same value as ID_RESULT, so the messages pay() sends with ID_RESULT are
     * handled by the SDK_PAY_FLAG case.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public static final int ID_RESULT = 1;
    private Activity mActivity;

    private Result mResult;
    private String sign;
    private String payInfo;
    private PayResult mPayResult;
    private final IPayResultListener mPayListener;
    private Handler payHandler;

    public AlipayImpl(Activity activity, Result result, IPayResultListener payListener) {
        mActivity = activity;
        mResult = result;
        mPayResult = new PayResult();
        mPayListener = payListener;
    }

    public void pay() {
        sign = mResult.sign;//签名
        Logger.d("sign:"+sign);
        try {
            // If decoding fails, no payment starts and the listener gets payFail.
            final String decoded = URLDecoder.decode(mResult.content, "UTF-8");//明码文
            if(TextUtils.isEmpty(sign)){
                payInfo = decoded;
            }else{
                // When there is a sign, it is appended in quoted form along with a fixed RSA
                // sign_type; for example, decoded a=1 and sign xyz give
                // a=1&sign="xyz"&sign_type="RSA".
                payInfo = decoded + "&sign=\"" + sign + "\"&" + getSignType();
            }
            Logger.d("payInfo: " + payInfo);
            // The SDK call runs off the calling thread and hands its reply back through mHandler,
            // so listener callbacks run on the thread that owns mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    PayTask alipay = new PayTask(mActivity);
                    // 无签名时 payV2 返回 Map，有签名时 pay 返回 String
                    Object result;
                    if(TextUtils.isEmpty(sign)){
                        result = alipay.payV2(payInfo, true);
                    }else {
                        result = alipay.pay(payInfo, true);
                    }
                    Message msg = new Message();
                    msg.what = ID_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            mPayListener.payFail();
        }
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the object, so that thread needs a looper, usually the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStatus;
                    // Re-reads the sign field to learn the reply's type: a Map when payV2 was
                    // used, or a String to parse when pay was used.
                    if(TextUtils.isEmpty(sign)){
                        @SuppressWarnings("unchecked")
                        Map<String, String> resultMap = (Map<String, String>) msg.obj;
                        resultStatus = resultMap.get("resultStatus");
                    }else{
                        String resultInfo = (String) msg.obj;
                        resultStatus = getPayState(resultInfo);
                    }
                    Logger.d("resultStatus: " + resultStatus);
                    Logger.d("resultResult: " + msg.obj.toString());
                    // resultStatus 为“9000”代表支付成功，“8000”代表结果确认中
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayListener.paySuccess();
                    } else if(TextUtils.equals(resultStatus, "8000")) {
                        mPayListener.paySuccess("支付结果确认中...，如发现金额被扣，没有到账，请联系客服，谢谢!");

                    }else{
                        mPayListener.payFail();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // Any other message code counts as a failed payment.
                default:
                    mPayListener.payFail();
                    break;
            }
        }
    };

    /**
     * Splits the reply on ';' and returns the braced value of the first part that starts with
     * resultStatus; for example, resultStatus={9000};memo={} gives 9000. Returns "0" when no part
     * matches or parsing throws, such as on null content, and the handler treats "0" as payFail.
     */
    public String getPayState(String content){//取出 resultStatus 的值
        try {
            String[] results = content.split(";");
            for (String result : results) {
                if (result.startsWith("resultStatus")) {
                    return getValue(result, "resultStatus");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public String getPayResult(String content){//取出 result 的值
        try {
            String[] results = content.split(";");
            for (String result : results) {
                // Matching on result= rather than result keeps parts that start with resultStatus
                // from being taken.
                if (result.startsWith("result=")) {
                    return getValue(result, "result");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Takes the text after key={ up to the last } in the part. A part without } makes substring
     * throw, and the callers catch this and return "0".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

}
