package cn.dalvotor.charge.widget.sdk.util;

import android.app.Activity;
import android.view.View;

import cn.dalvotor.charge.widget.sdk.entry.ChargeNotice;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;

/**
 * Shows a notice of the init answer in a NoticeDialog; its button closes it.
 */
public class ChargeNotifier {

	public static void show(Activity activity, ChargeNotice notice) {
		final NoticeDialog dialog = new NoticeDialog(activity, notice.title, notice.content);
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
