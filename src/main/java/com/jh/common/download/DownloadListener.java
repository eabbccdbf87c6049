package com.jh.common.download;

/**
 * Hears of a download: sizes from the worker thread, the end on the main thread.
 */
public interface DownloadListener {

	void setDownloadedSize(float downloadedSize);

	/**
	 * The response's content length; -1 when the server sends none.
	 */
	void setDownAllSize(float downLoadAllSize);

	void success(String srcUrl, String saveLocation);

	void failed(String srcUrl, Exception ex);
}
