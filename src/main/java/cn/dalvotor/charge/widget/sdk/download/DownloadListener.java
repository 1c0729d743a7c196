package cn.dalvotor.charge.widget.sdk.download;

/**
 * Called on the download thread: onProgress after every block written, onError once when the
 * task fails with one of DownloadTask's ERROR_ codes.
 */
public interface DownloadListener {
	public void onError(DownloadTask downloadTask, int exceptionCode);

	public void onProgress(DownloadTask downloadTask, long downloadSize);
}
