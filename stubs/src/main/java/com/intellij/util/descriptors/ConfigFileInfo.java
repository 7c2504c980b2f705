// Stand-in for the host platform's ConfigFileInfo: a descriptor's kind and its URL.
package com.intellij.util.descriptors;

public class ConfigFileInfo {
  private final ConfigFileMetaData metaData;
  private final String url;

  public ConfigFileInfo(ConfigFileMetaData metaData, String url) {
    this.metaData = metaData;
    this.url = url;
  }

  public ConfigFileMetaData getMetaData() { return metaData; }

  public String getUrl() { return url; }
}
