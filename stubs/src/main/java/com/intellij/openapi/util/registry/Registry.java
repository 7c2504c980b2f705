// Stand-in for the host platform's Registry.
package com.intellij.openapi.util.registry;

import standin.host.DeclaredDefaults;

public class Registry {
  private static final java.util.Map<String, String> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

  /** A key's value: set here, else the system property of the key, else the default a plugin.xml declares for it. */
  static String value(String key) {
    String value = VALUES.get(key);
    if (value == null) value = System.getProperty(key);
    if (value == null) value = DeclaredDefaults.registryKey(key);
    return value;
  }

  /** A key's value as a boolean, false when the key has none. */
  public static boolean is(String key) { return Boolean.parseBoolean(value(key)); }

  /** A key's value as a boolean, [defaultValue] when the key has none. */
  public static boolean is(String key, boolean defaultValue) {
    String value = value(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  /** A key's int value ([defaultValue] when it has none), kept between [min] and [max]. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    return Math.max(min, Math.min(max, intValue(key, defaultValue)));
  }

  public static RegistryValue get(String key) { return new RegistryValue(key); }

  private static final java.util.Map<String, java.util.List<RegistryValueListener>> LISTENERS = new java.util.concurrent.ConcurrentHashMap<>();

  static void addListener(String key, RegistryValueListener listener, com.intellij.openapi.Disposable parent) {
    java.util.List<RegistryValueListener> listeners = LISTENERS.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parent, () -> listeners.remove(listener));
  }

  private static void changed(String key) {
    for (RegistryValueListener listener : LISTENERS.getOrDefault(key, java.util.List.of())) listener.afterValueChanged(new RegistryValue(key));
  }

  public static int intValue(String key) {
    String value = value(key);
    if (value == null) throw new java.util.MissingResourceException("no registry key " + key, Registry.class.getName(), key);
    return Integer.parseInt(value.trim());
  }

  public static int intValue(String key, int defaultValue) {
    String value = value(key);
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  public static String stringValue(String key) {
    String value = value(key);
    if (value == null) throw new java.util.MissingResourceException("no registry key " + key, Registry.class.getName(), key);
    return value;
  }

  public static void setValue(String key, boolean value) { setValue(key, String.valueOf(value)); }

  public static void setValue(String key, String value) {
    VALUES.put(key, value);
    changed(key);
  }
}
