// Stand-in for the host's microservices plug-in: MicroservicesBundle, its messages (stubs/src/main/resources/messages/MicroservicesBundle.properties).
package com.intellij.microservices;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class MicroservicesBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(MicroservicesBundle.class, "messages.MicroservicesBundle");

  private MicroservicesBundle() { }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }

  public static Supplier<String> messagePointer(String key, Object... params) { return INSTANCE.getLazyMessage(key, params); }
}
