/*
 * Holds one SMS verification code from the server; it can only be read, through its getter.
 */
package com.melladex.jyysh.bean;

import java.io.Serializable;

/**
 * 短信验证码
 */
public class SmsCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String smscode;

	public String getSmscode() {
		return smscode;
	}
}
