/*
 * Builds the panel that lets a remote SDK editor pick an SFTP deployment server and take its
 * connection credentials. The constructor lays out the components, ties the combo to the parent
 * form's lifetime, and wires three listeners: combo changes call deploymentSelected, web-server
 * config changes toggle the "no SFTP server" warning, and SDK scope changes call
 * updateWarningPanel. A selection flows through useDeploymentSettings into
 * setDeploymentCredentials, which stores the holder and refreshes the host labels.
 * validateDeployment is the one level check, and every path that changes the selection uses its
 * result to show or hide the project-level setup panel. Callers call init to load saved
 * credentials and read them back with getDeploymentCredentials.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.DynamicBundle;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.intellij.remote.ui.RemoteSdkEditorForm;
import com.intellij.remote.ui.SdkScopeController;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteCredentialsProducer;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.ui.WebServerCombo;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSdkByDeploymentForm {
  private static final Logger LOG = Logger.getInstance(RemoteSdkByDeploymentForm.class);
  /**
   * Shared holder assigned whenever nothing is selected or the selected server yields no remote
   * credentials.
   */
  private static final WebDeploymentCredentialsHolder DEPLOYMENT_EMPTY_CREDENTIALS = new WebDeploymentCredentialsHolder();
  /**
   * Keeps only servers whose file transfer uses SFTP; the combo hides the rest, and init checks
   * this again before selecting a saved server.
   */
  private static final Condition<WebServerConfig> mySftpServersFilter = (config) -> config.getFileTransferConfig().getAccessType() == AccessType.SFTP;

  private JPanel myDeploymentPanel;
  private JBLabel myDeploymentConfigurationLabel;
  protected WebServerCombo myDeploymentConfigurationsCombo;
  private JLabel myDeploymentHostLabel;
  private JLabel myDeploymentUrl;
  protected JPanel myDeploymentProjectLevelServerSetupPanel;
  /**
   * This and the next three fields are reassigned in the constructor to components owned by the
   * project-level setup form, so they end up pointing at its widgets.
   */
  protected ActionLink myDeploymentMoveServerLink;
  protected HyperlinkLabel myDeploymentLevelWarningLabel;
  protected JBLabel myDeploymentMoveServerLabel;
  protected JPanel myCustomActionPanel;
  private JPanel myDeploymentWarningPanel;
  private JBLabel myDeploymentWarningLabel;

  private final Project myProject;
  /**
   * Only assigned in setDeploymentCredentials, so it stays null until that first runs.
   */
  private WebDeploymentCredentialsHolder myDeploymentCredentials;
  private final DeploymentProjectLevelSetupForm myDeploymentProjectLevelSetupForm;
  @NotNull private final RemoteSdkEditorForm myParentForm;

  public RemoteSdkByDeploymentForm(@Nullable Project project, @NotNull RemoteSdkEditorForm parentForm) {
    myProject = project;
    myParentForm = parentForm;

    // Must run first: it creates the combo and panels that every following line uses.
    $$$setupUI$$$();

    // The combo is disposed together with the parent form.
    Disposer.register(parentForm.getDisposable(), myDeploymentConfigurationsCombo);

    List<WebServerConfig> serverList = RemoteSdkUtil.getSftpServerList(myProject);
    myDeploymentWarningLabel.setIcon(UIUtil.getBalloonWarningIcon());
    // The warning shows only when the project has no SFTP server at all.
    myDeploymentWarningPanel.setVisible(serverList.isEmpty());
    // Hidden until a selected server fails validateDeployment.
    myDeploymentProjectLevelServerSetupPanel.setVisible(false);

    myDeploymentConfigurationsCombo.setProject(project);
    myDeploymentConfigurationsCombo.setWebServerFilter(mySftpServersFilter);
    myDeploymentConfigurationsCombo.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        deploymentSelected();
      }
    });

    // The connection is bound to the parent form's disposable, so the subscription ends with the
    // form; each server config change recomputes whether any SFTP server is left.
    ApplicationManager.getApplication().getMessageBus().connect(parentForm.getDisposable())
      .subscribe(WebDeploymentTopics.WEB_SERVER_CONFIGS, () -> {
        boolean showWarning = RemoteSdkUtil.getSftpServerList(myProject).isEmpty();
        myDeploymentWarningPanel.setVisible(showWarning);
      });

    // Both callbacks put the affected server back into the combo; only the copy path calls
    // deploymentSelected explicitly.
    myDeploymentProjectLevelSetupForm = new DeploymentProjectLevelSetupForm(
      project,
      parentForm.getBundleAccessor(),
      new DeploymentProjectLevelSetupForm.Listener() {
      @Override
      public void onConfigCopied(@NotNull WebServerConfig global) {
        setupDeploymentCombo(global);
        deploymentSelected(); // update credentials for the selected server
      }

      @Override
      public void onConfigMoved(@NotNull WebServerConfig movedServer) {
        setupDeploymentCombo(movedServer);
      }
    }, parentForm.getSdkScopeController());
    myDeploymentProjectLevelServerSetupPanel.setLayout(new BorderLayout());
    myDeploymentProjectLevelServerSetupPanel.add(myDeploymentProjectLevelSetupForm.getMainPanel(), BorderLayout.CENTER);

    // The setup form owns these components; the fields are repointed to them so they refer to what
    // is actually displayed.
    myDeploymentMoveServerLink = myDeploymentProjectLevelSetupForm.getDeploymentMoveServerLink();
    myDeploymentLevelWarningLabel = myDeploymentProjectLevelSetupForm.getDeploymentLevelWarningLabel();
    myDeploymentMoveServerLabel = myDeploymentProjectLevelSetupForm.getDeploymentMoveServerLabel();
    myCustomActionPanel = myDeploymentProjectLevelSetupForm.getCustomActionPanel();

    setupDeploymentCombo(defaultDeploymentConfig(project));

    // A scope switch can change validateDeployment's result, so the panel is refreshed, but only
    // while the parent reports a consistent state for the deployment credentials type.
    parentForm.getSdkScopeController().addListener(() -> {
      if (parentForm.isSdkInConsistentState(WebDeploymentCredentialsType.getInstance())) {
        updateWarningPanel();
      }
    });
  }

  /**
   * Picks the server to preselect: the project's default server if it uses SFTP, otherwise the
   * first SFTP server in the default group, otherwise the first server in the SFTP list, or null
   * if that list is empty. Example: the default is a group holding an FTP server and then an SFTP
   * server B, so the loop skips the first and returns B.
   */
  private WebServerConfig defaultDeploymentConfig(@Nullable Project project) {
    if (project != null) {
      final PublishConfig config = PublishConfig.getInstance(project);
      final Pair<WebServerGroupingWrap, WebServerConfig> defaultServerOrGroup = config.findDefaultServerOrGroup();
      if (defaultServerOrGroup != null) {
        if (defaultServerOrGroup.second != null && defaultServerOrGroup.second.getAccessType() == AccessType.SFTP) {
          return defaultServerOrGroup.second;
        }
        else if (defaultServerOrGroup.first != null) {
          final List<WebServerConfig> servers = defaultServerOrGroup.first.getServers();
          for (WebServerConfig server : servers) {
            if (server.getAccessType() == AccessType.SFTP) {
              return server;
            }
          }
        }
      }
    }
    // Also the only path taken when the project is null.
    List<WebServerConfig> serverList = RemoteSdkUtil.getSftpServerList(myProject);
    return serverList.isEmpty() ? null : serverList.get(0);
  }

  /**
   * The form keeps a new holder filled from cred rather than cred itself, and sets it even when
   * the saved server no longer exists. If the saved id resolves to an SFTP server, that server is
   * selected and validated. Otherwise the saved id and name are put back into the combo as an
   * entry, the setup panel is hidden and a warning is logged.
   */
  public void init(@NotNull WebDeploymentCredentialsHolder cred) {
    setDeploymentCredentials(new WebDeploymentCredentialsHolder().copyFrom(cred));
    final WebServerConfig server = GroupedServersConfigManager.getInstance(myProject).findServer(cred.getWebServerConfigId());
    // A server that exists but is not SFTP is handled like a missing one, since the combo filter
    // would not list it.
    if (server != null && mySftpServersFilter.value(server)) {
      myDeploymentConfigurationsCombo.selectServer(server);
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(server.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(server)));
    }
    else {
      myDeploymentConfigurationsCombo.resetToServerOrGroup(new ServerOrGroup().setServer(cred.getWebServerConfigId(),
                                                                                         cred.getWebServerConfigName()));
      myDeploymentProjectLevelServerSetupPanel.setVisible(false);
      LOG.warn("Can not find selected deployment server: " + cred.getWebServerConfigName());
    }
  }

  public JPanel getMainPanel() {
    return myDeploymentPanel;
  }

  @NotNull
  public JBLabel getNavigatableLabel() {
    return myDeploymentConfigurationLabel;
  }

  /**
   * Delegates to CreateRemoteSdkUIUtil with the parent form's status panel and validator, so the
   * host labels and validation status are updated in one place.
   */
  private void updateCredentials(@Nullable RemoteCredentials credentials, @NotNull JLabel hostLabel, @NotNull JLabel hostUrl) {
    CreateRemoteSdkUIUtil.useReferencedCredentials(myProject, myParentForm.getStatusPanel(), myParentForm.getValidator(),
                                                   credentials, hostLabel, hostUrl, null);
  }

  public WebDeploymentCredentialsHolder getDeploymentCredentials() {
    return myDeploymentCredentials;
  }

  /**
   * Runs on every combo change and after a global server is copied into the project.
   */
  public void deploymentSelected() {
    useDeploymentSettings(myDeploymentConfigurationsCombo.getSelectedServer());
  }

  /**
   * For a server, first syncs the setup form's server id and the panel's visibility, then wraps
   * the helper's credentials with the server's id and name. A null server or null credentials
   * falls through to the shared empty holder.
   */
  private void useDeploymentSettings(@Nullable WebServerConfig config) {
    if (config != null) {
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(config.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(config)));
      RemoteCredentials credentials = WebDeploymentCredentialHelper.getRemoteCredentials(config, myProject);
      if (credentials != null) {
        setDeploymentCredentials(new WebDeploymentCredentialsHolder(config.getId(), config.getName(), credentials));
        return;
      }
    }
    setDeploymentCredentials(DEPLOYMENT_EMPTY_CREDENTIALS);
  }

  /**
   * The host labels are filled from credentials looked up again by server id through
   * RemoteCredentialsProducer, not from the credentials inside the holder.
   */
  private void setDeploymentCredentials(WebDeploymentCredentialsHolder deploymentCredentials) {
    myDeploymentCredentials = deploymentCredentials;
    RemoteCredentials sshCredentials = RemoteCredentialsProducer.getCredentialsBySftpServerId(myProject, myDeploymentCredentials.getWebServerConfigId());
    updateCredentials(sshCredentials, myDeploymentHostLabel, myDeploymentUrl);
  }

  /**
   * Called at the start of $$$setupUI$$$ so the combo exists before it is placed in the grid.
   */
  protected void createUIComponents() {
    myDeploymentConfigurationsCombo = new WebServerCombo(true, -1, false, false);
  }

  /**
   * A null server clears the combo and leaves the setup panel's visibility as it was.
   */
  private void setupDeploymentCombo(@Nullable WebServerConfig configToSelect) {
    if (configToSelect == null) {
      myDeploymentConfigurationsCombo.resetToServerOrGroup(null);
    }
    else {
      myDeploymentConfigurationsCombo.resetToServerOrGroup(new ServerOrGroup().setServer(configToSelect));
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(configToSelect.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(validateDeployment(configToSelect)));
    }
  }

  @Nullable
  public ValidationInfo validate() {
    final WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    if (server == null) {
      return new ValidationInfo(RemoteSdkBundle.message("dialog.message.deployment.configuration.not.selected"), myDeploymentConfigurationsCombo);
    }
    final String deploymentError = validateDeployment(server);
    if (StringUtil.isNotEmpty(deploymentError)) {
      return new ValidationInfo(deploymentError, myDeploymentConfigurationsCombo);
    }
    return null;
  }

  @Nullable
  public @NlsContexts.DialogMessage String validateDeployment(@NotNull WebServerConfig server) {
    SdkScopeController sdkScopeController = myParentForm.getSdkScopeController();
    if (!sdkScopeController.isProjectLevel() && server.isProjectLevel()) {
      if (!sdkScopeController.isProjectLevelSupported()) {
        return RemoteSdkBundle.message("dialog.message.project.level.deployment.servers.are.not.currently.supported.please.create.one.using.any.two.links.above");
      }
      return RemoteSdkBundle.message("remote.interpreter.deployment.level.incompatibility.error");
    }
    return null;
  }

  /**
   * With nothing selected, the setup panel keeps its current visibility.
   */
  public void updateWarningPanel() {
    final WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    if (server != null) {
      final String error = validateDeployment(server);
      myDeploymentProjectLevelSetupForm.setWebServerConfigId(server.getId());
      myDeploymentProjectLevelServerSetupPanel.setVisible(StringUtil.isNotEmpty(error));
    }
  }

  /**
   * Same check as validate, but returns the bare message and null when nothing is selected.
   */
  public String getValidationError() {
    final WebServerConfig server = myDeploymentConfigurationsCombo.getSelectedServer();
    return  server != null ? validateDeployment(server) : null;
  }

  public JComponent getPreferredFocusedComponent() {
    return myDeploymentConfigurationsCombo;
  }
  /**
   * Lays out an outer panel holding myDeploymentPanel above a vertical spacer. myDeploymentPanel
   * is a 4x3 grid with the SFTP warning in row 0, the configuration label and combo in row 1, the
   * host label and URL in row 2, and the project-level setup panel in row 3.
   */
  private void $$$setupUI$$$() {
    createUIComponents();
    JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1));
    myDeploymentPanel = new JPanel();
    myDeploymentPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
    panel1.add(myDeploymentPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myDeploymentConfigurationLabel = new JBLabel();
    $$$loadLabelText$$$(myDeploymentConfigurationLabel, DynamicBundle.getBundle("messages/RemoteSdkBundle", RemoteSdkByDeploymentForm.class).getString("label.deployment.configuration"));
    myDeploymentPanel.add(myDeploymentConfigurationLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDeploymentPanel.add(myDeploymentConfigurationsCombo, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDeploymentHostLabel = new JLabel();
    $$$loadLabelText$$$(myDeploymentHostLabel, DynamicBundle.getBundle("messages/RemoteSdkBundle", RemoteSdkByDeploymentForm.class).getString("label.deployment.host.url"));
    myDeploymentPanel.add(myDeploymentHostLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    myDeploymentPanel.add(panel2, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myDeploymentUrl = new JLabel();
    myDeploymentUrl.setText("");
    panel2.add(myDeploymentUrl, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
    // A fixed 7-pixel spacer indents the URL from the host label.
    panel2.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(7, -1), null, new Dimension(7, -1)));
    myDeploymentProjectLevelServerSetupPanel = new JPanel();
    myDeploymentProjectLevelServerSetupPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
    myDeploymentPanel.add(myDeploymentProjectLevelServerSetupPanel, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myDeploymentWarningPanel = new JPanel();
    myDeploymentWarningPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    myDeploymentPanel.add(myDeploymentWarningPanel, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myDeploymentWarningLabel = new JBLabel();
    $$$loadLabelText$$$(myDeploymentWarningLabel, DynamicBundle.getBundle("messages/RemoteSdkBundle", RemoteSdkByDeploymentForm.class).getString("label.create.sftp.deployment.server.to.configure.connection.credentials.and.path.mappings"));
    myDeploymentWarningPanel.add(myDeploymentWarningLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
    myDeploymentWarningPanel.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    final com.intellij.uiDesigner.core.Spacer spacer3 = new com.intellij.uiDesigner.core.Spacer();
    panel1.add(spacer3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    // Lets the label's mnemonic move focus to the combo.
    myDeploymentConfigurationLabel.setLabelFor(myDeploymentConfigurationsCombo);
  }

  /**
   * @noinspection ALL
   */
  private void $$$loadLabelText$$$(JLabel component, String text) {
    // Strips ampersand markers from the text. The first single ampersand marks the next character
    // as the mnemonic, "&&" yields a literal "&", and a trailing "&" is dropped. Example: "&Host"
    // gives "Host" with mnemonic 'H' at index 0; "A&&B" gives "A&B" with no mnemonic.
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) break;
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          // The index is counted in the stripped output, so any ampersands removed earlier are
          // already excluded.
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
