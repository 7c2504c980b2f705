// Stand-in for the Spring Boot plug-in's SpringBootModelConfigFileContributor: one per kind of configuration file.
package com.intellij.spring.boot.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileTypes.FileType;

public abstract class SpringBootModelConfigFileContributor {
  public static final ExtensionPointName<SpringBootModelConfigFileContributor> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.boot.modelConfigFileContributor");

  private final FileType fileType;

  protected SpringBootModelConfigFileContributor(FileType fileType) { this.fileType = fileType; }

  public FileType getFileType() { return fileType; }
}
