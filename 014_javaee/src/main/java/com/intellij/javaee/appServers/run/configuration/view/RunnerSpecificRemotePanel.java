package com.intellij.javaee.appServers.run.configuration.view;

import com.intellij.execution.configurations.ConfigurationPerRunnerSettings;
import com.intellij.execution.runners.JvmPatchableProgramRunner;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.openapi.options.SettingsEditor;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/** A remote run has nothing to set per runner; the panel says which runner it is for. */
public class RunnerSpecificRemotePanel extends SettingsEditor<ConfigurationPerRunnerSettings> {
  private final JvmPatchableProgramRunner myRunner;

  public RunnerSpecificRemotePanel(JvmPatchableProgramRunner runner) {
    myRunner = runner;
  }

  /**
   * Nothing to reset or apply, since a remote run stores no per-runner settings.
   */
  @Override
  protected void resetEditorFrom(@NotNull ConfigurationPerRunnerSettings s) {
  }

  @Override
  protected void applyEditorTo(@NotNull ConfigurationPerRunnerSettings s) {
  }

  @Override
  protected @NotNull JComponent createEditor() {
    // Shows only a label with the runner's id; the panel has no input fields.
    return new JLabel(AppServersIntegrationBundle.message("label.run.configuration.editor.remote.runner", myRunner.getRunnerId()));
  }
}
