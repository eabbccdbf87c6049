/*
 * Adds nothing to BaseActivity; it inherits the loading dialog and the task helpers.
 */
package com.jh.common.collect;

import com.jh.app.util.BaseActivity;

public class BaseCollectFragmentActivity extends BaseActivity {
}
