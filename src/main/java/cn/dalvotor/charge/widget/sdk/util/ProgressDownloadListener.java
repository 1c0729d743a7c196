/*
 * Forwards download progress to the update dialog's progress view. When the task reports 100, it
 * cancels the dialog and installs the APK from the click listener's apkFile. Errors are ignored,
 * so a failed download leaves the dialog open on its progress view.
 */
package cn.dalvotor.charge.widget.sdk.util;

import cn.dalvotor.charge.widget.sdk.download.DownloadListener;
import cn.dalvotor.charge.widget.sdk.download.DownloadTask;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;

class ProgressDownloadListener implements DownloadListener {
	final UpdateClickListener clickListener;
	private final NoticeDialog dialog;

	ProgressDownloadListener(UpdateClickListener clickListener, NoticeDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onError(DownloadTask downloadTask, int exceptionCode) {
	}

	@Override
	public void onProgress(DownloadTask downloadTask, long downloadSize) {// 这里的downloadSize可忽略
		dialog.updateProgress(downloadTask.getProgress());

		if (downloadTask.getProgress() == 100) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			// 下载完成，安装
			ChargeUtil.installApk(clickListener.activity, clickListener.apkFile);
		}
	}
}
