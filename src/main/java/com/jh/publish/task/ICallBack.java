package com.jh.publish.task;

/**
 * The server's answer, or the failure of type T.
 */
public interface ICallBack<T> {

	/**
	 * isSuccess is the server's answer; fail gets the error instead.
	 */
	void success(boolean isSuccess);

	void fail(T error);
}
