package com.intellij.javaee.oss.cloud.server.config;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

/** An editor of cloud server settings of type T, set up with the project and the settings' domain D. */
public abstract class CloudConfigEditor<T, D> extends SettingsEditor<T> {
  /**
   * Sets the editor up with the project and the settings' domain.
   */
  public abstract void init(Project project, D domain);
}
