package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.DynamicBundle;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.help.HelpManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.ui.BundleAccessor;
import com.intellij.remote.ui.SdkScopeController;
import com.intellij.ui.HyperlinkAdapter;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.scale.JBUIScale;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.JBUI;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A form representing deployment server level incompatibility message and available solutions:
 * create/move server to IDE settings.
 */
public class DeploymentProjectLevelSetupForm {

  private static final Logger LOG = Logger.getInstance(DeploymentProjectLevelSetupForm.class);

  private JPanel myMainPanel;

  private JPanel myDeploymentProjectLevelServerSetupPanel;
  private HyperlinkLabel myDeploymentLevelWarningLabel;
  private ActionLink myDeploymentCreateAppLevelSeverLink;
  private JBLabel myDeploymentCreateAppLevelLabel;
  private ActionLink myDeploymentMoveServerLink;
  private JBLabel myDeploymentMoveServerLabel;

  private JPanel myCustomActionPanel;

  @Nullable
  private Project myProject;
  @NotNull
  private final Listener myListener;
  @Nullable
  private String myWebServerConfigId;
  @Nullable
  private final BundleAccessor myBundleAccessor;
  @NotNull
  private final SdkScopeController mySdkScopeController;

  public DeploymentProjectLevelSetupForm(@Nullable Project project,
                                         @Nullable BundleAccessor bundleAccessor,
                                         @NotNull Listener listener,
                                         @NotNull SdkScopeController sdkScopeController) {
    myProject = project;
    myBundleAccessor = bundleAccessor;
    myListener = listener;
    mySdkScopeController = sdkScopeController;

    $$$setupUI$$$();
    String projectLevelTooltip = RemoteSdkBundle.message("created.deployment.server.will.be.visible.for.all.projects");

    myDeploymentCreateAppLevelLabel.setToolTipText(projectLevelTooltip);
    myDeploymentCreateAppLevelSeverLink.setToolTipText(projectLevelTooltip);

    projectLevelTooltip = RemoteSdkBundle.message("deployment.server.will.be.visible.for.all.projects");

    myDeploymentMoveServerLink.setToolTipText(projectLevelTooltip);
    myDeploymentMoveServerLabel.setToolTipText(projectLevelTooltip);

    myDeploymentProjectLevelServerSetupPanel.setBorder(JBUI.Borders.emptyTop(JBUIScale.scale(10)));

    configureDeploymentLevelWarning();

    if (bundleAccessor != null) {
      myDeploymentMoveServerLink.setText(StringUtil.notNullize(bundleAccessor.messageOrNull("remote.interpreter.move.server.action.link"),
                                                               RemoteSdkBundle.message("move")));
      myDeploymentMoveServerLabel.setText(StringUtil.notNullize(bundleAccessor.messageOrNull("remote.interpreter.move.server.label"),
                                                                RemoteSdkBundle.message("label.this.server.to.ide.settings")));
    }

    if (sdkScopeController.isProjectLevelSupported()) {
      configureMoveInterpreterAction();
    }
  }

  private void configureDeploymentLevelWarning() {
    String incompatibilityMessageFromBundle = myBundleAccessor == null
                                              ? null
                                              : myBundleAccessor.messageOrNull(
                                                        "remote.interpreter.deployment.level.incompatibility");

    final String labelText;
    if (incompatibilityMessageFromBundle != null) {
      labelText = incompatibilityMessageFromBundle;
    }
    else {
      @Nls String entityName = myBundleAccessor == null
                               ? null
                               : myBundleAccessor.messageOrNull("remote.interpreter.entity.name");
      entityName = StringUtil.notNullize(entityName, RemoteSdkBundle.message("sentence.remote.sdk"));
      labelText = RemoteSdkBundle.message("link.label.saved.in.href.ide.settings.so.it.needs.deployment.server", entityName);
    }

    myDeploymentLevelWarningLabel.setHtmlText(labelText);
    myDeploymentLevelWarningLabel.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      protected void hyperlinkActivated(@NotNull HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          HelpManager.getInstance().invokeHelp("concepts.project.settings");
        }
      }
    });
  }

  private void configureMoveInterpreterAction() {
    String tooltipText = RemoteSdkBundle.message("remote.interpreter.move.interpreter.tooltip");

    ActionLink createLink = new ActionLink(
      RemoteSdkBundle.message("remote.interpreter.move.interpreter.action.link"), e-> {
        mySdkScopeController.setProjectLevel(true);
    });

    createLink.setToolTipText(tooltipText);
    myCustomActionPanel.add(createLink);

    JBLabel label = new JBLabel(RemoteSdkBundle.message("remote.interpreter.move.interpreter.label"));

    label.setToolTipText(tooltipText);
    myCustomActionPanel.add(label);
  }

  protected void createUIComponents() {
    myDeploymentCreateAppLevelSeverLink = new ActionLink(RemoteSdkBundle.message("action.link.create"),
                                                         e -> {
                                                           final GroupedServersConfigManager configManager =
                                                             GroupedServersConfigManager.getInstance(myProject);
                                                           final WebServerConfig config =
                                                             configManager.findServer(myWebServerConfigId);

                                                           LOG.assertTrue(config != null,
                                                                          "Server with id " + myWebServerConfigId + " not found");
                                                           LOG.assertTrue(config.isProjectLevel(), "IDE-level server with actions shown");

                                                           final WebServerConfig clone = config.cloneWithNewIdAndCredentials();

                                                           clone.setIsProjectLevel(false);
                                                           clone.setName("Copy of project-level server '" + clone.getName() + "'");
                                                           configManager.setUniqueName(clone);

                                                           PublishConfig publishConfig =
                                                             PublishConfig.getInstance(myProject == null
                                                                                       ? ProjectManager.getInstance().getDefaultProject()
                                                                                       : myProject);
                                                           List<ExcludedPath> currentExcludedPaths = publishConfig.getExcludedPaths(config.getId());
                                                           publishConfig.setExcludedPaths(clone.getId(), currentExcludedPaths);
                                                           List<DeploymentPathMapping> currentPathMappings = publishConfig.getPathMappings(config.getId());
                                                           publishConfig.setPathMappings(clone.getId(), currentPathMappings);

                                                           configManager.addServer(clone);
                                                           myListener.onConfigCopied(clone);
                                                         }
    );

    myDeploymentMoveServerLink = new ActionLink(
      RemoteSdkBundle.message("action.link.move"), e -> {
        final GroupedServersConfigManager configManager = GroupedServersConfigManager.getInstance(myProject);
        final WebServerConfig config = configManager.findServer(myWebServerConfigId);

        LOG.assertTrue(config != null, "Server with id " + myWebServerConfigId + " not found");
        LOG.assertTrue(config.isProjectLevel(), "IDE-level server with actions shown");

        final WebServerConfig movedServer = configManager.moveServer(config);

        myListener.onConfigMoved(movedServer);
      });
  }

  @NotNull
  public JPanel getMainPanel() {
    return myMainPanel;
  }

  @NotNull
  public JPanel getCustomActionPanel() { return myCustomActionPanel; }

  @NotNull
  public ActionLink getDeploymentMoveServerLink() { return myDeploymentMoveServerLink; }

  @NotNull
  public HyperlinkLabel getDeploymentLevelWarningLabel() { return myDeploymentLevelWarningLabel; }

  @NotNull
  public JBLabel getDeploymentMoveServerLabel() { return myDeploymentMoveServerLabel; }

  public void setWebServerConfigId(@Nullable String webServerConfigId) {
    myWebServerConfigId = webServerConfigId;
  }

  public void setProject(@Nullable Project project) {
    myProject = project;
  }

  public interface Listener {
    void onConfigCopied(@NotNull WebServerConfig serverConfig);
    void onConfigMoved(@NotNull WebServerConfig serverConfig);
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    createUIComponents();
    myMainPanel = new JPanel();
    myMainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myDeploymentProjectLevelServerSetupPanel = new JPanel();
    myDeploymentProjectLevelServerSetupPanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myMainPanel.add(myDeploymentProjectLevelServerSetupPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    myDeploymentLevelWarningLabel = new HyperlinkLabel();
    myDeploymentProjectLevelServerSetupPanel.add(myDeploymentLevelWarningLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myDeploymentProjectLevelServerSetupPanel.add(panel1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 1, false));
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    panel1.add(panel2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    loadButtonText(myDeploymentCreateAppLevelSeverLink, DynamicBundle.getBundle("messages/RemoteSdkBundle", DeploymentProjectLevelSetupForm.class).getString("action.link.create"));
    panel2.add(myDeploymentCreateAppLevelSeverLink);
    myDeploymentCreateAppLevelLabel = new JBLabel();
    loadLabelText(myDeploymentCreateAppLevelLabel, DynamicBundle.getBundle("messages/RemoteSdkBundle", DeploymentProjectLevelSetupForm.class).getString("copy.of.this.deployment.server.in.ide.settings"));
    panel2.add(myDeploymentCreateAppLevelLabel);
    final JPanel panel3 = new JPanel();
    panel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    panel1.add(panel3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    loadButtonText(myDeploymentMoveServerLink, DynamicBundle.getBundle("messages/RemoteSdkBundle", DeploymentProjectLevelSetupForm.class).getString("action.link.move"));
    panel3.add(myDeploymentMoveServerLink);
    myDeploymentMoveServerLabel = new JBLabel();
    loadLabelText(myDeploymentMoveServerLabel, DynamicBundle.getBundle("messages/RemoteSdkBundle", DeploymentProjectLevelSetupForm.class).getString("label.this.server.to.ide.settings"));
    panel3.add(myDeploymentMoveServerLabel);
    myCustomActionPanel = new JPanel();
    myCustomActionPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    panel1.add(myCustomActionPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    final Spacer spacer1 = new Spacer();
    myDeploymentProjectLevelServerSetupPanel.add(spacer1, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() { return myMainPanel; }

  /** @noinspection ALL */
  private void loadLabelText( JLabel component, String text ) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for( int i = 0; i < text.length(); i++ ) {
      if( text.charAt( i ) == '&' ) {
        i++;
        if( i == text.length() ) break;
        if( !haveMnemonic && text.charAt(i) != '&' ) {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append( text.charAt(i) );
    }
    component.setText( result.toString() );
    if( haveMnemonic ) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

  /** @noinspection ALL */
  private void loadButtonText( AbstractButton component, String text ) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for( int i = 0; i < text.length(); i++ ) {
      if( text.charAt( i ) == '&' ) {
        i++;
        if( i == text.length() ) break;
        if( !haveMnemonic && text.charAt(i) != '&' ) {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append( text.charAt(i) );
    }
    component.setText(result.toString());
    if( haveMnemonic ) {
      component.setMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

}
