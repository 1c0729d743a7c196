/*
 * Hosts a WeChat payment. It locks orientation from the shared charge's isLand flag, passes
 * incoming intents to the WeChat API with itself as handler, and starts a WeChatPayer when a
 * serialized result extra is present. Responses arrive in onResp and show a success dialog for
 * code 0 and a failure dialog for any other code.
 */
package cn.dalvotor.charge.widget.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.dalvotor.charge.widget.sdk.pay.WeChatPayer;
import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.Result;
import cn.dalvotor.charge.widget.sdk.ui.MessageDialog;
import cn.dalvotor.charge.widget.sdk.util.Logger;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ChargeWxActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private void showWxResult(int code, String msg) {
        Logger.log("wx result code :"+code+", msg :"+msg);

        // Only errCode 0 counts as success; every other code shows the failure dialog.
        if (code == 0) {
            MessageDialog.showPaySuccess(this,
                    "",
                    new WxSuccessListener(this))
                    .show();
        } else {
            MessageDialog.showPayFailed(this,
                    "",
                    new WxFailListener(this))
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set app orientation
        if(Charge.getIntance().isLand){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The API is created from the application context rather than the activity.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        wxApi.handleIntent(getIntent(), this);

        if (getIntent().hasExtra("result")) {
            Result result = (Result)getIntent().getSerializableExtra("result");
            new WeChatPayer(this, result).startPay();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // setIntent makes getIntent return the new intent before it is handled.
            setIntent(intent);
            if (wxApi != null)
                wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // Exceptions from handling are logged and not rethrown, so the activity stays open.
            Logger.log("paycharger e:" + e.getMessage());
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        showWxResult(resp.errCode, resp.errStr);
    }
}
