/*
 * Stand-in for the WeChat open SDK's WXAPIFactory and the WeChat app behind it (a billing service
 * that can't be had here). By default the WeChat app is not installed, so no payment can start.
 * Only a test that sets paidForTests gets an installed WeChat that takes a valid PayReq for the
 * registered app and answers "paid" (errCode 0) the way WeChat does: by starting the app's
 * activity that handles its intents (the last IWXAPIEventHandler given to handleIntent) with the
 * answer in the Intent.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** Only test code sets this. */
    public static boolean paidForTests;
    /** The last request the WeChat app took. */
    public static BaseReq lastReq;

    private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    private static final String EXTRA_ERR_STR = "wxapi_resp_errstr";
    private static Class<?> handlerClass;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registeredId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return paidForTests;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled() || !(req instanceof PayReq) || !((PayReq) req).checkArgs()
                        || !((PayReq) req).appId.equals(registeredId)
                        || handlerClass == null || !Activity.class.isAssignableFrom(handlerClass)) {
                    return false;
                }
                lastReq = req;
                Intent answer = new Intent(context, handlerClass);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_ERR_CODE, 0);
                answer.putExtra(EXTRA_ERR_STR, "");
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                handlerClass = handler.getClass();
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
