/*
 * Runs a charge request on a worker thread and dispatches its result on the handler thread. The
 * constructor checks the network, keeps the activity as listener and shows a progress dialog.
 * run() calls ApiClient by payment type and posts the result with what set to that type. mHandler
 * then dismisses the dialog and routes the result to Alipay, the WeChat activity, UnionPay or a
 * card-success callback. Cancelling the dialog sets isCancel, which drops a late result. The
 * static mWapHandler and Timer poll order state by the stored prepay_id.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.ChargeWxActivity;
import cn.dalvotor.charge.widget.sdk.api.ApiClient;
import cn.dalvotor.charge.widget.sdk.api.IPayResultListener;
import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.impl.AlipayImpl;

import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentThread extends Thread {
    /**
     * Static, so the last activity that implements the interface receives callbacks for every
     * instance, including the polling results.
     */
    static IPayResultListener iPayResultListener;
    private static Activity mContext;
    private static Result mResult;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the thread
     * that initializes this class.
     */
    public static Handler mWapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Polling stops once the last stored result carries no prepay_id.
                    if (TextUtils.isEmpty(mResult.prepay_id)) {
                        stopTimer();
                        return;
                    }
                    new CheckOderManager().checkState(mContext,
                            "",
                            mResult.prepay_id, new CheckOderManager.QueryPayListener() {
                                @Override
                                public void getPayState(String state) {
                                    // Only SUCCESS ends polling. NOTPAY and CLOSED leave the timer
                                    // running, so the next tick queries again.
                                    if ("SUCCESS".equalsIgnoreCase(state)) {
                                        // 成功
                                        if (iPayResultListener != null) {
                                            iPayResultListener.paySuccess();
                                        }
                                        stopTimer();
                                    } else if ("NOTPAY".equalsIgnoreCase(state)
                                            || "CLOSED".equalsIgnoreCase(state)) {
                                        // 待支付 // 订单关闭，未支付
                                    }

                                }
                            });
                    break;

                default:
                    break;
            }
        }
    };
    private static TimerTask mtimerTask = null;
    /**
     * This is a daemon timer. stopTimer cancels it and sets it to null, and a cancelled Timer
     * cannot schedule again, so openTimer builds a new one.
     */
    private static Timer mDataTimer = new Timer(true);

    private String mMode = "00";

    private int type;
    private Dialog dialog;
    private boolean isCancel;
    private Charge charge;

    /**
     * 订单支付
     */
    public PaymentThread(Activity activity, int type, Charge charge) {
        super();
        // When offline the constructor returns after the toast and leaves dialog, type and charge
        // unset.
        if (!ApiClient.isNetworkConnected(activity)) {
            ToastUtil
                    .showToast(activity, "网络连接失败，请检查网络设置");
            return;
        }

        if (activity instanceof IPayResultListener) {
            iPayResultListener = (IPayResultListener) activity;
        }

        mContext = activity;
        // The back key can cancel the dialog, and cancelListener then sets isCancel.
        dialog = DialogHelper.showProgress(activity, "", true);
        isCancel = false;
        dialog.setOnCancelListener(cancelListener);
        this.type = type;
        this.charge = charge;
    }

    @Override
    public void run() {
        Message showMessage = new Message();
        // -100 is kept for showing the dialog. Result messages use the payment type as what, and
        // no type is negative.
        showMessage.what = -100;
        mHandler.sendMessage(showMessage);

        Message message = new Message();
        message.what = type;
        // Types 1, 2, 3, 4, 8 and 11 call charge, and 10 calls chargeCard. Any other type, say 5,
        // leaves obj null, which mHandler reports as a network failure toast.
        if (type == 1
                || type == 2
                || type == 3
                || type == 4
                || type == 8) {
            message.obj = ApiClient.getInstance(mContext).charge(charge, type);
        } else if (type == 10) {
            message.obj = ApiClient.getInstance(mContext).chargeCard(charge, type);
        } else if (type == 11) {
            message.obj = ApiClient.getInstance(mContext).charge(charge, type);
        }
        // The check comes after the blocking request, so a cancel during the request throws its
        // result away.
        if (isCancel) {
            return;
        }
        mHandler.sendMessage(message);
    }

    void hideDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isCancel = true;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -100) {
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
            // A cancel flag set by the back key or an earlier hideDialog stops the rest of the
            // dispatch.
            if (isCancel) {
                return;
            }
            // hideDialog sets isCancel, so any later result message from this thread is ignored.
            hideDialog(dialog);

            // Stored statically so the polling handler can read prepay_id.
            mResult = (Result) msg.obj;
            if (mResult == null) {
                ToastUtil
                        .showToast(mContext,
                                "对不起，网络连接失败，请确认您的网络是否正常后再尝试，如需帮助请联系客服!");
                return;
            }

            // A nonzero code goes to payFail with the server message. The dialog is already hidden
            // at this point.
            if (mResult.resultCode != 0) {
                // 读取返回码
                if (iPayResultListener != null) {
                    iPayResultListener.payFail(mResult.message);
                }
                return;
            }
            // 根据支付类型进入不同的支付通道
            switch (msg.what) {
                // Types 2 and 11 reach the switch with a zero result code but have no case, so
                // nothing happens after the dialog closes.
                case 1:// 支付宝支付
                    new AlipayImpl(mContext, mResult, iPayResultListener).pay();
                    break;

                case 8://微信支付
                    Intent intent = new Intent(mContext, ChargeWxActivity.class);
                    intent.putExtra("result", mResult);
                    // Request code 8 brings the WeChat outcome back through the activity's
                    // onActivityResult.
                    mContext.startActivityForResult(intent, 8);
                    break;

                case 3:// 银联支付
                case 4:
                    // The tn from the server result goes to UnionPay with mMode as the last
                    // argument.
                    UPPayAssistEx.startPayByJAR(mContext, PayActivity.class,
                            null, null, mResult.tn, mMode);
                    break;
                case 10:
                    Logger.d("pay thread state success");
                    if (iPayResultListener != null) {
                        iPayResultListener.paySuccessCard();
                    }
                    break;
            }
        }
    };


    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            isCancel = true;
        }
    };

    /**
     * 发起一次支付状态查询
     */
    public static void LunXun() {
        mWapHandler.sendEmptyMessage(1);
    }

    private void openTimer() {
        // Stops any earlier polling first, so there is only one schedule at a time.
        stopTimer();

        if (mDataTimer == null) {
            mDataTimer = new Timer(true);
        }
        // task 是为了延迟记时器
        if (mtimerTask == null) {
            mtimerTask = new TimerTask() {
                @Override
                public void run() {
                    LunXun();
                }
            };
        }
        if (mDataTimer != null && mtimerTask != null) {
            // The first query comes after 5000 ms and then one every 1000 ms. Each tick only sends
            // message 1, so the query itself starts from mWapHandler's looper.
            mDataTimer.schedule(mtimerTask, 5000, 1000);
        }
    }

    /**
     * Static so the polling handler can end polling. It sets both fields to null so openTimer
     * builds them again.
     */
    private static void stopTimer() {
        if (mDataTimer != null) {
            mDataTimer.cancel();
            mDataTimer = null;
        }
        if (mtimerTask != null) {
            mtimerTask.cancel();
            mtimerTask = null;
        }
    }
}
