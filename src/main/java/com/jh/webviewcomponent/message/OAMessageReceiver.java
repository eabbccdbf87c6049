/*
 * Keeps one shared receiver that, once registered on a context, listens for a notice action built
 * from the package name and opens a web view for the URL carried in the broadcast. Call
 * registerReceiver before broadcasts are expected and unregisterReceiver on the same context
 * afterwards.
 */
package com.jh.webviewcomponent.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.webviewcomponent.activity.WebViewActivity;

public class OAMessageReceiver extends BroadcastReceiver {

    private static OAMessageReceiver instance;

    private OAMessageReceiver() {
    }

    /**
     * Creates the receiver on the first call and returns that same object afterwards, so register
     * and unregister act on one receiver.
     */
    public static OAMessageReceiver getInstance() {
        if (instance == null) {
            instance = new OAMessageReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is the package name with the suffix appended directly, no separator, and is
        // compared ignoring case.
        if (action.equalsIgnoreCase(context.getPackageName()
                + "com.jh.oaNotice.action")) {
            String url = intent
                    .getStringExtra("com.jh.oaNotice.new");

            // Broadcasts without the extra or with an empty URL are ignored.
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.startActivity(context, url, "");
            }
        }
    }

    /**
     * 描述：注册消息
     *
     * @param context
     */
    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppSystem.getInstance().getPackageName()
                + "com.jh.oaNotice.action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is not exported, so only broadcasts from this app reach
            // it.
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 only senders that hold the app's signature permission reach it.
            context.registerReceiver(this, intentFilter,
                    context.getPackageName() + ".permission.OA_NOTICE", null);
        }
    }

    /**
     * 描述：反注册消息
     *
     * @param context
     */
    public void unregisterReceiver(Context context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(this);
    }
}
