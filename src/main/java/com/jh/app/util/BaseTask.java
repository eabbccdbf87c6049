package com.jh.app.util;

import com.jh.exception.JHException;

/**
 * Work run by ConcurrenceExcutor: prepareTask on the caller's thread, doTask on a worker, then
 * success, or fail with the exception's message, on the main thread.
 */
public abstract class BaseTask {

	/**
	 * ConcurrenceExcutor calls this with no arguments, so params is empty there.
	 */
	public void prepareTask(Void... params) {
	}

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}
}
