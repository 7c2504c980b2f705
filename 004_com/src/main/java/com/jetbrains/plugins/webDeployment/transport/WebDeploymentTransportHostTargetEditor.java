/*
 * Swing editor for a host target's remote path: a text field whose browse button opens a remote
 * file browser on the host's server. setHost must be called before the button is pressed, because
 * the listener reads the host at click time. The reset and apply methods copy the path between the
 * field and a target object. Generated form code builds the panel and turns '&' markers in the
 * label text into a mnemonic.
 */
package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.DynamicBundle;
import com.intellij.javaee.transport.TransportHost;
import com.intellij.javaee.transport.TransportHostTarget;
import com.intellij.javaee.transport.TransportHostTargetEditor;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.ServerPasswordSafeDeployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;

public class WebDeploymentTransportHostTargetEditor implements TransportHostTargetEditor{
  private JPanel myMainPanel;
  private TextFieldWithBrowseButton.NoPathCompletion myTargetPath;
  private WebDeploymentTransportHost myHost;

  public WebDeploymentTransportHostTargetEditor() {
    $$$setupUI$$$();
    // The listener is attached once here and reads myHost only when the button is clicked, so the
    // host may be set after construction.
    setupTargetPathField(myTargetPath, WDBundle.message("WebDeploymentTransportHostTargetEditor.dialog.title"));
  }

  @Override
  public JPanel getMainPanel() {
    return myMainPanel;
  }
  
  @Override
  public void setHost(TransportHost host) {
    myHost = (WebDeploymentTransportHost)host;
  }

  @Override
  public void resetStateFrom(TransportHostTarget state) {
    // The field shows the target's stored path, which the browse dialog may later overwrite.
    myTargetPath.setText(((WebDeploymentTransportHostTarget)state).getTargetPath());
  }

  @Override
  public void applyStateTo(TransportHostTarget state) {
    ((WebDeploymentTransportHostTarget)state).setTargetPath(myTargetPath.getText());
  }

  private void setupTargetPathField(final TextFieldWithBrowseButton.NoPathCompletion targetPathField, final @Nls String title) {
    targetPathField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Without a server config there is nothing to browse, so the click is ignored.
        final WebServerConfig server = myHost.getServer();
        if (server == null) return;
        final WebServerConfig.RemotePath initialPath = server.getRootPath();
        // The browser starts at the server's root path and receives the host's SSH data, which is
        // non-null only for SFTP hosts.
        final ServerBrowserDialog dialog = new ServerBrowserDialog(targetPathField, new ServerPasswordSafeDeployable(server, myHost.getSshUiData()), title, true, FileTransferConfig.Origin.Default, initialPath);
        if (dialog.showAndGet()) {
          final WebServerConfig.RemotePath path = dialog.getPath();
          if (path != null) {
            // For mounted-folder servers the chosen path is stored relative to the mounted folder
            // in system-dependent form; for example, mount "/mnt/site" and pick "/mnt/site/app/x"
            // gives "app/x" on Unix. Other access types keep the remote path unchanged.
            targetPathField.setText(
              server.getFileTransferConfig().getAccessType() == AccessType.MOUNT
              ? FileUtil.toSystemDependentName(
                FileUtil.getRelativePath(FileUtil.toSystemIndependentName(server.getFileTransferConfig().getMountedFolder()), FileUtil.toSystemIndependentName(path.path), '/'))
              : path.path
            );
          }
        }
      }
    });
  }

  // Builds the form: a path label, the path field and a vertical spacer below.
  private void $$$setupUI$$$() {
    final JPanel panel = new JPanel();
    myMainPanel = panel;
    // The grid has two rows and two columns: the label and the path field share row 0, and the
    // spacer fills row 1 under the label.
    panel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JLabel label = new JLabel();
    $$$loadLabelText$$$(label, DynamicBundle.getBundle("messages/WDBundle", WebDeploymentTransportHostTargetEditor.class)
      .getString("Form.WebDeploymentTransportHostTargetEditor.path.from.root"));
    panel.add(label, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    panel.add(new Spacer(), new GridConstraints(1, 0, 1, 1, 0, 2, 1, 6, null, null, null));
    final TextFieldWithBrowseButton.NoPathCompletion pathField = new TextFieldWithBrowseButton.NoPathCompletion();
    myTargetPath = pathField;
    panel.add(pathField, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 3, null, null, null));
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  // Strips '&' markers from the text; the first marked character becomes the label's mnemonic.
  private void $$$loadLabelText$$$(JLabel label, String text) {
    final StringBuffer buffer = new StringBuffer();
    boolean hasMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int index = 0; index < text.length(); index++) {
      if (text.charAt(index) == '&') {
        // A '&' consumes the next character: a trailing '&' is dropped and "&&" yields one literal
        // '&'; for example "A&&B" becomes "A&B" with no mnemonic, while "&Path" becomes "Path"
        // with mnemonic 'P'.
        index++;
        if (index == text.length()) break;
        if (!hasMnemonic && text.charAt(index) != '&') {
          hasMnemonic = true;
          mnemonic = text.charAt(index);
          // The index refers to the stripped text, so it is the current buffer length rather than
          // the position in the raw string.
          mnemonicIndex = buffer.length();
        }
      }
      buffer.append(text.charAt(index));
    }
    label.setText(buffer.toString());
    if (hasMnemonic) {
      label.setDisplayedMnemonic(mnemonic);
      label.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
