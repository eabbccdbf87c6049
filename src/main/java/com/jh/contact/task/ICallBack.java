package com.jh.contact.task;

public interface ICallBack<T> {

	void success(T result);

	void fail(T result);
}
