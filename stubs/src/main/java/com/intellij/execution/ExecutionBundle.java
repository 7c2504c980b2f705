// Stand-in for the host platform's ExecutionBundle: messages of the run machinery (messages/ExecutionBundle.properties).
package com.intellij.execution;

import com.intellij.DynamicBundle;

public final class ExecutionBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(ExecutionBundle.class, "messages.ExecutionBundle");

  private ExecutionBundle() { }

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
