/*
 * Declares the custom JPush message permission name as a string constant.
 */
package com.melladex.jyysh;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melladex.jyysh.permission.JPUSH_MESSAGE";
  }
}
