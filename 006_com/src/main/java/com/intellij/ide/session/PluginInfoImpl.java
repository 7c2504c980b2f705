package com.intellij.ide.session;

import com.intellij.openapi.extensions.PluginId;
import com.intellij.util.Producer;
import java.util.Date;

/** A plug-in's information as given. */
public class PluginInfoImpl implements PluginInfo {
  private final String name;
  private final PluginId pluginId;
  private final String version;
  private final Date releaseDate;
  private final int downloadCount;
  private final boolean enabled;
  private final Producer<Boolean> producer;

  public PluginInfoImpl(String name, PluginId pluginId, String version, Date releaseDate, int downloadCount, boolean enabled, Producer<Boolean> producer) {
    this.name = name;
    this.pluginId = pluginId;
    this.version = version;
    this.releaseDate = releaseDate;
    this.downloadCount = downloadCount;
    this.enabled = enabled;
    this.producer = producer;
  }

  @Override
  public String getPluginName(long key) {
    return name;
  }

  @Override
  public PluginId getPluginId(long key) {
    return pluginId;
  }

  @Override
  public String getVersion(long key) {
    return version;
  }

  @Override
  public Date getReleaseDate(short keyHigh, char keyMid, int keyLow) {
    return releaseDate;
  }

  @Override
  public int getDownloadCount(short keyHigh, char keyMid, int keyLow) {
    return downloadCount;
  }

  @Override
  public boolean isEnabled(short keyHigh, char keyMid, int keyLow) {
    return enabled;
  }
}
