// Stand-in for the host platform's ExternalSystemManager: what the platform needs to know of one external build
// system (its id, settings, project resolver and task manager); an extension point.
package com.intellij.openapi.externalSystem;

import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.externalSystem.model.settings.ExternalSystemExecutionSettings;
import com.intellij.openapi.externalSystem.service.project.ExternalSystemProjectResolver;
import com.intellij.openapi.externalSystem.settings.AbstractExternalSystemLocalSettings;
import com.intellij.openapi.externalSystem.settings.AbstractExternalSystemSettings;
import com.intellij.openapi.externalSystem.settings.ExternalProjectSettings;
import com.intellij.openapi.externalSystem.settings.ExternalSystemSettingsListener;
import com.intellij.openapi.externalSystem.task.ExternalSystemTaskManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.util.Function;

public interface ExternalSystemManager<ProjectSettings extends ExternalProjectSettings,
  SettingsListener extends ExternalSystemSettingsListener<ProjectSettings>,
  Settings extends AbstractExternalSystemSettings<Settings, ProjectSettings, SettingsListener>,
  LocalSettings extends AbstractExternalSystemLocalSettings<?>,
  ExecutionSettings extends ExternalSystemExecutionSettings> {

  com.intellij.openapi.extensions.ExtensionPointName<ExternalSystemManager<?, ?, ?, ?, ?>> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.externalSystemManager");

  ProjectSystemId getSystemId();

  Function<Project, Settings> getSettingsProvider();

  Function<Project, LocalSettings> getLocalSettingsProvider();

  /** The settings of a run of a task in the project at the path. */
  Function<Pair<Project, String>, ExecutionSettings> getExecutionSettingsProvider();

  Class<? extends ExternalSystemProjectResolver<ExecutionSettings>> getProjectResolverClass();

  Class<? extends ExternalSystemTaskManager<ExecutionSettings>> getTaskManagerClass();

  com.intellij.openapi.fileChooser.FileChooserDescriptor getExternalProjectDescriptor();

  /** Adds what a separate process that runs the system's code needs. */
  void enhanceRemoteProcessing(com.intellij.execution.configurations.SimpleJavaParameters parameters) throws com.intellij.execution.ExecutionException;
}
