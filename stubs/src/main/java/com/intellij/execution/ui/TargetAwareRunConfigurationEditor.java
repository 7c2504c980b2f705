// Stand-in for the host platform's TargetAwareRunConfigurationEditor: an editor that follows the run's target.
package com.intellij.execution.ui;

public interface TargetAwareRunConfigurationEditor {
  void targetChanged(String targetName);
}
