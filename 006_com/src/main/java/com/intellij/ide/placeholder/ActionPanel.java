package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.PluginDescriptorItem;

/** Holds a guard-token array that the licence pages check for null; only the project's own code sets it. */
public class ActionPanel {
  private static PluginDescriptorItem[] markers;

  /**
   * getItems and getMarkers return the same array, null until setMarkers, which stores it without
   * copying.
   */
  public static PluginDescriptorItem[] getItems() {
    return markers;
  }

  public static PluginDescriptorItem[] getMarkers() {
    return markers;
  }

  public static void setMarkers(PluginDescriptorItem[] value) {
    markers = value;
  }
}
