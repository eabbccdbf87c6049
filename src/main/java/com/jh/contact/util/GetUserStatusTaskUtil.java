/*
 * Refreshes the current user's status and visitor profile in AdvertiseSetting. execute queues two
 * independent tasks on separate executors. The scene lookup sets a status code (and scene type
 * when found) and then notifies the IGetUserCode. The user-info lookup stores the display name and
 * avatar. The class is a singleton created under a static lock.
 */
package com.jh.contact.util;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contact.domain.ContactDTO;
import com.jh.contact.task.GetSingleSceneUserTask;
import com.jh.contact.task.GetUserInfoTask;
import com.jh.contact.task.ICallBack;

public class GetUserStatusTaskUtil {

	static GetUserStatusTaskUtil getUserStatusTaskUtil = null;
	static Object lock = new Object();
	ConcurrenceExcutor concurrenceExcutor_forUser = new ConcurrenceExcutor(1);
	ConcurrenceExcutor concurrenceExcutor_forScene = new ConcurrenceExcutor(1);
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();

	public static GetUserStatusTaskUtil getInstance() {
		// The lock makes concurrent first calls share one instance.
		synchronized (lock) {
			if (getUserStatusTaskUtil == null) {
				getUserStatusTaskUtil = new GetUserStatusTaskUtil();
			}
			return getUserStatusTaskUtil;
		}
	}

	public interface IGetUserCode {
		public void saveUserCode();
	}

	public void execute(final IGetUserCode call) {
		final Context mContext = AppSystem.getInstance().getContext();
		// The user-info callback writes under the id captured at call time.
		final String currentUserId = ContextDTO.getCurrentUserId();
		// Both success and fail go through setUserCode, so a failed scene lookup still records a
		// status code.
		concurrenceExcutor_forScene
				.appendTask(new GetSingleSceneUserTask(
						new ICallBack<ContactDTO>() {

							@Override
							public void success(ContactDTO t) {
								setUserCode(mContext, t);
							}

							@Override
							public void fail(ContactDTO t) {
								setUserCode(mContext, t);
							}

							private void setUserCode(Context context,
									ContactDTO t) {
								// 2: scene user, 3: logged in without scene, 4: otherwise
								int code = 4;
								// Example: fail delivers null while the user is logged out, so the
								// code stays 4. The scene branch keys by the user id at callback
								// time, while the user-info task uses the id captured earlier.
								if (t != null) {
									code = 2;
									setting.setUserSceneType(
											ContextDTO.getCurrentUserId(),
											t.getSceneType());
								} else {
									boolean isLogin = ILoginService
											.getIntance().isUserLogin();
									if (isLogin) {
										code = 3;
									}
								}
								setting.setUserStatusCode(
										ContextDTO.getCurrentUserId(), code);
								// Called after the status code is stored, so the listener can read
								// the new value.
								if (call != null) {
									call.saveUserCode();
								}
							}
						}));
		concurrenceExcutor_forUser.appendTask(new GetUserInfoTask(
				currentUserId, new ICallBack<ContactDTO>() {

					@Override
					public void success(ContactDTO t) {
						if (t != null) {
							String name = t.getName();
							if (TextUtils.isEmpty(name)) {
								// A null or empty name is replaced by a fixed default visitor
								// name.
								name = "手机网友";
							}
							setting.setVisitorName(currentUserId, name);
							setting.setVisitorHead(currentUserId, t.getUrl());
						}
					}

					@Override
					public void fail(ContactDTO t) {
					}

				}));
	}
}
