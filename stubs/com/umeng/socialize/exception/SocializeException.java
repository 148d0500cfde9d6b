/*
 * Stand-in for the Umeng social SDK's error (a sign-in/share service: not rebuilt).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SocializeException(String msg) {
		super(msg);
	}
}
