package com.jh;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Mends the host, not the project: under Robolectric's SDK 35, LocalActivityManager.startActivity
 * (NormalWebFragment) fails inside this check; no intent here is an SDK sandbox activity's.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxActivityAuthorityShadow {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every intent counts as not a sandbox one, so the start goes ahead.
		return false;
	}
}
