/*
 * Handles the OK button of the update dialog: it hides the button, shows the progress area and
 * starts a DownloadTask that saves the update URL into apkFile. ProgressDownloadListener reads
 * activity and apkFile back from this listener so it can install once the download reaches 100.
 */
package cn.dalvotor.charge.widget.sdk.util;

import android.app.Activity;
import android.view.View;

import cn.dalvotor.charge.widget.sdk.download.DownloadTask;
import cn.dalvotor.charge.widget.sdk.entry.UpdateInfo;
import cn.dalvotor.charge.widget.sdk.ui.NoticeDialog;

import java.io.File;

class UpdateClickListener implements View.OnClickListener {

	private final NoticeDialog updateDialog;
	final Activity activity;
	private final UpdateInfo updateInfo;
	final File apkFile;

	UpdateClickListener(NoticeDialog updateDialog, Activity activity, UpdateInfo updateInfo, File apkFile) {
		this.updateDialog = updateDialog;
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(View v) {// 隐藏按钮，显示下载进度
		updateDialog.okButton.setVisibility(View.GONE);
		updateDialog.progressLayout.setVisibility(View.VISIBLE);

		// 开始下载更新
		DownloadTask downloadTask = new DownloadTask(activity, updateInfo.url, apkFile, 0);
		downloadTask.setMode(1);
		downloadTask.setTitle("示例游戏快捷支付");
		downloadTask.setDownloadListener(new ProgressDownloadListener(this, updateDialog));
		downloadTask.start();
	}
}
