// Stand-in for the host platform's Registry.
package com.intellij.openapi.util.registry;

public class Registry {
  private static final java.util.Map<String, String> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

  /** A key's value: set here, else the system property of the key, else false. */
  public static boolean is(String key) { return Boolean.parseBoolean(VALUES.getOrDefault(key, System.getProperty(key, "false"))); }

  public static void setValue(String key, boolean value) { VALUES.put(key, String.valueOf(value)); }
}
