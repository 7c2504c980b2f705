// Stand-in for the web deployment plug-in's WebServerCombo: chooses a deployment server.
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.util.Condition;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.awt.BorderLayout;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WebServerCombo extends JPanel implements Disposable {
  private final ComboBox<WebServerConfig> myCombo = new ComboBox<>();
  private Project myProject;
  private Condition<WebServerConfig> myFilter = s -> true;

  /**
   * withGroups, maxWidth, withNone and withDefault are ignored here, so no group, none or default
   * entry is ever listed.
   */
  public WebServerCombo(boolean withGroups, int maxWidth, boolean withNone, boolean withDefault) {
    super(new BorderLayout());
    add(myCombo, BorderLayout.CENTER);
  }

  public void setProject(Project project) { myProject = project; }

  public void setWebServerFilter(Condition<WebServerConfig> filter) { myFilter = filter; }

  public void addChangeListener(ChangeListener listener) { myCombo.addActionListener(e -> listener.stateChanged(new ChangeEvent(this))); }

  /** Reloads the servers that pass the filter and selects the given one by id. */
  public void resetToServerOrGroup(ServerOrGroup serverOrGroup) {
    DefaultComboBoxModel<WebServerConfig> model = new DefaultComboBoxModel<>();
    for (WebServerConfig server : GroupedServersConfigManager.getInstance(myProject).getFlattenedServers()) {
      if (myFilter.value(server)) model.addElement(server);
    }
    model.setSelectedItem(null);
    if (serverOrGroup != null) {
      for (int i = 0; i < model.getSize(); i++) {
        if (Objects.equals(model.getElementAt(i).getId(), serverOrGroup.getServerId())) model.setSelectedItem(model.getElementAt(i));
      }
    }
    myCombo.setModel(model);
  }

  public void selectServer(WebServerConfig server) { resetToServerOrGroup(new ServerOrGroup().setServer(server)); }

  public WebServerConfig getSelectedServer() { return (WebServerConfig)myCombo.getSelectedItem(); }

  @Override
  public void dispose() { }
}
