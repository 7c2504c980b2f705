/*
 * Opens an SSH terminal from the remote browser tree of an SFTP deployment server, starting at the
 * path of the first selected node. actionPerformed computes that path into the fullPath field
 * before delegating to the base action. The connector comes from the deployment's SSH config, and
 * getRunner returns a runner whose working directory reads the field. The field is written per
 * invocation and read later, when the terminal asks for its working directory.
 */
package com.jetbrains.plugins.remotesdk.console;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.config.unified.SshConfig;
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.terminal.TerminalTabState;

public class RunSshConsoleInFileAction extends RunSshConsoleAction {

  /**
   * Set only when the event carries a deployable; otherwise it keeps the value from an earlier
   * invocation or stays null.
   */
  String fullPath;

  @Override
  public void update(@NotNull AnActionEvent e) {
    ServerTree tree = e.getData(WebDeploymentDataKeys.SERVER_TREE);
    e.getPresentation().setEnabledAndVisible(tree != null && tree.getServer().getAccessType() == AccessType.SFTP);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent event) {
    ServerTree tree = event.getData(WebDeploymentDataKeys.SERVER_TREE);
    WebServerConfig.RemotePath remotePath = null;
    if (tree != null && tree.getSelectedNodes().length > 0) {
      remotePath = tree.getSelectedNodes()[0].getPath();
    }
    Deployable deployable = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    if(deployable != null) {
      String remoteRoot = deployable.computeWebServerConfig().getFileTransferConfig().getRootFolder();
      // A null or "/" root contributes nothing, so root "/var/www" with node path "/app" gives
      // "/var/www/app", while root "/" gives just "/app".
      this.fullPath = (remoteRoot == null || remoteRoot.equals("/") ? "" : remoteRoot)
                      + (remotePath == null ? "" : remotePath.path);
    }
    super.actionPerformed(event);
  }

  @Override
  protected @Nullable RemoteConnector getContextRemoteConnector(@NotNull AnActionEvent event) {
    Deployable deployable = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    if (deployable != null) {
      // Without an SSH config this returns null, and the base action falls back to the generic
      // connector selection.
      SshConfig sshConfig = deployable.computeWebServerConfig().findSshConfig(event.getProject());
      if (sshConfig != null) {
        return new SshConfigConnector(sshConfig);
      }
    }
    return null;
  }

  @Override
  protected @NotNull SshTerminalCachingRunner getRunner(Project project, SshConsoleOptionsProvider optionsProvider, RemoteCredentials data) {
    return new SshTerminalCachingRunner(project, data, optionsProvider.getCharset()) {
      @Nullable
      @Override
      public String getCurrentWorkingDir(@Nullable TerminalTabState state) {
        // Ignores the tab state and returns the path computed in the most recent actionPerformed.
        return fullPath;
      }
    };
  }
}
