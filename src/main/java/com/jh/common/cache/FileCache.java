package com.jh.common.cache;

import android.content.Context;

import java.io.File;

public class FileCache {
	private final Context context;

	public enum FileEnum {
		IMAGE
	}

	private FileCache(Context context) {
		this.context = context;
	}

	public static FileCache getInstance(Context context) {
		return new FileCache(context.getApplicationContext());
	}

	/**
	 * Where the file from url is kept: a folder for each kind under the cache folder.
	 */
	public String getLocalFileAbsoluteName(String url, FileEnum type) {
		File folder = new File(context.getCacheDir(), type.name().toLowerCase());
		// The name is the URL's hash in hex, so two URLs with one hash share a file.
		return new File(folder, Integer.toHexString(url.hashCode())).getAbsolutePath();
	}
}
