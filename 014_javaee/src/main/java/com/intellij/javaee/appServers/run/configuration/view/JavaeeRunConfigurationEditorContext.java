package com.intellij.javaee.appServers.run.configuration.view;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;

/** What the editors of one run configuration share: their group, the configuration factory and the project. */
public class JavaeeRunConfigurationEditorContext {
  private final SettingsEditorGroup<CommonStrategy> myGroup;
  private final ConfigurationFactory myFactory;
  private final Project myProject;

  /**
   * Stores the three objects as given, without copies or null checks, so every editor that shares
   * this context sees the same group, factory and project.
   */
  public JavaeeRunConfigurationEditorContext(SettingsEditorGroup<CommonStrategy> group, ConfigurationFactory factory, Project project) {
    myGroup = group;
    myFactory = factory;
    myProject = project;
  }

  public SettingsEditorGroup<CommonStrategy> getGroup() {
    return myGroup;
  }

  public ConfigurationFactory getFactory() {
    return myFactory;
  }

  public Project getProject() {
    return myProject;
  }
}
