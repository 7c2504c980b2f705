// Stand-in for the host platform's ConfigFile: a deployment descriptor of a facet.
package com.intellij.util.descriptors;

import com.intellij.openapi.vfs.VirtualFile;

public interface ConfigFile {
  ConfigFileMetaData getMetaData();

  ConfigFileInfo getInfo();

  default String getUrl() { return getInfo().getUrl(); }

  default VirtualFile getVirtualFile() { return null; }

  default boolean isValid() { return getVirtualFile() != null && getVirtualFile().isValid(); }
}
