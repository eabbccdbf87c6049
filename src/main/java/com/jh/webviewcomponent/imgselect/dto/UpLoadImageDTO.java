package com.jh.webviewcomponent.imgselect.dto;

import java.io.Serializable;

/**
 * An image to upload, by its URI.
 */
public class UpLoadImageDTO implements Serializable {
	/**
	 * Holds a URI string, as the gallery and the camera pass it.
	 */
	private final String localPath;

	public UpLoadImageDTO(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPath() {
		return localPath;
	}
}
