/*
 * Keeps an in-memory list of download tasks and mirrors each task's DownloadInfo as a row of the
 * "download" table, matched on url and file. The constructor opens a writable database and loads
 * every stored row into a task before any other method runs. Tasks that were waiting, connecting
 * or downloading come back as stopped. A new task joins the list only once its row is written,
 * except kind 2 tasks, which stay in memory only. getDownloads hands out the live list itself.
 */
package cn.dalvotor.charge.widget.sdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.dalvotor.charge.widget.sdk.database.DownloadDatabase;
import cn.dalvotor.charge.widget.sdk.util.Logger;

public class DownloadLibrary {
	private SQLiteDatabase	database;
	/**
	 * Holds the loaded rows plus every queued task, in that order.
	 */
	private List<DownloadTask>		downloadList	= new ArrayList<DownloadTask>();
	private DownloadManager			downloadManager;

	public DownloadLibrary(Context context, DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
		database = new DownloadDatabase(context).getWritableDatabase();
		loadDownloads(context);
	}

	private void loadDownloads(Context context) {
		if (database != null) {
			Cursor c = database.query("download", null, null, null, null, null, null);
			// An empty table leaves the list empty and skips the loop.
			if (c.moveToFirst()) {
				while (!c.isAfterLast()) {
					DownloadTask download = new DownloadTask(context, downloadManager, new DownloadInfoMapper().build(c));
					// tasks left waiting, connecting or downloading are reset to stopped
					switch (download.getStatus()) {
						case DownloadTask.STATUS_WAITING:
						case DownloadTask.STATUS_CONNECTING:
						case DownloadTask.STATUS_DOWNLOADING:
							download.status = DownloadTask.STATUS_STOPPED;
							break;
					}
					downloadList.add(download);
					c.moveToNext();
				}
			}
			// Closed on both the empty and the filled path.
			c.close();
		}
	}

	private boolean insertOrUpdate(DownloadInfo downloadInfo) {
		DownloadInfoMapper mapper = new DownloadInfoMapper();
		boolean inserted = false;
		Logger.log("add to library -> " + downloadInfo);
		String[] whereArgs;
		ContentValues values;
		if (database != null) {
			values = mapper.deconstruct(downloadInfo);
			// check whether the original exists
			whereArgs = new String[] { downloadInfo.url, downloadInfo.file };
			String whereClause = "url=? and file=? ";
			// An update comes first, so a row with the same url and file is overwritten rather
			// than duplicated.
			long row_count = database.update("download", values, whereClause, whereArgs);
			Logger.log("update row_count -> " + row_count);
			// When the update matched a row, no insert happens and inserted stays false, so
			// queueDownload does not add the task to the list.
			if (row_count == 0) {
				// not exist, do insert
				long row_id = database.insert("download", null, values);
				Logger.log("insert return row_id -> " + row_id);
				if (row_id != -1) // -1,not successful
					inserted = true;
			}
		}
		return inserted;
	}

	public List<DownloadTask> getDownloads() {
		return downloadList;
	}

	/**
	 * True when a stored download of this file finished and the file still has the downloaded size.
	 */
	public boolean isFinished(File file) {
		for (DownloadTask download : downloadList) {
			// Matches the absolute path against the stored file string and needs the current
			// length to equal totalSize. A finished file that was later truncated or replaced
			// therefore counts as unfinished.
			if (download.getStatus() == DownloadTask.STATUS_FINISHED && file.getAbsolutePath().equals(download.getInfo().file)
					&& file.length() == download.getInfo().totalSize)
				return true;
		}
		return false;
	}

	public boolean queueDownload(DownloadTask download) {
		boolean queued = false;
		Logger.log("queueDownload-------------");
		// Kind 2 tasks skip the database and are always queued.
		if (download.getKind() == 2) {
			downloadList.add(download);
			queued = true;
		} else if (insertOrUpdate(download.getInfo())) {
			downloadList.add(download);
			queued = true;
		}
		return queued;
	}

	protected boolean updateDownload(DownloadInfo downloadInfo) {
		DownloadInfoMapper mapper = new DownloadInfoMapper();
		boolean updated = false;
		String[] whereArgs;
		ContentValues values;
		if (database != null) {
			values = mapper.deconstruct(downloadInfo);
			whereArgs = new String[] { downloadInfo.url, downloadInfo.file };
			long row_count = database.update("download", values, "url=? and file=? ", whereArgs);
			// True when at least one matching row was rewritten. If no row matches, nothing is
			// inserted.
			if (row_count >= 1)
				updated = true;
		}
		return updated;
	}
}
