// Stand-in for the host platform's RunManagerImpl: the project's run manager (a project service), with the icons of
// its configurations.
package com.intellij.execution.impl;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public class RunManagerImpl extends RunManager {
  private final Project project;

  public RunManagerImpl(Project project, kotlinx.coroutines.CoroutineScope coroutineScope,
                        com.intellij.configurationStore.StreamProvider sharedStreamProvider) {
    super(project);
    this.project = project;
  }

  public Project getProject() { return project; }

  public static RunManagerImpl getInstanceImpl(Project project) { return (RunManagerImpl)RunManager.getInstance(project); }

  /** The icon of the configuration's type; the live mark is added by the managers that know what runs. */
  public Icon getConfigurationIcon(RunnerAndConfigurationSettings settings, boolean withLiveIndicator) {
    com.intellij.execution.configurations.ConfigurationFactory factory = settings.getFactory();
    Icon icon = factory == null || factory.getType() == null ? null : factory.getType().getIcon();
    // withLiveIndicator is ignored here; the platform's manager marks the icon of a configuration
    // that is running.
    return icon == null ? com.intellij.util.ui.EmptyIcon.ICON_16 : icon;
  }
}
