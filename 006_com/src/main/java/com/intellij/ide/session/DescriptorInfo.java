package com.intellij.ide.session;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import java.util.Date;

/** A plug-in's information as its descriptor gives it: its id (also its name) and whether it is enabled. */
public class DescriptorInfo implements PluginInfo {
  private final IdeaPluginDescriptor descriptor;

  public DescriptorInfo(IdeaPluginDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  @Override
  public String getPluginName(long key) {
    return descriptor.getPluginId().getIdString();
  }

  @Override
  public PluginId getPluginId(long key) {
    return descriptor.getPluginId();
  }

  @Override
  public String getVersion(long key) {
    return null;
  }

  @Override
  public Date getReleaseDate(short keyHigh, char keyMid, int keyLow) {
    return null;
  }

  @Override
  public int getDownloadCount(short keyHigh, char keyMid, int keyLow) {
    return 0;
  }

  @Override
  public boolean isEnabled(short keyHigh, char keyMid, int keyLow) {
    return descriptor.isEnabled();
  }
}
