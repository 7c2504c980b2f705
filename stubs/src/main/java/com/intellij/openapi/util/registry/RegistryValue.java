// Stand-in for the host platform's RegistryValue: one key of the registry.
package com.intellij.openapi.util.registry;

public class RegistryValue {
  private final String key;

  public RegistryValue(String key) { this.key = key; }

  public String getKey() { return key; }

  /** Calls [listener] after each change of the value, until [parent] is disposed. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parent) { Registry.addListener(key, listener, parent); }

  public boolean asBoolean() { return Registry.is(key); }

  public String asString() { return Registry.stringValue(key); }

  public void setValue(boolean value) { Registry.setValue(key, value); }

  public void setValue(String value) { Registry.setValue(key, value); }

  @Override
  public String toString() { return key + "=" + Registry.value(key); }
}
