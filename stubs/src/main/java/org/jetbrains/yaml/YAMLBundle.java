// Stand-in for the YAML plug-in's YAMLBundle: its messages.
package org.jetbrains.yaml;

import java.util.Map;

public final class YAMLBundle {
  private static final Map<String, String> MESSAGES = Map.of("YamlKeyCompletionInsertHandler.insert.value", "Insert value");

  private YAMLBundle() { }

  /**
   * This stub ignores params and gives back unknown keys as they are; the real bundle reads a
   * properties file and fills in placeholders.
   */
  public static String message(String key, Object... params) { return MESSAGES.getOrDefault(key, key); }
}
