// Stand-in for the host platform's RegistryManager: reads the registry.
package com.intellij.openapi.util.registry;

public class RegistryManager {
  private static final RegistryManager INSTANCE = new RegistryManager();

  public static RegistryManager getInstance() { return INSTANCE; }

  public static RegistryManager getInstanceAsync() { return INSTANCE; }

  public boolean is(String key) { return Registry.is(key); }

  public RegistryValue get(String key) { return new RegistryValue(key); }

  public int intValue(String key) { return Registry.intValue(key); }

  public int intValue(String key, int defaultValue) { return Registry.intValue(key, defaultValue); }

  public String stringValue(String key) { return Registry.stringValue(key); }
}
