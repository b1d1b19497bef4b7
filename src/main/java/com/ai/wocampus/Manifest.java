/*
 * Declares one custom permission name string, kept as a compile-time constant.
 */
package com.ai.wocampus;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ai.wocampus.permission.JPUSH_MESSAGE";
  }
}
