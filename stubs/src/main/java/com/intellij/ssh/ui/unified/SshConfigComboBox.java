// Stand-in for the SSH plug-in's SshConfigComboBox: chooses one of the SSH configurations.
package com.intellij.ssh.ui.unified;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.util.Pair;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

public class SshConfigComboBox extends JPanel {
  private final Project myProject;
  private final SshConfigVisibility myVisibility;
  private final ComboBox<SshConfig> myComboBox = new ComboBox<>();

  public SshConfigComboBox(Project project, Disposable parentDisposable, SshConfigVisibility visibility) {
    super(new BorderLayout());
    myProject = project;
    myVisibility = visibility;
    add(myComboBox, BorderLayout.CENTER);
  }

  public ComboBox<SshConfig> getComboBox() { return myComboBox; }

  /** Loads the configurations this chooser offers, keeping the selection. */
  public void reload() {
    SshConfig selected = getSelectedSshConfig();
    SshConfigManager manager = SshConfigManager.getInstance(myVisibility == SshConfigVisibility.Project ? myProject : null);
    myComboBox.setModel(new DefaultComboBoxModel<>(manager.getConfigs().toArray(new SshConfig[0])));
    select(selected);
  }

  public void select(SshConfig config) {
    if (config == null) {
      myComboBox.setSelectedItem(null);
      return;
    }
    for (int i = 0; i < myComboBox.getItemCount(); i++) {
      SshConfig item = myComboBox.getItemAt(i);
      if (item == config || (item.getId() != null && item.getId().equals(config.getId()))) {
        myComboBox.setSelectedIndex(i);
        return;
      }
    }
  }

  public void selectConfig(SshConfig config) { select(config); }

  public SshConfig getSelectedSshConfig() { return (SshConfig)myComboBox.getSelectedItem(); }

  public Pair<SshUiData, String> getSelectedUiDataAndName() {
    SshConfig config = getSelectedSshConfig();
    return config == null ? null : Pair.create(new SshUiData(config), config.getName());
  }

  public void setTextFieldPreferredWidth(int columns) {
    myComboBox.setPreferredSize(new Dimension(columns * 8, myComboBox.getPreferredSize().height));
  }

  public void addActionListener(ActionListener listener) { myComboBox.addActionListener(listener); }
}
