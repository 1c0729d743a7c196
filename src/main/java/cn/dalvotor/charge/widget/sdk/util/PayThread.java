/*
 * Runs one charge request off the UI thread and routes the result to the UI through
 * PayThreadHandler. The constructor shows a cancelable loading dialog. run first posts what=-100,
 * then calls PayClient according to payType and posts the result with what=payType unless the
 * dialog was cancelled. activity, result and payCallback are static, so the latest PayThread
 * overwrites them, and the order-polling classes read them from there. startTimers and
 * cancelTimers manage a single shared timer that drives OrderCheckHandler.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.net.PayCallback;
import cn.dalvotor.charge.widget.sdk.pay.PayClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计费请求线程。UI操作实现在Handler中：<br/>
 * <b>resultHandler</b> —— 与订单核对无关的付费UI；<br/>
 * <b>mainHandler</b> —— 订单核对的UI；
 *
 */
public class PayThread extends Thread {

	private Charge charge;
	private int payType;

	/**
	 * Passed as the mode argument of UPPayAssistEx.startPayByJAR for pay types 3 and 4.
	 */
	String mode = "00";
	Dialog dialog;
	/**
	 * Set when the dialog is cancelled or by dismissDialog; read in run before posting the result
	 * and again in PayThreadHandler.
	 */
	boolean cancelled;
	static Activity activity;
	static Result result;
	static PayCallback payCallback;

	public static Handler mainHandler = new OrderCheckHandler();

	/**
	 * With no network it only shows a toast and returns, so dialog stays null and charge and
	 * payType stay unset.
	 */
	public PayThread(Activity activity, int payType, Charge charge) {
		if (!PayClient.isNetworkAvailable(activity)) {
			ToastUtil.showToast(activity, "网络连接失败，请检查网络设置");
			return;
		}
		if (activity instanceof PayCallback) {
			payCallback = (PayCallback) activity;
		}
		PayThread.activity = activity;
		dialog = LoadingDialogHelper.showLoadingDialog(activity, "", true);
		cancelled = false;
		// cancelListener is a field initializer, which Java runs before the constructor body, so
		// it is already set here; the same holds for resultHandler.
		dialog.setOnCancelListener(cancelListener);
		this.payType = payType;
		this.charge = charge;
	}

	private static TimerTask timerTask = null;
	private static Timer timer;
	private Handler resultHandler = new PayThreadHandler(this);
	private DialogInterface.OnCancelListener cancelListener = new PayCancelListener(this);

	static {
		timer = new Timer(true);
	}

	/**
	 * Nulls both fields after cancelling them, because a cancelled Timer cannot be scheduled
	 * again; startTimers creates a new one.
	 */
	static void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Polls the order of result.prepay_id through mainHandler: first after 5000 ms, then every
	 * 1000 ms, until cancelTimers.
	 */
	static void startTimers() {
		// Cancels any earlier polling first, so only one timer posts checks at a time.
		cancelTimers();
		timer = new Timer(true);
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(1);
			}
		};
		timer.schedule(timerTask, 5000, 1000);
	}

	/**
	 * Also sets cancelled, so PayThreadHandler ignores any later result message for this thread.
	 */
	void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			cancelled = true;
		}
	}

	@Override
	public void run() {
		Message startMsg = new Message();
		startMsg.what = -100;
		resultHandler.sendMessage(startMsg);

		// 根据不同的计费类型，调用不同的计费接口
		Message resultMsg = new Message();
		resultMsg.what = payType;
		switch (payType) {
		case 1: // 支付宝计费
		case 2:
		case 3:
		case 4:
		case 8:
		case 11:
			// These types call charge and type 10 calls chargeCard. Any other type leaves obj
			// null, which PayThreadHandler reports with a network-failure toast.
			resultMsg.obj = PayClient.getInstance(activity).charge(charge, payType);
			break;
        case 10:
			resultMsg.obj = PayClient.getInstance(activity).chargeCard(charge, payType);
			break;
		default:
			break;
		}
		
		// A cancel during the network call drops the result here; the -100 message was already
		// posted earlier.
		if (!cancelled) {
			resultHandler.sendMessage(resultMsg);
		}
	}
}
