package cn.dalvotor.charge.widget.sdk.download;

/**
 * Receives progress and state changes for a single job.
 */
public interface DownloadJobListener {
	public void onDownloading(DownloadJob downloadJob, long sofar);
	public void onDownloadStateChanged(DownloadJob downloadJob, int state);
}
