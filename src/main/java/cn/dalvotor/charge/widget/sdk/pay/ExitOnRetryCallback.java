/*
 * Confirming the dialog shown when sending the WeChat request fails finishes the payer's activity.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

class ExitOnRetryCallback implements ActionCallback{

    final WeChatPayer payer;

    ExitOnRetryCallback(WeChatPayer payer){
        this.payer=payer;
    }

    @Override
    public void onConfirm() {
        payer.activity.finish();
    }
}
