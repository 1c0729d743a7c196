/*
 * Maps a DownloadInfo to a table row by fixed column names and back. build reads the cursor's
 * current row, and deconstruct produces the ContentValues for an insert or update. Both methods
 * use the same fourteen column names, so renaming a column means changing both methods and the
 * table together.
 */
package cn.dalvotor.charge.widget.sdk.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps a row of the download table (DownloadDatabase) to a DownloadInfo and back.
 */
public class DownloadInfoMapper extends DatabaseBuilder<DownloadInfo> {

	@Override
	public DownloadInfo build(Cursor c) {
		DownloadInfo info = new DownloadInfo();
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
		// the query must select every column read here.
		info.id = c.getInt(c.getColumnIndexOrThrow("id"));
		info.name = c.getString(c.getColumnIndexOrThrow("name"));
		info.url = c.getString(c.getColumnIndexOrThrow("url"));
		info.file = c.getString(c.getColumnIndexOrThrow("file"));
		// The column names totalsize and downloadedsize are spelled differently from the fields
		// totalSize and downloadedSize.
		info.totalSize = c.getLong(c.getColumnIndexOrThrow("totalsize"));
		info.downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloadedsize"));
		info.state = c.getInt(c.getColumnIndexOrThrow("state"));
		info.mode = c.getInt(c.getColumnIndexOrThrow("mode"));
		info.type = c.getInt(c.getColumnIndexOrThrow("type"));
		info.eTag = c.getString(c.getColumnIndexOrThrow("eTag"));
		info.image = c.getBlob(c.getColumnIndexOrThrow("image"));
		info.attach1 = c.getString(c.getColumnIndexOrThrow("attach1"));
		info.attach2 = c.getString(c.getColumnIndexOrThrow("attach2"));
		info.attach3 = c.getString(c.getColumnIndexOrThrow("attach3"));
		return info;
	}

	@Override
	public ContentValues deconstruct(DownloadInfo info) {
		ContentValues values = new ContentValues();
		// The id goes into the values as well, so a row written from these values carries the
		// info's own id.
		values.put("id", info.id);
		values.put("name", info.name);
		values.put("url", info.url);
		values.put("file", info.file);
		values.put("totalsize", info.totalSize);
		values.put("downloadedsize", info.downloadedSize);
		values.put("state", info.state);
		values.put("mode", info.mode);
		values.put("type", info.type);
		values.put("eTag", info.eTag);
		// A null image is stored as SQL NULL.
		values.put("image", info.image);
		values.put("attach1", info.attach1);
		values.put("attach2", info.attach2);
		values.put("attach3", info.attach3);
		return values;
	}
}
