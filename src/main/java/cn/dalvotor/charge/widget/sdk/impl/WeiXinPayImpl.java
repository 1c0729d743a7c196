/*
 * Sends a WeChat pay request built from a server-issued Result and then closes the host activity.
 * The constructor registers the app id with the WeChat API before pay() can send anything. pay()
 * copies the order fields into a PayReq, checks that WeChat is installed and supports the API,
 * validates the request, and sends it. Every path ends by finishing the activity, either right
 * after a successful send or when the user closes the error dialog.
 */
package cn.dalvotor.charge.widget.sdk.impl;

import android.app.Activity;

import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.ui.BaseHintDialog;
import cn.dalvotor.charge.widget.sdk.util.Logger;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPayImpl {
    private Activity mActivity;
    private Result mResult;
    private PayReq wxPay;
    final IWXAPI msgApi;

    public WeiXinPayImpl(Activity context, Result payInfo) {
        mActivity = context;
        mResult = payInfo;
        wxPay = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        msgApi.registerApp(payInfo.wxId);
    }

    public void pay() {
        wxPay.appId = mResult.wxId;
        wxPay.partnerId = mResult.wxPartnerId;// 商户号
        wxPay.prepayId = mResult.wxPrepayId;// 预支付订单
        wxPay.packageValue = mResult.wxPackageValue;
        wxPay.sign = mResult.wxSign;// 签名
        wxPay.nonceStr = mResult.wxNonceStr;// 随机字符串
        wxPay.timeStamp = String.valueOf(mResult.wxTimeStamp);// 时间戳
        if (!msgApi.isWXAppInstalled()) {
            BaseHintDialog.getDialogPayErr(mActivity, "对不起，请您先安装微信客户端再尝试该支付！", new BaseHintDialog.HintDialogCallback() {
                @Override
                public void dismiss() {
                    mActivity.finish();
                }
            }).show();
            return;
        }else{
            if(!msgApi.isWXAppSupportAPI()){
                BaseHintDialog.getDialogPayErr(mActivity, "对不起，您的微信版本不支持，请更新后重试！", new BaseHintDialog.HintDialogCallback() {
                    @Override
                    public void dismiss() {
                        mActivity.finish();
                    }
                }).show();
                return;
            }
        }

        // checkArgs checks the filled fields locally, and when it fails nothing is sent.
        if(wxPay.checkArgs()){
            Logger.d("参数合法");
            boolean success = msgApi.sendReq(wxPay);
            if(success){
                Logger.d("发起成功");
                // Nothing here waits for the payment result; once the request is handed to WeChat,
                // the activity closes.
                mActivity.finish();
            }else{
                BaseHintDialog.getDialogPayErr(mActivity, "建议您稍后重试，或者选择其他支付方式！", new BaseHintDialog.HintDialogCallback() {
                    @Override
                    public void dismiss() {
                        mActivity.finish();
                    }
                }).show();
            }
        }else{
            BaseHintDialog.getDialogPayErr(mActivity, "参数不合法", new BaseHintDialog.HintDialogCallback() {
                @Override
                public void dismiss() {
                    mActivity.finish();
                }
            }).show();
        }

    }
}
