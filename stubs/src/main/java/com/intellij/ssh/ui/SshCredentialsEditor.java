// Stand-in for the SSH plug-in's SshCredentialsEditor: fields for host, port, user and password.
package com.intellij.ssh.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.ui.RemoteSdkEditorContainer;
import com.intellij.ssh.config.unified.ErrorMessageAndField;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SshCredentialsEditor implements Disposable {
  private final JTextField myHost = new JTextField();
  private final JTextField myPort = new JTextField("22");
  private final JTextField myUserName = new JTextField();
  private final JPasswordField myPassword = new JPasswordField();
  private final JPanel myPanel = new JPanel(new GridLayout(0, 2));
  private RemoteSdkEditorContainer myContainer;

  public SshCredentialsEditor(Disposable parentDisposable) {
    myPanel.add(new JLabel("Host:"));
    myPanel.add(myHost);
    myPanel.add(new JLabel("Port:"));
    myPanel.add(myPort);
    myPanel.add(new JLabel("User name:"));
    myPanel.add(myUserName);
    myPanel.add(new JLabel("Password:"));
    myPanel.add(myPassword);
  }

  public void setContainer(RemoteSdkEditorContainer container) { myContainer = container; }

  public JComponent getComponent() { return myPanel; }

  public JComponent getPreferredFocusedComponent() { return myHost; }

  public ValidationInfo createValidationInfo(ErrorMessageAndField error) {
    JComponent field = switch (String.valueOf(error.field())) {
      case "port" -> myPort;
      case "username" -> myUserName;
      case "password" -> myPassword;
      default -> myHost;
    };
    return new ValidationInfo(error.errorMessage(), field);
  }

  public ValidationInfo validateConnectionConfigPatch() { return null; }

  public void applyTo(RemoteCredentialsHolder credentials) throws ConfigurationException {
    credentials.setHost(myHost.getText().trim());
    credentials.setUserName(myUserName.getText().trim());
    credentials.setAuthType(AuthType.PASSWORD);
    credentials.setPassword(new String(myPassword.getPassword()));
    credentials.setLiteralPort(myPort.getText().trim());
    if (credentials.getPort() < 0) throw new ConfigurationException("Port is not a number: " + myPort.getText());
  }

  @Override
  public void dispose() { }
}
