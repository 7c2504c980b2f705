// Stand-in for the host platform's PluginId.
package com.intellij.openapi.extensions;

public class PluginId {
  private static final java.util.Map<String, PluginId> IDS = new java.util.concurrent.ConcurrentHashMap<>();

  private final String myIdString;

  private PluginId(String idString) { myIdString = idString; }

  public static PluginId getId(String idString) { return IDS.computeIfAbsent(idString, PluginId::new); }

  /** The id if it was made before, else null. */
  public static PluginId findId(String idString) { return IDS.get(idString); }

  public String getIdString() { return myIdString; }

  @Override
  public String toString() { return myIdString; }
}
