/*
 * Checked exception for download protocol failures, offering the usual message and cause
 * constructors.
 */
package cn.dalvotor.charge.widget.sdk.download;

class DownloadProtocolException extends Exception {

	/**
	 * Fixes the serialized form's version identifier.
	 */
	private static final long	serialVersionUID	= -2366271190572797882L;

	public DownloadProtocolException() {

	}

	public DownloadProtocolException(String detailMessage) {
		super(detailMessage);
	}

	public DownloadProtocolException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DownloadProtocolException(Throwable throwable) {
		super(throwable);
	}

}
