/*
 * Opens the system content picker for images with multiple selection allowed, and turns its answer
 * into a list of upload DTOs, one per picked URI string. A cancelled or empty answer finishes
 * without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.jh.webviewcomponent.imgselect.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.jh.webviewcomponent.imgselect.dto.UpLoadImageDTO;

import java.util.ArrayList;

/**
 * The gallery screen: the user picks pictures with the system picker; they come back under
 * "selectimgupload", with none removed under "selectimgdel".
 */
public class SelectPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launches only on a fresh start; after recreation the picker is already open and its
		// result still arrives, so launching again would open a second one.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
					.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<UpLoadImageDTO> picked = new ArrayList<UpLoadImageDTO>();
			ClipData clip = data.getClipData();
			// Multiple picks arrive as ClipData; the clip check in the loop condition also skips
			// the loop when there is none.
			for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
				picked.add(new UpLoadImageDTO(clip.getItemAt(i).getUri().toString()));
			}
			// A single pick may come only as getData(). It is used only without ClipData, so one
			// image is never added twice.
			if (clip == null && data.getData() != null) {
				picked.add(new UpLoadImageDTO(data.getData().toString()));
			}
			setResult(RESULT_OK, new Intent().putExtra("selectimgupload", picked)
					.putStringArrayListExtra("selectimgdel", new ArrayList<String>()));
		}
		finish();
	}
}
