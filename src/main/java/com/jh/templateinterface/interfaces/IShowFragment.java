package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * A component's fragment for what a menu item passes it, or null.
 */
public interface IShowFragment {

	/**
	 * Callers must handle a null return, which means no fragment for these extras.
	 */
	Fragment getFragment(String extras);
}
