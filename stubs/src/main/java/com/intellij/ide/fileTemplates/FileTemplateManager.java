// Stand-in for the host platform's FileTemplateManager.
package com.intellij.ide.fileTemplates;

public abstract class FileTemplateManager {

  /**
   * New per call, unlike the platform's per-project service.
   */
  public static FileTemplateManager getInstance(com.intellij.openapi.project.Project project) { return new FileTemplateManager() { }; }

  /** The properties every template sees; the stand-in host sets none. */
  public java.util.Properties getDefaultProperties() { return new java.util.Properties(); }

  /** The stand-in host has no file templates. */
  public FileTemplate[] getAllJ2eeTemplates() { return new FileTemplate[0]; }

  /** The stand-in host has no file templates. */
  public FileTemplate getJ2eeTemplate(String templateName) {
    throw new UnsupportedOperationException("the stand-in host has no file templates: " + templateName);
  }
}
