/*
 * Confirming the dialog shown when WeChat is not installed finishes the payer's activity.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import cn.dalvotor.charge.widget.sdk.ui.ActionCallback;

class ExitOnInstallMissingCallback implements ActionCallback{

	final WeChatPayer payer;

    ExitOnInstallMissingCallback(WeChatPayer payer){
        this.payer=payer;
    }

    @Override
    public void onConfirm() {
        payer.activity.finish();
    }
}
