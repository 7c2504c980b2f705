package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.subscription.ConfigItem;

/** Guard-token arrays that the licence pages check for null; nothing sets them. */
public class ConfigProvider {
  private static ConfigItem[] items;
  private static PluginDescriptorItem[] descriptors;

  /**
   * Both arrays stay null with no setters here, so every null check on them finds null.
   */
  public static ConfigItem[] getItems() {
    return items;
  }

  public static PluginDescriptorItem[] loadDescriptors() {
    return descriptors;
  }
}
