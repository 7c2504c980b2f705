// Stand-in for the host's persistence plug-in: FrameworksDataBundle, its messages.
package com.intellij.javaee.utils.persistence.data;

import java.text.MessageFormat;
import java.util.Map;

public final class FrameworksDataBundle {
  private static final Map<String, String> MESSAGES = Map.of(
    "required.parameters", "Required parameters: {0}");

  public static String message(String key, Object... params) {
    return MessageFormat.format(MESSAGES.getOrDefault(key, key), params);
  }
}
