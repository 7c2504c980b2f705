package com.intellij.javaee.appServers;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** Messages of the application-server integration: {@code messages/AppServersIntegrationBundle.properties}. */
public final class AppServersIntegrationBundle {
  /**
   * The base name uses dots like a class name and has to match
   * messages/AppServersIntegrationBundle.properties.
   */
  @NonNls public static final String BUNDLE = "messages.AppServersIntegrationBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(AppServersIntegrationBundle.class, BUNDLE);

  private AppServersIntegrationBundle() {
  }

  /**
   * The params fill the message's numbered placeholders in order.
   */
  public static @Nls String message(@NonNls String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
