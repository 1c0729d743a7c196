package cn.dalvotor.charge.widget.sdk.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import cn.dalvotor.charge.widget.sdk.util.ChargeUtil;
import cn.dalvotor.charge.widget.sdk.util.Logger;

/**
 * Downloads one url into one file over HTTP, reporting progress to its listener and keeping its
 * row in the download table up to date.
 */
public class DownloadTask implements Runnable {
	/** Waiting, connecting and downloading are the running states (0, 1, 2). */
	public static final int STATUS_WAITING = 0;
	public static final int STATUS_CONNECTING = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_FINISHED = 3;
	public static final int STATUS_FAILED = 4;
	/** A running task found in the table at start-up was cut off; DownloadLibrary marks it so. */
	public static final int STATUS_STOPPED = 5;

	/** The connection or the file failed. */
	public static final int ERROR_IO = 1;
	/** The server did not answer 200 OK. */
	public static final int ERROR_PROTOCOL = 2;

	private final Context context;
	private final DownloadManager manager;
	private final DownloadInfo info;
	int status;
	private DownloadListener listener;

	public DownloadTask(Context context, DownloadManager manager, DownloadInfo info) {
		this.context = context;
		this.manager = manager;
		this.info = info;
		this.status = info.state;
	}

	/**
	 * A kind 2 task is kept in memory only; other kinds are stored in the download table.
	 */
	public DownloadTask(Context context, String url, File file, int kind) {
		this.context = context;
		this.manager = new DownloadManager(context);
		this.info = new DownloadInfo();
		info.url = url;
		info.file = file.getAbsolutePath();
		info.type = kind;
	}

	public int getStatus() {
		return status;
	}

	public int getKind() {
		return info.type;
	}

	public DownloadInfo getInfo() {
		return info;
	}

	/** Percent of the file downloaded, 0 while the size is unknown. */
	public int getProgress() {
		return info.totalSize > 0 ? (int) (info.downloadedSize * 100 / info.totalSize) : 0;
	}

	public void setMode(int mode) {
		info.mode = mode;
	}

	public void setTitle(String title) {
		info.name = title;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void start() {
		manager.start(this);
	}

	@Override
	public void run() {
		File file = new File(info.file);
		HttpClient client = DownloadUtils.createHttpClient(context);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (client == null)
				throw new IOException("no network");
			setStatus(STATUS_CONNECTING);
			HttpResponse response = client.execute(new HttpGet(info.url));
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK)
				throw new DownloadProtocolException("HTTP " + code + " for " + info.url);
			HttpEntity entity = response.getEntity();
			info.totalSize = entity.getContentLength();
			info.downloadedSize = 0;
			setStatus(STATUS_DOWNLOADING);
			DownloadUtils.ensureParentDirectory(file);
			in = entity.getContent();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				info.downloadedSize += count;
				if (listener != null)
					listener.onProgress(this, info.downloadedSize);
			}
			out.close();
			if (info.totalSize <= 0) { // size only known now
				info.totalSize = info.downloadedSize;
				if (listener != null)
					listener.onProgress(this, info.downloadedSize);
			}
			setStatus(STATUS_FINISHED);
		} catch (Exception e) {
			Logger.log("download failed -> " + e);
			ChargeUtil.close(out);
			DownloadUtils.deleteFile(file);
			setStatus(STATUS_FAILED);
			if (listener != null)
				listener.onError(this, e instanceof DownloadProtocolException ? ERROR_PROTOCOL : ERROR_IO);
		} finally {
			ChargeUtil.close(in);
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}

	private void setStatus(int status) {
		this.status = status;
		info.state = status;
		manager.library.updateDownload(info);
	}
}
