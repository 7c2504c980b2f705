/*
 * Looks up localized message text for the Reactor support in the "messages.ReactorCoreBundle"
 * resource bundle, either at once or as a deferred supplier. Both methods go through one
 * DynamicBundle held in a static field.
 */
package com.intellij.reactivestreams.reactor;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class ReactorCoreBundle {
  @NonNls
  private static final String BUNDLE = "messages.ReactorCoreBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(ReactorCoreBundle.class, BUNDLE);

  public static @Nls
  String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                                              Object @NotNull ... params) {
    // Returns a Supplier, so the text is resolved each time get() is called rather than now, which
    // suits constants created before any message is shown.
    return INSTANCE.getLazyMessage(key, params);
  }


  /**
   * The private constructor keeps the class usable only through its static methods.
   */
  private ReactorCoreBundle() {
  }
}
