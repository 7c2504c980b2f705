// Stand-in for the host platform's ConfigurationContext: the run configuration that fits where the user is, and
// its project.
package com.intellij.execution.actions;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

public class ConfigurationContext {
  private final Project project;
  private final RunnerAndConfigurationSettings configuration;

  public ConfigurationContext() { this(null, null); }

  public ConfigurationContext(Project project, RunnerAndConfigurationSettings configuration) {
    this.project = project;
    this.configuration = configuration;
  }

  public Project getProject() { return project; }

  public RunnerAndConfigurationSettings getConfiguration() { return configuration; }
}
