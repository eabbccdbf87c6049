/*
 * Downloads a URL into a file on the shared task pool. Sizes are reported to the DownloadListener
 * from the worker thread and the outcome from the main thread. The task keeps the IOException it
 * caught, so that fail can give the listener the exception rather than its message.
 */
package com.jh.common.download;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {
	private static final DownloadService instance = new DownloadService();

	public static DownloadService getInstance() {
		return instance;
	}

	/**
	 * Downloads url into the file saveLocation; a failed download leaves no file.
	 */
	public void executeDownloadTask(final String url, final String saveLocation,
			final DownloadListener listener) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private IOException error;

			@Override
			public void doTask() throws JHException {
				File file = new File(saveLocation);
				try {
					// saveLocation must name a parent folder, because for a bare file name
					// getParentFile returns null.
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200 fails before the file is opened.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					// The length is -1 when the server sends none.
					listener.setDownAllSize(conn.getContentLength());
					try (InputStream in = conn.getInputStream();
							OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						long done = 0;
						int n;
						// read returns -1 at the end; the running total is reported after each
						// chunk, for example 8192 and then 16384.
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
							done += n;
							listener.setDownloadedSize(done);
						}
					}
				} catch (IOException e) {
					// The inner try has already closed the stream by the time this runs.
					file.delete();
					error = e;
					throw new JHException(e.toString());
				}
			}

			@Override
			public void success() {
				listener.success(url, saveLocation);
			}

			@Override
			public void fail(String errorMessage) {
				// errorMessage is ignored, and error stays null when doTask failed with something
				// other than an IOException.
				listener.failed(url, error);
			}
		});
	}
}
