package com.intellij.javaee.appServers.deployment.ui;

import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentSettings;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.DeploymentSettingsImpl;
import com.intellij.javaee.appServers.run.configuration.view.JavaeeRunConfigurationEditorContext;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.packaging.artifacts.Artifact;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/** The Deployment tab: one check box for each artifact that the server can deploy. */
public class DeploymentSettingsPanel extends SettingsEditor<CommonStrategy> {
  private final Map<Artifact, JCheckBox> myBoxes = new LinkedHashMap<>();

  public DeploymentSettingsPanel(CommonStrategy configuration, DeploymentProvider provider, JavaeeRunConfigurationEditorContext context) {
    // Only artifacts the provider can deploy get a box, and the set is fixed when the panel is
    // built, so artifacts added later do not appear.
    List<Artifact> artifacts = DeploymentManagerEx.getInstanceEx(context.getProject()).getSupportedArtifacts(provider);
    for (Artifact artifact : artifacts) {
      myBoxes.put(artifact, new JCheckBox(artifact.getName()));
    }
  }

  @Override
  protected void resetEditorFrom(@NotNull CommonStrategy s) {
    DeploymentSettings settings = s.getDeploymentSettings();
    // A box is checked when the configuration already deploys its artifact; with no settings every
    // box is cleared.
    myBoxes.forEach((artifact, box) -> box.setSelected(settings != null && settings.getModel(artifact) != null));
  }

  @Override
  protected void applyEditorTo(@NotNull CommonStrategy s) {
    // Only DeploymentSettingsImpl can add and remove artifacts, so any other settings are left
    // unchanged.
    if (!(s.getDeploymentSettings() instanceof DeploymentSettingsImpl settings)) return;
    myBoxes.forEach((artifact, box) -> {
      if (box.isSelected()) {
        settings.addArtifact(artifact);
      }
      else {
        settings.removeArtifact(artifact);
      }
    });
  }

  @Override
  protected @NotNull JComponent createEditor() {
    // One column, with one row per box in artifact order.
    JPanel panel = new JPanel(new GridLayout(0, 1));
    myBoxes.values().forEach(panel::add);
    return panel;
  }
}
