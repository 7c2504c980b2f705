// Stand-in for the host platform's PropertiesComponent.
package com.intellij.ide.util;

public abstract class PropertiesComponent {
  private static final PropertiesComponent APPLICATION = new PropertiesComponent() { };
  private static final java.util.Map<com.intellij.openapi.project.Project, PropertiesComponent> PROJECTS = new java.util.concurrent.ConcurrentHashMap<>();

  /**
   * Values live in memory only; the host keeps them across restarts.
   */
  private final java.util.Map<String, String> myValues = new java.util.concurrent.ConcurrentHashMap<>();

  public static PropertiesComponent getInstance() { return APPLICATION; }

  public static PropertiesComponent getInstance(com.intellij.openapi.project.Project project) {
    return PROJECTS.computeIfAbsent(project, p -> new PropertiesComponent() { });
  }

  public String getValue(String name) { return myValues.get(name); }

  public void setValue(String name, String value) {
    if (value == null) myValues.remove(name);
    else myValues.put(name, value);
  }

  public void setValue(String name, boolean value) { setValue(name, String.valueOf(value)); }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = getValue(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public boolean getBoolean(String name) { return getBoolean(name, false); }

  /** Stores the value, or removes the entry when the value equals the default. */
  public void setValue(String name, String value, String defaultValue) {
    if (value == null || value.equals(defaultValue)) myValues.remove(name);
    else setValue(name, value);
  }
}
