package com.jetbrains.plugins.remotesdk;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Messages of the remote SDK plug-in, from messages/RemoteSdkBundle.properties.
 */
public final class RemoteSdkBundle {
  /**
   * Base name of the properties file; message keys must exist in it.
   */
  @NonNls public static final String BUNDLE = "messages.RemoteSdkBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(RemoteSdkBundle.class, BUNDLE);

  private RemoteSdkBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  /**
   * Unlike message, the text is looked up each time the supplier is called, so it follows a later
   * locale change.
   */
  public static @NotNull Supplier<String> messagePointer(@NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
