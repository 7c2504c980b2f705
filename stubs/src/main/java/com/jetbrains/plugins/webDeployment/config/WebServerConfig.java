// Stand-in for the web deployment plug-in's WebServerConfig: a deployment server.
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.project.Project;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;

import java.util.Objects;
import java.util.UUID;

public class WebServerConfig extends Deployable {
  private FileTransferConfig myFileTransferConfig = new FileTransferConfig();
  private boolean myProjectLevel;

  public WebServerConfig() { setId(UUID.randomUUID().toString()); }

  public FileTransferConfig getFileTransferConfig() { return myFileTransferConfig; }

  @Override
  public AccessType getAccessType() { return myFileTransferConfig.getAccessType(); }

  @Override
  public WebServerConfig computeWebServerConfig() { return this; }

  public boolean isProjectLevel() { return myProjectLevel; }

  public void setIsProjectLevel(boolean projectLevel) { myProjectLevel = projectLevel; }

  public WebServerConfig cloneWithNewIdAndCredentials() {
    WebServerConfig clone = new WebServerConfig();
    clone.setName(getName());
    clone.myProjectLevel = myProjectLevel;
    clone.myFileTransferConfig = myFileTransferConfig.copy();
    return clone;
  }

  /** The SSH configuration with this SFTP server's host, port and user, or null. */
  public SshConfig findSshConfig(Project project) {
    if (getAccessType() != AccessType.SFTP) return null;
    FileTransferConfig c = myFileTransferConfig;
    return SshConfigManager.getInstance(project).getConfigs().stream()
      .filter(s -> Objects.equals(s.getHost(), c.getHost()) && s.getPort() == c.getPort() &&
                   (c.getUserName() == null || Objects.equals(s.getUsername(), c.getUserName())))
      .findFirst().orElse(null);
  }

  @Override
  public String toString() { return getName() + " (" + getId() + ")"; }

  /** The root folder of the server's files, within what the connection reaches (for a mounted folder, within that folder). */
  public RemotePath getRootPath() {
    String root = getFileTransferConfig().getRootFolder();
    return new RemotePath(root == null || root.isEmpty() ? "/" : root);
  }

  /** The SSH credentials of this SFTP server, made from its settings. */
  public com.intellij.ssh.ui.unified.SshUiData getOrCreateSshUiData(Project project) {
    SshConfig config = findSshConfig(project);
    return config == null ? null : new com.intellij.ssh.ui.unified.SshUiData(config);
  }

  public static class RemotePath {
    public final String path;

    public RemotePath(String path) { this.path = path; }

    @Override
    public String toString() { return path; }
  }
}
