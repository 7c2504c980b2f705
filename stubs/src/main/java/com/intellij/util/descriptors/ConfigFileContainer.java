// Stand-in for the host platform's ConfigFileContainer: the descriptors of a facet.
package com.intellij.util.descriptors;

import java.util.ArrayList;
import java.util.List;

public class ConfigFileContainer {
  private final List<ConfigFile> configFiles = new ArrayList<>();

  public List<ConfigFile> getConfigFiles() { return configFiles; }

  public ConfigFile getConfigFile(ConfigFileMetaData metaData) {
    for (ConfigFile file : configFiles) {
      if (file.getMetaData().equals(metaData)) return file;
    }
    return null;
  }

  public void addConfigFile(ConfigFileInfo info) {
    configFiles.add(new ConfigFile() {
      @Override
      public ConfigFileMetaData getMetaData() { return info.getMetaData(); }

      @Override
      public ConfigFileInfo getInfo() { return info; }
    });
  }
}
