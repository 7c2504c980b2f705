// Stand-in for the host platform's RunDashboardCustomizer (extension point runDashboardCustomizer): changes how run
// configurations are shown in the Services view.
package com.intellij.execution.dashboard;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.util.Key;

import java.util.Map;

public abstract class RunDashboardCustomizer {
  /** The links of a node's text and what clicking each does. */
  public static final Key<Map<String, Runnable>> NODE_LINKS = Key.create("RunDashboardNodeLink");

  public abstract boolean isApplicable(RunnerAndConfigurationSettings settings, RunContentDescriptor descriptor);

  /** Changes the node's presentation; true when this customizer took the node. */
  public boolean updatePresentation(PresentationData presentation, RunDashboardRunConfigurationNode node) { return false; }
}
