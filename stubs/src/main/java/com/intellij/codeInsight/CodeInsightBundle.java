// Stand-in for the host platform's CodeInsightBundle: its messages.
package com.intellij.codeInsight;

import java.text.MessageFormat;
import java.util.Map;

public final class CodeInsightBundle {
  /**
   * Holds one message; the platform's bundle has many.
   */
  private static final Map<String, String> MESSAGES = Map.of(
    "message.navigation.is.not.available.here.during.index.update", "Navigation is not available here during index update");

  public static String message(String key, Object... params) { return MessageFormat.format(MESSAGES.getOrDefault(key, key), params); }
}
