package com.intellij.reactivestreams;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class ReactiveStreamsBundle {
  @NonNls
  private static final String BUNDLE = "messages.ReactiveStreamsBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(ReactiveStreamsBundle.class, BUNDLE);

  /**
   * The params fill the message's {0}, {1} placeholders in order.
   */
  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  /**
   * Not instantiated; only the static message is used.
   */
  private ReactiveStreamsBundle() {
  }
}
