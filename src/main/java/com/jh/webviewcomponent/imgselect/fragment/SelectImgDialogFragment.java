/*
 * Lets a web page's image request be met from the camera or the gallery, and reports the outcome
 * through one ISelectResultCallBack. The type given to setSelectFromWebDTO picks the path when the
 * view is created. Type 0 goes straight to the camera and type 1 to the gallery, each behind a
 * hidden, transparent dialog; type 2 shows a menu for choosing either or closing. Results come
 * back to onActivityResult under request code 546 for the camera and 819 for the gallery. The
 * isUserCancel flag decides whether closing the dialog also reports a cancel.
 */
package com.jh.webviewcomponent.imgselect.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.webviewcomponent.common.ResultTypeEnum;
import com.jh.webviewcomponent.imgselect.activity.SelectPicActivity;
import com.jh.webviewcomponent.imgselect.callback.ISelectResultCallBack;
import com.jh.webviewcomponent.imgselect.callbackimpl.CaptureSelectImgImpl;
import com.jh.webviewcomponent.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.webviewcomponent.imgselect.dto.UpLoadImageDTO;
import com.jh.webviewcomponent.utils.ImgHandleUtils;
import com.jinher.commonlib.R;

import java.util.ArrayList;

public class SelectImgDialogFragment extends DialogFragment implements
		View.OnClickListener {
	private View currentView = null;
	/**
	 * May stay null; every report below is skipped when no callback was set.
	 */
	private ISelectResultCallBack selectResCallback;
	private ImgSelectFromWebDTO imgSelectFromWebDTO;
	private CaptureSelectImgImpl captureSelectImgImpl;
	/**
	 * Read only in onViewCreated, so it must be set through setSelectFromWebDTO before the dialog
	 * is shown; a value other than 0, 1 or 2 leaves the menu visible with no listeners wired.
	 */
	private int type;
	//用户点"取消"
	private boolean isUserCancel = true;

	public void setSelectFromWebDTO(ImgSelectFromWebDTO imgSelectFromWebDTO,
			int type) {
		this.imgSelectFromWebDTO = imgSelectFromWebDTO;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs to run before the view is returned, while the dialog window has no content yet.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentView = inflater.inflate(R.layout.webview_dialog_select, null);
		return currentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if 	(0 == type) {
			// The dialog stays open as an invisible host, so the fragment can start the picker and
			// receive its result.
			currentView.setVisibility(View.GONE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			showCamera();
		} else if (1 == type) {
			currentView.setVisibility(View.GONE);
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			showGallery();
		} else if (2 == type) {
			currentView.findViewById(R.id.tv_select_new).setOnClickListener(
					this);
			currentView.findViewById(R.id.tv_select_from_location)
					.setOnClickListener(this);
			currentView.findViewById(R.id.tv_ok).setOnClickListener(this);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// A cancel is reported only while isUserCancel is still true; onActivityResult and the
		// no-storage path clear it first, so their own report is not followed by a second one.
		if (selectResCallback != null && isUserCancel) {
			selectResCallback.failed(546, ResultTypeEnum.cancle.getCode(), ResultTypeEnum.cancle.getMessage());
			isUserCancel = true;
		}
	}

	private void showGallery() {
		Intent intent = new Intent(getActivity(),
				SelectPicActivity.class);
		// The web request's rules travel to SelectPicActivity under the key selectimgrule.
		intent.putExtra("selectimgrule", imgSelectFromWebDTO);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult
		// with request code 819.
		startActivityForResult(intent,
				819);
	}

	private void showCamera() {
		// Without storage the camera is never launched and only a failure with code 546 is
		// reported; the hidden dialog of type 0 then closes without a cancel, the menu stays open.
		if (ImgHandleUtils.isSDCarkEnable()) {
			// Created once and kept, because onActivityResult needs the same instance to read the
			// captured image.
			if (captureSelectImgImpl == null) {
				captureSelectImgImpl = new CaptureSelectImgImpl(
						getActivity(),imgSelectFromWebDTO);
			}
			Intent intent = captureSelectImgImpl.getStartIntent();
			startActivityForResult(intent, 546);
		} else {
			if (selectResCallback != null) {
				selectResCallback.failed(546, ResultTypeEnum.sdcardEnable.getCode(), ResultTypeEnum.sdcardEnable.getMessage());
			}
			if (0 == type) {
				isUserCancel = false;
				// Posted so the dismiss runs after the current setup has finished, since type 0
				// reaches this point from onViewCreated.
				currentView.post(new Runnable() {
					public void run() {
						dismiss();
					}
				});
			}
		}
	}

	private void cancelSelectImg() {
		dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cleared before dismiss, so onDismiss does not add a cancel to the result reported below.
		isUserCancel = false;
		dismiss();
		if (requestCode == 546) {
			// Without the helper there is nothing to read the image from, so an image error is
			// reported instead.
			if (captureSelectImgImpl == null) {
				if (selectResCallback != null) {
					selectResCallback.failed(requestCode,
							ResultTypeEnum.getImgError.getCode(), ResultTypeEnum.getImgError.getMessage());
				}
			} else {
				// Parsed before the result code is checked; the list reaches the callback only
				// when the camera returned RESULT_OK.
				ArrayList<UpLoadImageDTO> uploadImgList = captureSelectImgImpl
						.onActivityResult(intent);
				if (selectResCallback != null) {
					// A camera backed out of is a cancel, not an empty success.
					if (resultCode != Activity.RESULT_OK) {
						selectResCallback.failed(requestCode,
								ResultTypeEnum.cancle.getCode(), ResultTypeEnum.cancle.getMessage());
					} else {
						selectResCallback.success(requestCode, uploadImgList, null);
					}
				}
			}
		} else if (requestCode == 819) {
			// Here success depends only on the intent: null becomes an image error, otherwise both
			// lists are passed on.
			if (intent == null) {
				if (selectResCallback != null) {
					selectResCallback.failed(requestCode,
							ResultTypeEnum.getImgError.getCode(), ResultTypeEnum.getImgError.getMessage());
				}
			} else {
				ArrayList<UpLoadImageDTO> uploadImgUrlList = (ArrayList<UpLoadImageDTO>) intent
						.getSerializableExtra("selectimgupload");
				// Paths under selectimgdel go to the callback with the upload list; either list is
				// null if SelectPicActivity did not put it.
				ArrayList<String> selectImgDelList = intent.getStringArrayListExtra("selectimgdel");
				if (selectResCallback != null) {
					selectResCallback.success(requestCode, uploadImgUrlList,selectImgDelList);
				}
			}

		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_select_new) {
			showCamera();
		} else if (v.getId() == R.id.tv_select_from_location) {
			showGallery();
		} else if (v.getId() == R.id.tv_ok) {
			// Closing the menu leaves isUserCancel true, so onDismiss reports a cancel.
			cancelSelectImg();
		}

	}

	public void setSelectImgCallBack(ISelectResultCallBack callBack) {
		selectResCallback = callBack;
	}

}
