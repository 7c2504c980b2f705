// Stand-in for the host platform's LocatableConfigurationBase: a run configuration that can name itself after what it runs.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class LocatableConfigurationBase<T> extends RunConfigurationBase<T> implements LocatableConfiguration {
  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  @Override
  public String suggestedName() { return null; }
}
