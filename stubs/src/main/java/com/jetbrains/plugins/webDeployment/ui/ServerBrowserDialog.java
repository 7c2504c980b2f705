// Stand-in for the web deployment plug-in's ServerBrowserDialog: asks for a path on the server.
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ServerBrowserDialog extends DialogWrapper {
  private final JTextField myPathField = new JTextField(40);

  /**
   * deployable, foldersOnly and origin are ignored; the path is typed into a field, not browsed on
   * the server.
   */
  public ServerBrowserDialog(Project project, Deployable deployable, String title, boolean foldersOnly, FileTransferConfig.Origin origin,
                             WebServerConfig.RemotePath initialPath) {
    super(project);
    setUp(title, initialPath);
  }

  public ServerBrowserDialog(Component parent, Deployable deployable, String title, boolean foldersOnly, FileTransferConfig.Origin origin,
                             WebServerConfig.RemotePath initialPath) {
    super(parent, true);
    setUp(title, initialPath);
  }

  private void setUp(String title, WebServerConfig.RemotePath initialPath) {
    setTitle(title);
    if (initialPath != null) myPathField.setText(initialPath.path);
    init();
  }

  @Override
  protected JComponent createCenterPanel() { return myPathField; }

  /** The chosen path, or null when none was entered. */
  public WebServerConfig.RemotePath getPath() {
    String text = myPathField.getText().trim();
    return text.isEmpty() ? null : new WebServerConfig.RemotePath(text);
  }
}
