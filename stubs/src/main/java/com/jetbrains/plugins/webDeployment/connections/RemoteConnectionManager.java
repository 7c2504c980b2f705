// Stand-in for the web deployment plug-in's RemoteConnectionManager: opens SFTP connections with Commons VFS.
package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.remote.AuthType;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;

import java.io.File;
import java.time.Duration;

import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.VFS;
import org.apache.commons.vfs2.auth.StaticUserAuthenticator;
import org.apache.commons.vfs2.impl.DefaultFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.sftp.IdentityInfo;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;

public class RemoteConnectionManager {
  private static final RemoteConnectionManager INSTANCE = new RemoteConnectionManager();

  public static RemoteConnectionManager getInstance() { return INSTANCE; }

  public RemoteConnection openConnection(ConnectionOwner owner, String title, Deployable deployable, FileTransferConfig.Origin origin,
                                         Object data, ProgressIndicator indicator) throws FileSystemException {
    FileTransferConfig c = deployable.computeWebServerConfig().getFileTransferConfig();
    if (c.getAccessType() != AccessType.SFTP) throw new FileSystemException("Only SFTP servers are supported by the stand-in host");
    FileSystemOptions options = new FileSystemOptions();
    SftpFileSystemConfigBuilder sftp = SftpFileSystemConfigBuilder.getInstance();
    sftp.setStrictHostKeyChecking(options, "no");
    sftp.setUserDirIsRoot(options, false);
    sftp.setConnectTimeout(options, Duration.ofSeconds(30));
    // for a key pair, the saved secret is the key's passphrase
    boolean keyPair = c.getAuthType() == AuthType.KEY_PAIR && c.getPrivateKeyFile() != null;
    if (keyPair) {
      byte[] passphrase = c.getPassword() == null ? null : c.getPassword().getBytes(java.nio.charset.StandardCharsets.UTF_8);
      sftp.setIdentityProvider(options, new IdentityInfo(new File(c.getPrivateKeyFile()), passphrase));
    }
    DefaultFileSystemConfigBuilder.getInstance()
      .setUserAuthenticator(options, new StaticUserAuthenticator(null, c.getUserName(), keyPair ? null : c.getPassword()));
    String uri = "sftp://" + c.getHost() + ":" + c.getPort() + "/";
    return new RemoteConnection(VFS.getManager().resolveFile(uri, options));
  }
}
