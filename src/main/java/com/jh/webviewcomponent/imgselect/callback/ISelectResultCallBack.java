package com.jh.webviewcomponent.imgselect.callback;

import com.jh.webviewcomponent.imgselect.dto.UpLoadImageDTO;

import java.util.ArrayList;

/**
 * Hears how an image selection ended; requestCode is 546 for the camera, 819 for the gallery.
 */
public interface ISelectResultCallBack {

	/**
	 * code and message say why no images came.
	 */
	void failed(int requestCode, int code, String message);

	/**
	 * uploadImgs may be empty.
	 */
	void success(int requestCode, ArrayList<UpLoadImageDTO> uploadImgs, ArrayList<String> delImgs);
}
