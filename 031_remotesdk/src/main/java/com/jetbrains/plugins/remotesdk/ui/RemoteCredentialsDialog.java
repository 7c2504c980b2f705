/*
 * Shows an SSH credentials editor in a modal dialog and checks what the user enters by turning it
 * into a credentials holder and verifying that holder. The constructor creates the editor and ties
 * it to the dialog's disposable before init() runs. doValidate first verifies the credentials. If
 * verification finds nothing, it falls back to the editor's own connection-config validation.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.Disposer;
import com.intellij.remote.ui.RemoteSdkEditorContainer;
import com.intellij.ssh.config.unified.ErrorMessageAndField;
import com.intellij.ssh.ui.SshCredentialsEditor;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder;

import java.util.concurrent.TimeoutException;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

public class RemoteCredentialsDialog extends DialogWrapper implements RemoteSdkEditorContainer {
  private final SshCredentialsEditor myEditor;

  public RemoteCredentialsDialog(@Nullable Project project) {
    super(project);
    // The editor must exist before init() below, because init() builds the content through
    // createCenterPanel, which reads myEditor.
    myEditor = new SshCredentialsEditor(getDisposable());
    myEditor.setContainer(this);
    Disposer.register(getDisposable(), myEditor);
    setTitle(WDBundle.message("credentials.dialog.title"));
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return myEditor.getComponent();
  }

  @Nullable
  @Override
  public JComponent getPreferredFocusedComponent() {
    return myEditor.getPreferredFocusedComponent();
  }

  @Nullable
  @Override
  protected ValidationInfo doValidate() {
    ErrorMessageAndField error = null;
    try {
      // A TimeoutException leaves error null, so a timed-out check falls through to
      // validateConnectionConfigPatch.
      error = createCredentials().verify(true, WDBundle.message("credentials.dialog.access.type"), true, 0, true);
    }
    catch (TimeoutException e) {
      // do nothing
    }
    if (error != null) {
      return myEditor.createValidationInfo(error);
    }
    return myEditor.validateConnectionConfigPatch();
  }

  public RemoteCredentialsVerifiableHolder createCredentials() {
    final RemoteCredentialsVerifiableHolder result = new RemoteCredentialsVerifiableHolder();
    try {
      // A ConfigurationException is swallowed, so callers always receive a holder, even when the
      // editor's values could not be applied.
      myEditor.applyTo(result);
    }
    catch (ConfigurationException e) {
      // ignore it
    }
    return result;
  }

  @Override
  public void updateSize() {
    // Reached through the RemoteSdkEditorContainer that the constructor hands to the editor;
    // pack() resizes the dialog to fit its content.
    pack();
  }
}
