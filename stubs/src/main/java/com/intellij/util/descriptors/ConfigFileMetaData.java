// Stand-in for the host platform's ConfigFileMetaData: a kind of deployment descriptor (title, file name, versions).
package com.intellij.util.descriptors;

public class ConfigFileMetaData {
  private final String title;
  private final String id;
  private final String fileName;
  private final String directoryPath;
  private final ConfigFileVersion[] versions;
  private final boolean optional;

  public ConfigFileMetaData(String title, String id, String fileName, String directoryPath, ConfigFileVersion[] versions,
                            ConfigFileVersion defaultVersion, boolean optional, boolean fileNameFixed, boolean unique) {
    this.title = title;
    this.id = id;
    this.fileName = fileName;
    this.directoryPath = directoryPath;
    this.versions = versions;
    this.optional = optional;
  }

  public String getTitle() { return title; }

  public String getId() { return id; }

  public String getFileName() { return fileName; }

  public String getDirectoryPath() { return directoryPath; }

  public ConfigFileVersion[] getVersions() { return versions; }

  /**
   * Takes the last version, not the constructor's defaultVersion as the host does.
   */
  public ConfigFileVersion getDefaultVersion() { return versions.length == 0 ? null : versions[versions.length - 1]; }

  public boolean isOptional() { return optional; }

  @Override
  public String toString() { return title; }
}
