// Stand-in for the host platform's ConfigFileContainer: the descriptors of a facet.
package com.intellij.util.descriptors;

import java.util.ArrayList;
import java.util.List;

public class ConfigFileContainer {
  private final List<ConfigFile> configFiles = new ArrayList<>();

  private final java.util.List<ConfigFileListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public void addListener(ConfigFileListener listener, com.intellij.openapi.Disposable parentDisposable) {
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public List<ConfigFile> getConfigFiles() { return configFiles; }

  public ConfigFile getConfigFile(ConfigFileMetaData metaData) {
    for (ConfigFile file : configFiles) {
      if (file.getMetaData().equals(metaData)) return file;
    }
    return null;
  }

  public void addConfigFile(ConfigFileInfo info) {
    ConfigFile added = new ConfigFile() {
      @Override
      public ConfigFileMetaData getMetaData() { return info.getMetaData(); }

      @Override
      public ConfigFileInfo getInfo() { return info; }

      @Override
      public com.intellij.openapi.vfs.VirtualFile getVirtualFile() {
        return com.intellij.openapi.vfs.VirtualFileManager.getInstance().findFileByUrl(info.getUrl());
      }
    };
    configFiles.add(added);
    for (ConfigFileListener listener : listeners) listener.configFileAdded(added);
  }
}
