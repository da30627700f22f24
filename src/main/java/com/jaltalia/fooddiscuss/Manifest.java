/*
 * Holds the app's custom permission name as a constant.
 */
package com.jaltalia.fooddiscuss;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jaltalia.fooddiscuss.permission.JPUSH_MESSAGE";
  }
}
