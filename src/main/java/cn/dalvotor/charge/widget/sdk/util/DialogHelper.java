package cn.dalvotor.charge.widget.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Shows the dialog and starts its animation. cancelable only decides whether the back key can
     * cancel, because touching outside never cancels.
     */
    public static Dialog showProgress(Context context, String text,
            boolean cancelable) {

        final MyProgressDialog progressDialog = new MyProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        // Stopping on dismiss keeps the frame animation from running after the dialog is gone.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog.stopAnimation();
            }
        });
        progressDialog.show();
        // The animation is started only after show().
        progressDialog.startAnimation();
        return progressDialog;
    }

}
