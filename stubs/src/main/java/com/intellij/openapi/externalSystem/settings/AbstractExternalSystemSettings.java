// Stand-in for the host platform's AbstractExternalSystemSettings: a project's linked projects of one external system.
package com.intellij.openapi.externalSystem.settings;

import com.intellij.openapi.project.Project;

public abstract class AbstractExternalSystemSettings<SS extends AbstractExternalSystemSettings<SS, PS, L>, PS extends ExternalProjectSettings,
  L extends ExternalSystemSettingsListener<PS>> {
  private final Project project;

  protected AbstractExternalSystemSettings(Project project) { this.project = project; }

  public Project getProject() { return project; }
}
