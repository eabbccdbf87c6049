package com.jh.exception;

public class JHException extends Exception {

	public JHException() {
	}

	public JHException(String message) {
		super(message);
	}
}
