package com.intellij.javaee;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** Messages of the Java EE framework support: {@code messages/J2EEBundle.properties}. */
public final class J2EEBundle {
  /**
   * The bundle base name is resolved through the class loader of J2EEBundle.
   */
  private static final DynamicBundle INSTANCE = new DynamicBundle(J2EEBundle.class, "messages.J2EEBundle");

  /**
   * Only static access, no instances.
   */
  private J2EEBundle() {
  }

  public static @Nls String message(@NonNls String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
