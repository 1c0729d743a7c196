package cn.dalvotor.charge.widget.sdk.download;

import android.content.Context;

/**
 * Keeps the download table of a context and starts its tasks on the shared thread pool.
 */
public class DownloadManager {
	final DownloadLibrary library;

	public DownloadManager(Context context) {
		library = new DownloadLibrary(context, this);
	}

	/**
	 * Stores the task's row (or updates the row of the same url and file), then runs it.
	 */
	void start(DownloadTask task) {
		library.queueDownload(task);
		ThreadManager.getInstance().execute(task);
	}
}
