package com.jh.webviewcomponent.imgselect.callbackimpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jh.webviewcomponent.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.webviewcomponent.imgselect.dto.UpLoadImageDTO;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Takes a picture with the camera into a new file of the shared pictures.
 */
public class CaptureSelectImgImpl {
	private final Context context;
	private Uri picture;

	/**
	 * rule is not kept.
	 */
	public CaptureSelectImgImpl(Context context, ImgSelectFromWebDTO rule) {
		this.context = context;
	}

	/**
	 * Each call inserts a new empty MediaStore entry, and the camera writes into it through
	 * EXTRA_OUTPUT. This must run before onActivityResult, or picture is null.
	 */
	public Intent getStartIntent() {
		picture = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new ContentValues());
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, picture);
	}

	/**
	 * The picture's file, as the list to upload; empty when the camera wrote nothing into it,
	 * and then the unused entry is removed.
	 */
	public ArrayList<UpLoadImageDTO> onActivityResult(Intent data) {
		ArrayList<UpLoadImageDTO> images = new ArrayList<UpLoadImageDTO>();
		// Whether the camera wrote anything is judged from the file; the result intent is not
		// read.
		if (written()) {
			images.add(new UpLoadImageDTO(picture.toString()));
		} else {
			// Removes the empty entry, so a cancelled capture leaves no blank picture behind.
			context.getContentResolver().delete(picture, null, null);
		}
		return images;
	}

	private boolean written() {
		try (InputStream in = context.getContentResolver().openInputStream(picture)) {
			// One byte read is enough to tell written from empty. A null stream counts as empty.
			return in != null && in.read() != -1;
		} catch (IOException e) {
			return false;
		}
	}
}
