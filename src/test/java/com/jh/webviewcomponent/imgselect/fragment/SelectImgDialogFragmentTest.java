/*
 * Checks SelectImgDialogFragment and SelectPicActivity under Robolectric. Each test shows the
 * dialog in a bare FragmentActivity, takes the activity it starts for a result from the host's
 * shadow, feeds a result back and compares what the callback wrote into heard. The type given to
 * show picks the path: 0 goes to the camera, 1 to SelectPicActivity, and 2 shows a menu offering
 * both.
 */
package com.jh.webviewcomponent.imgselect.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jh.webviewcomponent.imgselect.activity.SelectPicActivity;
import com.jh.webviewcomponent.imgselect.callback.ISelectResultCallBack;
import com.jh.webviewcomponent.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.webviewcomponent.imgselect.dto.UpLoadImageDTO;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectImgDialogFragmentTest {
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	/**
	 * Each callback adds one entry: "requestCode failed code", or "requestCode path removed",
	 * where path is empty when no upload came back and a null removed list prints as "null".
	 */
	private final List<String> heard = new ArrayList<String>();
	private SelectImgDialogFragment dialog;

	@Before
	public void setUp() {
		// The camera path needs mounted external storage; the first test later unmounts it to get
		// failure code 1.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void show(int type) {
		dialog = new SelectImgDialogFragment();
		dialog.setSelectFromWebDTO(new ImgSelectFromWebDTO(), type);
		dialog.setSelectImgCallBack(new ISelectResultCallBack() {
			public void failed(int requestCode, int code, String message) {
				heard.add(requestCode + " failed " + code);
			}

			public void success(int requestCode, ArrayList<UpLoadImageDTO> uploads, ArrayList<String> removed) {
				heard.add(requestCode + " " + (uploads.isEmpty() ? "" : uploads.get(0).getLocalPath()) + " " + removed);
			}
		});
		dialog.show(host.getSupportFragmentManager(), "select");
		// Runs pending main-looper work so the show transaction commits and the dialog has started
		// its activity before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent answer(Intent result) {
		// Takes the next started intent off the shadow's queue, so each call consumes one start;
		// the intent is returned so callers can check its target and extras.
		Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
		shadowOf(host).receiveResult(asked, Activity.RESULT_OK, result);
		return asked;
	}

	private Uri camera(int written) {
		show(0);
		// Peeks instead of taking, so answer can still take the same intent after the output Uri
		// has been read from it.
		Uri file = shadowOf(host).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Serves a file of the given size at the camera's output Uri: 1 byte counts as a picture,
		// 0 bytes as none.
		shadowOf(host.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[written]));
		// The camera result carries no intent; the fragment has only the output Uri to go on.
		answer(null);
		return file;
	}

	@Test
	public void cameraGivesThePictureItWroteElseNoneOrFailsWithoutStorage() {
		Uri file = camera(1);
		assertEquals(Arrays.asList("546 " + file + " null"), heard);
		// The empty file gives success with no upload (two spaces in the entry), and only its Uri
		// is deleted, so the 1-byte file from the first call is kept.
		file = camera(0);
		assertEquals("546  null", heard.get(1));
		assertEquals(Arrays.asList(file), shadowOf(host.getContentResolver()).getDeletedUris());
		show(0);
		// A cancelled camera reports failure code 0.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("546 failed 0", heard.get(2));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, the failure with code 1 is heard during show itself, with no
		// result fed back.
		show(0);
		assertEquals("546 failed 1", heard.get(3));
	}

	@Test
	public void galleryGivesTheChosenListsOrAnErrorWithoutAResult() {
		show(1);
		ArrayList<UpLoadImageDTO> chosen = new ArrayList<UpLoadImageDTO>(Arrays.asList(new UpLoadImageDTO("content://p/1")));
		Intent asked = answer(new Intent().putExtra("selectimgupload", chosen)
				.putStringArrayListExtra("selectimgdel", new ArrayList<String>(Arrays.asList("old"))));
		assertEquals(SelectPicActivity.class.getName(), asked.getComponent().getClassName());
		assertTrue(asked.hasExtra("selectimgrule"));
		assertEquals("819 content://p/1 [old]", heard.get(0));
		show(1);
		// RESULT_OK with no intent reports failure code 2.
		answer(null);
		assertEquals("819 failed 2", heard.get(1));
	}

	@Test
	public void menuShowsItsWordsAndEachStartsItsPathOrCancels() {
		show(2);
		assertEquals("拍照", ((TextView) dialog.getView().findViewById(R.id.tv_select_new)).getText());
		// Taps on both menu entries each start their activity, but none of them receives a result.
		dialog.getView().findViewById(R.id.tv_select_new).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
		dialog.getView().findViewById(R.id.tv_select_from_location).performClick();
		assertEquals(SelectPicActivity.class.getName(),
				shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
		dialog.getView().findViewById(R.id.tv_ok).performClick();
		// Lets the dismissal commit before the tag lookup; the only callback in this test is one
		// failure with code 0 under 546.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(host.getSupportFragmentManager().findFragmentByTag("select"));
		assertEquals(Arrays.asList("546 failed 0"), heard);
	}

	@Test
	public void selectPicActivityReturnsThePickedPictures() {
		SelectPicActivity pick = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
		// Setting up SelectPicActivity starts a GET_CONTENT picker at once; the Uri sent back
		// becomes the local path of the single entry in the "selectimgupload" extra, and the
		// activity then finishes.
		Intent picker = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(pick).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://p/7")));
		ArrayList<?> picked = (ArrayList<?>) shadowOf(pick).getResultIntent().getSerializableExtra("selectimgupload");
		assertEquals("content://p/7", ((UpLoadImageDTO) picked.get(0)).getLocalPath());
		assertTrue(pick.isFinishing());
	}
}
