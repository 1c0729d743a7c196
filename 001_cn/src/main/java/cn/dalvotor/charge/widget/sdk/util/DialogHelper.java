package cn.dalvotor.charge.widget.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Shows the dialog and starts its animation. getshow only decides whether the back key can
     * cancel, because touching outside never cancels.
     */
    public static Dialog showProgress(Context context, String text,
            boolean getshow) {

        final MyProgressDialog progressDialog = new MyProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(getshow);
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
