/*
 * Confirming the dialog shown when the installed WeChat lacks API support finishes the payer's
 * activity.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

class ExitOnUnsupportedCallback implements ActionCallback{

    final WeChatPayer payer;

    ExitOnUnsupportedCallback(WeChatPayer payer){
        this.payer=payer;
    }

    @Override
    public void onConfirm() {
        payer.activity.finish();
    }
}
