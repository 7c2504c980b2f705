/*
 * Declares read access to plugin metadata, where each query takes either one long key or a key
 * split into short, char and int parts. The four default methods report no homepage, available,
 * not blocked and not excluded. Two static factories build an instance, either from explicit
 * values plus a Boolean producer or by wrapping an IdeaPluginDescriptor.
 */
package com.intellij.ide.session;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.Producer;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PluginInfo {
  @NlsSafe
  String getPluginName(long key);


  @NotNull PluginId getPluginId(long key);


  String getVersion(long key);


  /**
   * May return null, so callers must handle a missing release date.
   */
  @Nullable 
  Date getReleaseDate(short keyHigh, char keyMid, int keyLow);


  int getDownloadCount(short keyHigh, char keyMid, int keyLow);


  boolean isEnabled(short keyHigh, char keyMid, int keyLow);


    /**
     * Implementations that have no homepage can rely on this null result.
     */
    default @Nullable String getHomepage(long key) {
        return null;
    }

  default boolean isAvailable(long key) {
    return true;
  }


  default boolean isBlocked(long key) {
    return false;
  }

    default boolean isExcluded(long key) {
        return false;
    }

  static PluginInfo create(
    String name,
    PluginId pluginId,
    String version,
    Date releaseDate,
    int downloadCount,
    boolean enabled,
    Producer<Boolean> producer
  ) {
    return new PluginInfoImpl(name, pluginId, version, releaseDate, downloadCount, enabled, producer);
  }

  static PluginInfo fromDescriptor(IdeaPluginDescriptor descriptor) {
    return new DescriptorInfo(descriptor);
  }

}
