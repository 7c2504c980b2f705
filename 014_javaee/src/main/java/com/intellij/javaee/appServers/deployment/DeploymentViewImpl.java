package com.intellij.javaee.appServers.deployment;

import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.project.Project;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** Lists each deployment of the configuration with its status, refreshed when a status changes. */
public class DeploymentViewImpl implements DeploymentViewEx {
  private final CommonStrategy myStrategy;
  private final DeploymentManagerEx myManager;
  private final DefaultListModel<String> myModel = new DefaultListModel<>();
  private final JScrollPane myComponent = new JScrollPane(new JList<>(myModel));

  public DeploymentViewImpl(Project project, CommonStrategy strategy, DeploymentManagerEx manager, J2EEServerInstance serverInstance) {
    myStrategy = strategy;
    myManager = manager;
    // The list is filled before the listener is added, so it shows statuses before the first
    // change arrives.
    refresh();
    // The listener may be called off the event thread, so the Swing list model is rebuilt only
    // through invokeLater.
    manager.addDeploymentListener(serverInstance, (deployment, status, configuration) -> SwingUtilities.invokeLater(this::refresh));
  }

  private void refresh() {
    // The list is rebuilt from scratch as one "name: status" row per deployment model; with no
    // settings it stays empty.
    myModel.clear();
    DeploymentSettings settings = myStrategy.getDeploymentSettings();
    if (settings == null) return;
    for (DeploymentModel model : settings.getDeploymentModels()) {
      myModel.addElement(model.getDeploymentSource().getPresentableName() + ": " +
                         myManager.getDeploymentStatus(model, myStrategy).getDescription());
    }
  }

  @Override
  public JComponent getComponent() {
    return myComponent;
  }
}
