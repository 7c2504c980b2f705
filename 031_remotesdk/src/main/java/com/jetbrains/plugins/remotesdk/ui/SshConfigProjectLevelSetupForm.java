package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.help.HelpManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.ui.BundleAccessor;
import com.intellij.remote.ui.SdkScopeController;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.intellij.ssh.ui.unified.SshUiData;
import com.intellij.ui.HyperlinkAdapter;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.scale.JBUIScale;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.JBUI;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SshConfigProjectLevelSetupForm {
  private static final Logger LOG = Logger.getInstance(SshConfigProjectLevelSetupForm.class);

  private JPanel myMainPanel;
  private JPanel myProjectLevelSshConfigSetupPanel;
  private HyperlinkLabel mySshLevelWarningLabel;
  private HyperlinkLabel myMoveSshConfigLink;
  private HyperlinkLabel myMoveInterpreterLink;

  @Nullable private Project myProject;

  @NotNull private final Listener myListener;
  @Nullable private String mySshConfigName;
  @Nullable private final BundleAccessor myBundleAccessor;
  @NotNull private final SdkScopeController mySdkScopeController;

  public SshConfigProjectLevelSetupForm(@Nullable Project project,
                                        @Nullable BundleAccessor bundleAccessor,
                                        @NotNull Listener listener,
                                        @NotNull SdkScopeController sdkScopeController) {
    myProject = project;
    myBundleAccessor = bundleAccessor;
    myListener = listener;
    mySdkScopeController = sdkScopeController;
    $$$setupUI$$$();
    myProjectLevelSshConfigSetupPanel.setBorder(JBUI.Borders.emptyTop(JBUIScale.scale(10)));
    configureSshLevelWarning();
    configureMoveSshConfigAction(bundleAccessor);
    configureMoveInterpreterAction(sdkScopeController.isProjectLevelSupported());
  }

  private void configureSshLevelWarning() {
    String warningMessage;

    // Try to get custom message from bundle accessor
    String customMessage = myBundleAccessor == null ? null :
                           myBundleAccessor.messageOrNull("remote.interpreter.ssh.level.incompatibility");
    if (customMessage != null) {
      warningMessage = customMessage;
    }
    else {
      // Try to get InterpreterEntity name from bundle accessor
      String message = myBundleAccessor == null ? null :
                               myBundleAccessor.messageOrNull("remote.interpreter.entity.name");

      // Create the default message, with the entity name falling back to the generic remote SDK name
      warningMessage = RemoteSdkBundle.message("0.is.saved.in.a.href.ide.settings.a.so.it.needs.the.ssh.config.to.be.saved.there.too",
                                          StringUtil.notNullize(message, RemoteSdkBundle.message("remote.sdk")));
    }

    mySshLevelWarningLabel.setHtmlText(warningMessage);
    mySshLevelWarningLabel.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      protected void hyperlinkActivated(@NotNull HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          HelpManager.getInstance().invokeHelp("concepts.project.settings");
        }
      }
    });
  }

  private void configureMoveSshConfigAction(@Nullable BundleAccessor bundleAccessor) {
    myMoveSshConfigLink.setToolTipText(RemoteSdkBundle.message("ssh.config.will.be.visible.for.all.projects"));
    myMoveSshConfigLink.addHyperlinkListener(new HyperlinkListener() {
      @Override
      public void hyperlinkUpdate(HyperlinkEvent e) {
        SshConfigManager sshConfigManager = SshConfigManager.getInstance(myProject);
        SshUiData sshConfigData = sshConfigManager.findCurrentDataByName(mySshConfigName);
        LOG.assertTrue(sshConfigData != null, "SSH configuration with name " + mySshConfigName + " not found");
        LOG.assertTrue((sshConfigData.getConfig()).isProjectLevel(), "IDE-level SSH configuration with actions shown");
        sshConfigData = sshConfigManager.moveDataConfig(sshConfigData);

        myListener.onConfigMoved(sshConfigData.getConfig());
      }
    });

    String moveSshMessage = null;
    if (bundleAccessor != null) {
      moveSshMessage = bundleAccessor.messageOrNull("remote.interpreter.move.ssh.config.hyperlink.label");
    }
    moveSshMessage = StringUtil.notNullize(moveSshMessage, RemoteSdkBundle.message("move.config.to.app.level.label"));

    myMoveSshConfigLink.setHtmlText(moveSshMessage);
  }

  private void configureMoveInterpreterAction(boolean isProjectLevelInterpreterSupported) {
    myMoveInterpreterLink.setVisible(isProjectLevelInterpreterSupported);
    if (!isProjectLevelInterpreterSupported) return;

    myMoveInterpreterLink.addHyperlinkListener(e -> mySdkScopeController.setProjectLevel(true));
    myMoveInterpreterLink.setToolTipText(RemoteSdkBundle.message("remote.interpreter.move.interpreter.tooltip"));
    myMoveInterpreterLink.setHtmlText(RemoteSdkBundle.message("remote.interpreter.move.interpreter.to.app.level.label"));
  }

  @NotNull
  public JPanel getMainPanel() {
    return myMainPanel;
  }

  public void setSshConfigName(@Nullable String sshConfigName) {
    mySshConfigName = sshConfigName;
  }

  public void setProject(@Nullable Project project) {
    myProject = project;
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    myMainPanel = new JPanel();
    myMainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myProjectLevelSshConfigSetupPanel = new JPanel();
    myProjectLevelSshConfigSetupPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myMainPanel.add(myProjectLevelSshConfigSetupPanel,
                    new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myMoveSshConfigLink = new HyperlinkLabel();
    myProjectLevelSshConfigSetupPanel.add(myMoveSshConfigLink,
                                          new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                              GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    myMoveInterpreterLink = new HyperlinkLabel();
    myProjectLevelSshConfigSetupPanel.add(myMoveInterpreterLink,
                                          new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                              GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    mySshLevelWarningLabel = new HyperlinkLabel();
    mySshLevelWarningLabel.setText("");
    myProjectLevelSshConfigSetupPanel.add(mySshLevelWarningLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER,
                                                                                      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                                                      GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  public interface Listener {
    void onConfigMoved(@NotNull SshConfig config);
  }
}
