// Stand-in for the host platform's ConfigFile: a deployment descriptor of a facet.
package com.intellij.util.descriptors;

import com.intellij.openapi.vfs.VirtualFile;

public interface ConfigFile {
  ConfigFileMetaData getMetaData();

  ConfigFileInfo getInfo();

  default String getUrl() { return getInfo().getUrl(); }

  default VirtualFile getVirtualFile() { return null; }

  default boolean isValid() { return getVirtualFile() != null && getVirtualFile().isValid(); }

  /** The descriptor as an XML file, or null when it is missing; the stand-in host parses no XML, so the file has no syntax tree. */
  default com.intellij.psi.xml.XmlFile getXmlFile() {
    VirtualFile file = getVirtualFile();
    if (file == null) return null;
    class DescriptorXmlFile extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.psi.xml.XmlFile {
      @Override
      public VirtualFile getVirtualFile() { return file; }

      @Override
      public String getName() { return file.getName(); }
    }
    return new DescriptorXmlFile();
  }
}
