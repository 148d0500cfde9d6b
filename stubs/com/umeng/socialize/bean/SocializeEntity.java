/*
 * Stand-in for the Umeng social SDK's entity (a sign-in/share service: not rebuilt): the
 * descriptor a service was made under.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
