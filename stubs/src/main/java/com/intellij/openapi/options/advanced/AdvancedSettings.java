// Stand-in for the host platform's AdvancedSettings.
package com.intellij.openapi.options.advanced;

public class AdvancedSettings {
  private static final java.util.Map<String, String> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

  /** A setting's value: set here, else the system property of its id, else false. */
  public static boolean getBoolean(String id) { return Boolean.parseBoolean(VALUES.getOrDefault(id, System.getProperty(id, "false"))); }

  public static void setBoolean(String id, boolean value) { VALUES.put(id, String.valueOf(value)); }
}
