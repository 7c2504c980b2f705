// Stand-in for the host platform's AbstractExternalSystemLocalSettings: what a project keeps locally of one external
// system (not shared with others).
package com.intellij.openapi.externalSystem.settings;

import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.project.Project;

public abstract class AbstractExternalSystemLocalSettings<State> {
  private final ProjectSystemId externalSystemId;
  private final Project project;

  protected AbstractExternalSystemLocalSettings(ProjectSystemId externalSystemId, Project project) {
    this.externalSystemId = externalSystemId;
    this.project = project;
  }

  public ProjectSystemId getExternalSystemId() { return externalSystemId; }

  public Project getProject() { return project; }
}
