/*
 * Exposes deployment servers to the platform's transport framework. It defines four transport
 * types and creates one host per configured server, choosing the type from the server's file
 * transfer access type. Editing hosts opens the deployment settings dialog instead of returning a
 * new host. Every type supplies the same target editor, which lets the user pick the remote path.
 */
package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.javaee.transport.TransportHost;
import com.intellij.javaee.transport.TransportHostTargetEditor;
import com.intellij.javaee.transport.TransportService;
import com.intellij.javaee.transport.TransportType;
import com.intellij.javaee.transport.TransportTypeImpl;
import com.intellij.openapi.project.Project;
import com.intellij.ssh.ui.unified.SshUiData;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

final class WebDeploymentTransportService implements TransportService{
  /**
   * The four types differ only in display name; each is a separate instance, so the hosts created
   * below can be told apart by type identity.
   */
  public static final TransportType FTP_TYPE = new WebDeploymentTransportTypeImpl(WDBundle.message("WebDeploymentTransportService.type.name.ftp"));
  public static final TransportType SFTP_TYPE = new WebDeploymentTransportTypeImpl(WDBundle.message("WebDeploymentTransportService.type.name.sftp"));
  public static final TransportType FTPS_TYPE = new WebDeploymentTransportTypeImpl(WDBundle.message("WebDeploymentTransportService.type.name.ftps"));
  public static final TransportType MOUNT_TYPE = new WebDeploymentTransportTypeImpl(WDBundle.message("WebDeploymentTransportService.type.name.mounted.folder"));

  public WebDeploymentTransportService() {
  }

  @Override
  public List<TransportType> getTypes() {
    // Listed in the order FTP, FTPS, SFTP, mounted folder.
    return Arrays.asList(FTP_TYPE, FTPS_TYPE, SFTP_TYPE, MOUNT_TYPE);
  }

  private static WebDeploymentTransportHost createHost(TransportType type, WebServerConfig server, @Nullable SshUiData sshUiData) {
    return new WebDeploymentTransportHost(type, server, sshUiData);
  }

  @Override
  public List<TransportHost> getHosts(@Nullable Project project) {
    final List<TransportHost> result = new ArrayList<>();
    // Each flattened server yields at most one host; an access type not matched by any case adds
    // none.
    for (WebServerConfig server : GroupedServersConfigManager.getInstance(project).getFlattenedServers()) {
      switch (server.getFileTransferConfig().getAccessType()) {
        case FTP:
          result.add(createHost(FTP_TYPE, server, null));
          break;
        case MOUNT:
          result.add(createHost(MOUNT_TYPE, server, null));
          break;
        case SFTP:
          // Only SFTP hosts carry SSH UI data, fetched or created for the project, and the target
          // editor passes it on to the server browser.
          SshUiData sshUiData = server.getOrCreateSshUiData(project);
          result.add(createHost(SFTP_TYPE, server, sshUiData));
          break;
        case FTPS:
          result.add(createHost(FTPS_TYPE, server, null));
      }
    }
    return result;
  }

  @Override
  public @Nullable TransportHost editHostsOfType(TransportType type, TransportHost selectedHost, Project project) {
    final WebDeploymentTransportHost asWebDeploymentHost = (WebDeploymentTransportHost)selectedHost;
    // Opens the deployment settings with the selected host's server, or with none when no host is
    // selected. The method always returns null, so the caller never receives a host from this
    // edit.
    DeploymentConfigurable.show(asWebDeploymentHost == null? null : asWebDeploymentHost.getServer(), false, project, -1);
    return null;
  }

  private static final class WebDeploymentTransportTypeImpl extends TransportTypeImpl {
    private WebDeploymentTransportTypeImpl(@Nls String name) {
      super(name);
    }
    @Override
    public TransportHostTargetEditor createTargetEditor() {
      // Each call creates a fresh editor, so no form state is shared between editors.
      return new WebDeploymentTransportHostTargetEditor();
    }
  }
}
