package com.jh.templateinterface.event;

import android.content.Context;

/**
 * A menu item that a template hands on: object is the item, clas the activity that shows its
 * fragment, context where that activity starts.
 */
public class ClickEvent {
	private Context context;
	private Object object;
	private Class<?> clas;

	/**
	 * tag and what are not kept; context, object and clas stay null until their setters run.
	 */
	public ClickEvent(String tag, int what) {
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Class<?> getClas() {
		return clas;
	}

	public void setClas(Class<?> clas) {
		this.clas = clas;
	}
}
