// Stand-in for the host platform's AdvancedSettings.
package com.intellij.openapi.options.advanced;

import standin.host.DeclaredDefaults;

public class AdvancedSettings {
  private static final java.util.Map<String, String> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

  /** A setting's value: set here, else the system property of its id, else the default a plugin.xml declares for it. */
  private static String value(String id) {
    String value = VALUES.get(id);
    if (value == null) value = System.getProperty(id);
    if (value == null) value = DeclaredDefaults.advancedSetting(id);
    return value;
  }

  /**
   * An undeclared id gives false here; the platform throws for a setting nobody declared.
   */
  public static boolean getBoolean(String id) { return Boolean.parseBoolean(value(id)); }

  public static void setBoolean(String id, boolean value) { VALUES.put(id, String.valueOf(value)); }

  public static int getInt(String id) {
    String value = value(id);
    if (value == null) throw new java.util.MissingResourceException("no advanced setting " + id, AdvancedSettings.class.getName(), id);
    return Integer.parseInt(value.trim());
  }

  public static void setInt(String id, int value) { VALUES.put(id, String.valueOf(value)); }

  public static String getString(String id) { return value(id); }
}
