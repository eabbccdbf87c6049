package com.jh.common.login;

/**
 * Stand-in for the sign-in service, which belongs to the login component outside this program.
 * No user is signed in until a run or a test calls setLoginUserId.
 */
public class ILoginService {
	private static final ILoginService instance = new ILoginService();
	private String loginUserId;

	public static ILoginService getIntance() {
		return instance;
	}

	public boolean isUserLogin() {
		return loginUserId != null;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	/**
	 * Signs userId in; null signs out.
	 */
	public void setLoginUserId(String userId) {
		loginUserId = userId;
	}
}
