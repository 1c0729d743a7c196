/*
 * Holds one download's record: url, target file, total and downloaded sizes, state, mode and type
 * codes, eTag, image bytes and three attach strings.
 */
package cn.dalvotor.charge.widget.sdk.download;

public class DownloadInfo {

	int id;
	String name;
	String url;
	String file;
	long totalSize;
	long downloadedSize;
	int state;
	int mode;
	int type;
	String eTag;
	byte[] image;
	String attach1;
	String attach2;
	String attach3;

	@Override
	public String toString() {
		// The text leaves out type, image and the attach fields.
		return "DownloadInfo [id=" + id + ", name=" + name + ", url=" + url + ", file=" + file + ", totalSize="
				+ totalSize + ", downloadedSize=" + downloadedSize + ", state=" + state + ", mode=" + mode + ", eTag="
				+ eTag + "]";
	}

}
