/*
 * Handler that writes each message's string payload into the notice dialog's progressText, on the
 * thread of the looper it was created with.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 进度handler
 */
class ProgressHandler extends Handler {
	final NoticeDialog notice;

	ProgressHandler(NoticeDialog notice) {
		super();
		this.notice = notice;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		notice.progressText.setText((String) msg.obj);
	}
}
