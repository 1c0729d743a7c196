/*
 * Fills a WeChat PayReq from the server Result and sends it through an IWXAPI registered with the
 * same app id. It first checks that WeChat is installed, then API support, then the request
 * arguments, in that order. Each failed check shows a dialog whose callback finishes the activity.
 * When the send succeeds, the activity finishes at once.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.app.Activity;

import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.ui.MessageDialog;
import cn.dalvotor.charge.widget.sdk.util.Logger;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayer {

    Activity activity;
    private Result result;
    private PayReq req;
    final IWXAPI api;

    public WeChatPayer(Activity activity, Result result) {
        this.activity = activity;
        this.result = result;
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        // Registration must happen before sendReq; it uses the same wxId that startPay copies into
        // req.appId.
        api.registerApp(result.wxId);
    }

    public void startPay() {
        req.appId = result.wxId;
        req.partnerId = result.wxPartnerId;
        req.prepayId = result.wxPrepayId;
        req.packageValue = result.wxPackageValue;
        req.sign = result.wxSign;
        req.nonceStr = result.wxNonceStr;
        // PayReq takes the timestamp as a string, so the numeric value is converted.
        req.timeStamp = String.valueOf(result.wxTimeStamp);
        boolean isInstalled = api.isWXAppInstalled();
        // Each failed check returns right after its dialog, so later checks and the send are
        // skipped.
        if (!isInstalled) {
            MessageDialog.showPayFailed(
                    activity,
                    "对不起，请您先安装微信客户端再尝试该支付！",
                    new ExitOnInstallMissingCallback(this)
            ).show();
            return;
        }
        boolean supportsAPI = api.isWXAppSupportAPI();
        if (!supportsAPI) {
            MessageDialog.showPayFailed(
                    activity,
                    "对不起，您的微信版本不支持，请更新后重试！",
                    new ExitOnUnsupportedCallback(this)
            ).show();
            return;
        }
        // checkArgs validates the filled request before it is sent; an invalid request never
        // reaches sendReq.
        boolean validArgs = req.checkArgs();
        if (validArgs) {
            Logger.log("参数合法");
        } else {
            MessageDialog.showPayFailed(activity,
                    "参数不合法",
                    new ExitOnInvalidArgCallback(this))
                    .show();
            return;
        }
        // sendReq returning true only means the request was handed to WeChat, not that payment
        // completed.
        boolean sendResult = api.sendReq(req);
        if (sendResult) {
            Logger.log("发起成功");
            activity.finish();
        } else {
            // On a failed send the dialog offers no retry path; confirming it just finishes the
            // activity.
            MessageDialog.showPayFailed(activity,
                    "建议您稍后重试，或者选择其他支付方式！",
                    new ExitOnRetryCallback(this))
                    .show();
        }
    }

}
