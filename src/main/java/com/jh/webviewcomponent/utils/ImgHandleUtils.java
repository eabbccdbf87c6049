/*
 * True only when external storage is mounted read-write; a read-only mount gives false.
 */
package com.jh.webviewcomponent.utils;

import android.os.Environment;

public class ImgHandleUtils {

	public static boolean isSDCarkEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
