// Stand-in for the host platform's AbstractExternalSystemSettings: a project's linked projects of one external system.
package com.intellij.openapi.externalSystem.settings;

import com.intellij.openapi.project.Project;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractExternalSystemSettings<SS extends AbstractExternalSystemSettings<SS, PS, L>, PS extends ExternalProjectSettings,
  L extends ExternalSystemSettingsListener<PS>> {
  private final Project project;
  private final Map<String, PS> linkedProjects = new TreeMap<>();

  protected AbstractExternalSystemSettings(Project project) { this.project = project; }

  public Project getProject() { return project; }

  public Collection<PS> getLinkedProjectsSettings() { return linkedProjects.values(); }

  public PS getLinkedProjectSettings(String linkedProjectPath) { return linkedProjects.get(linkedProjectPath); }

  public void linkProject(PS settings) { linkedProjects.put(settings.getExternalProjectPath(), settings); }
}
