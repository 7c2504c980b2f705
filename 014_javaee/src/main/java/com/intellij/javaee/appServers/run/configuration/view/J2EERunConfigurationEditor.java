package com.intellij.javaee.appServers.run.configuration.view;

import com.intellij.diagnostic.logging.LogConfigurationPanel;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManager;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

/** The Server tab: which server, the URL opened in a browser, the remote host and port, and the server model's own editor. */
public class J2EERunConfigurationEditor extends SettingsEditor<CommonStrategy> {
  private final CommonStrategy myConfiguration;
  private final JavaeeRunConfigurationEditorContext myContext;
  private final JComboBox<ApplicationServer> myServers = new JComboBox<>();
  private final JCheckBox myOpenInBrowser = new JCheckBox(AppServersIntegrationBundle.message("checkbox.run.configuration.editor.open.in.browser"));
  private final JTextField myUrl = new JTextField();
  private final JTextField myHost = new JTextField();
  private final JTextField myPort = new JTextField();
  private final SettingsEditor<CommonStrategy> myServerEditor;

  public J2EERunConfigurationEditor(CommonStrategy configuration, LogConfigurationPanel<CommonStrategy> logConfigurationPanel,
                                    JavaeeRunConfigurationEditorContext context) {
    myConfiguration = configuration;
    myContext = context;
    // May be null; every use below checks it before touching the server model's editor.
    myServerEditor = configuration.getServerSpecificEditor();
  }

  @Override
  protected void resetEditorFrom(@NotNull CommonStrategy s) {
    // The list is rebuilt on every reset, so it shows only the servers of the current integration.
    myServers.removeAllItems();
    for (ApplicationServer server : ApplicationServersManager.getInstance().getApplicationServers(s.getIntegration())) {
      myServers.addItem(server);
    }
    // If the configured server is not in the list, the first item added stays selected, and an
    // apply would store that server.
    myServers.setSelectedItem(s.getApplicationServer());
    myOpenInBrowser.setSelected(s.getSettingsBean().OPEN_IN_BROWSER);
    myUrl.setText(s.getUrlToOpenInBrowser());
    myHost.setText(s.getSettingsBean().HOST);
    myPort.setText(String.valueOf(s.getSettingsBean().PORT));
    if (myServerEditor != null) myServerEditor.resetFrom(s);
  }

  @Override
  protected void applyEditorTo(@NotNull CommonStrategy s) throws ConfigurationException {
    s.setApplicationServer((ApplicationServer)myServers.getSelectedItem());
    s.getSettingsBean().OPEN_IN_BROWSER = myOpenInBrowser.isSelected();
    s.setUrlToOpenInBrowser(myUrl.getText());
    // Host and port are read only for a remote run; a local run keeps its stored values.
    if (!s.isLocal()) {
      s.getSettingsBean().HOST = myHost.getText().trim();
      try {
        // A non-numeric port, blank text included, stops the apply with a message. The server,
        // browser settings and host set above stay applied, and the server model's editor is not
        // applied.
        s.getSettingsBean().PORT = Integer.parseInt(myPort.getText().trim());
      }
      catch (NumberFormatException e) {
        throw new ConfigurationException(AppServersIntegrationBundle.message("exception.text.port.is.not.a.number", myPort.getText()));
      }
    }
    // The server model's editor applies last, so it sees the common settings already changed.
    if (myServerEditor != null) myServerEditor.applyTo(s);
  }

  @Override
  protected @NotNull JComponent createEditor() {
    // Two columns: each label or checkbox is followed by its field.
    JPanel panel = new JPanel(new GridLayout(0, 2));
    panel.add(new JLabel(AppServersIntegrationBundle.message("label.run.configuration.editor.application.server")));
    panel.add(myServers);
    panel.add(myOpenInBrowser);
    panel.add(myUrl);
    // Decided once, when the component is built; switching between local and remote later neither
    // adds nor removes the host and port fields.
    if (!myConfiguration.isLocal()) {
      panel.add(new JLabel(AppServersIntegrationBundle.message("label.run.configuration.editor.host")));
      panel.add(myHost);
      panel.add(new JLabel(AppServersIntegrationBundle.message("label.run.configuration.editor.port")));
      panel.add(myPort);
    }
    if (myServerEditor != null) panel.add(myServerEditor.getComponent());
    return panel;
  }
}
