/*
 * Callbacks reporting a DownloadTask's progress amount and each state change.
 */
package cn.dalvotor.charge.widget.sdk.download;

public interface DownloadJobListener {
	public void onDownloading(DownloadTask downloadJob, long sofar);
	public void onDownloadStateChanged(DownloadTask downloadJob, int state);
}
