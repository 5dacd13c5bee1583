/*
 * Exposes a single permission name as a string constant, grouped under a nested permission class.
 */
package com.galdenix.fitness;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.android.rr.bosshelper.permission.JPUSH_MESSAGE";
  }
}
