package com.intellij.javaee.oss;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** Messages shared by the server integrations: {@code messages/AppServersCommonBundle.properties}. */
public final class AppServersCommonBundle {
  /**
   * The bundle name uses dots for the resource path under messages/.
   */
  private static final DynamicBundle INSTANCE = new DynamicBundle(AppServersCommonBundle.class, "messages.AppServersCommonBundle");

  /**
   * Static access only; no instances.
   */
  private AppServersCommonBundle() {
  }

  public static @Nls String getText(@NonNls String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
