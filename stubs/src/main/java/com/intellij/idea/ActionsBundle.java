// Stand-in for the host platform's ActionsBundle: the texts of the platform's actions (stubs/src/main/resources/messages/ActionsBundle.properties).
package com.intellij.idea;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class ActionsBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(ActionsBundle.class, "messages.ActionsBundle");

  private ActionsBundle() { }

  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }

  public static Supplier<String> messagePointer(String key, Object... params) { return INSTANCE.getLazyMessage(key, params); }
}
