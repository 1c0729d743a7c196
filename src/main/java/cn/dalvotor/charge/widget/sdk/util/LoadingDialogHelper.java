/*
 * Builds, shows and returns a LoadingDialog. The animation starts after show, and the attached
 * LoadingDismissListener stops it whenever the dialog is dismissed. Outside touches never close
 * the dialog; back closes it only when cancelable is true.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialogHelper {

	public static Dialog showLoadingDialog(Context context,String msg,boolean cancelable){
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage(msg);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new LoadingDismissListener(loadingDialog));
		loadingDialog.show();
		loadingDialog.startAnimation();
		return loadingDialog;
	}
}
