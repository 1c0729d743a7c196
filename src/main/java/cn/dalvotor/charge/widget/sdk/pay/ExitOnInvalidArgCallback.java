/*
 * Confirming the dialog shown when the WeChat request fails checkArgs finishes the payer's
 * activity.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

class ExitOnInvalidArgCallback implements ActionCallback{

    final WeChatPayer payer;

    ExitOnInvalidArgCallback(WeChatPayer payer){
        this.payer=payer;
    }

    @Override
    public void onConfirm() {
        payer.activity.finish();
    }
}
