// Stand-in for the host platform's ExternalSystemRunConfiguration: a run configuration that runs tasks of an external
// build system in a linked project.
package com.intellij.openapi.externalSystem.service.execution;

import com.intellij.execution.ExecutionTarget;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.externalSystem.model.execution.ExternalSystemTaskExecutionSettings;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public class ExternalSystemRunConfiguration extends RunConfigurationBase<RunProfileState> {
  private ExternalSystemTaskExecutionSettings settings = new ExternalSystemTaskExecutionSettings();

  public ExternalSystemRunConfiguration(ProjectSystemId externalSystemId, Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
    settings.setExternalSystemIdString(externalSystemId.getId());
  }

  public ExternalSystemTaskExecutionSettings getSettings() { return settings; }

  /** Whether the configuration runs on the target; an external system's tasks run anywhere. */
  public boolean canRunOn(ExecutionTarget target) { return true; }

  /** The stand-in host edits no configuration in a dialog. */
  @Override
  public SettingsEditor<? extends RunConfiguration> getConfigurationEditor() { return null; }

  @Override
  public RunProfileState getState(Executor executor, ExecutionEnvironment env) {
    // Debug is always false here, unlike the platform, which runs in debug mode when the executor
    // is the debug one.
    return new ExternalSystemRunnableState(settings, getProject(), false, this, env);
  }

  @Override
  public ExternalSystemRunConfiguration clone() {
    ExternalSystemRunConfiguration copy = (ExternalSystemRunConfiguration)super.clone();
    copy.settings = settings.clone();
    return copy;
  }
}
