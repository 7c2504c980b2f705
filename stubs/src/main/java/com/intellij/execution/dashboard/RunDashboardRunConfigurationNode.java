// Stand-in for the host platform's RunDashboardRunConfigurationNode: a run configuration in the Services view.
package com.intellij.execution.dashboard;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.util.UserDataHolder;

public interface RunDashboardRunConfigurationNode extends UserDataHolder {
  RunnerAndConfigurationSettings getConfigurationSettings();

  /** The descriptor of the configuration's running (or last) process; null when it never ran. */
  RunContentDescriptor getDescriptor();
}
