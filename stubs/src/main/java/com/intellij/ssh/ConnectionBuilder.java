// Stand-in for the SSH plug-in's ConnectionBuilder: opens SSH sessions, SFTP channels and remote processes through JSch.
package com.intellij.ssh;

import com.intellij.remote.AuthType;
import com.intellij.ssh.channels.SftpChannel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

public class ConnectionBuilder {
  private final String myHost;
  private int myPort = 22;
  private String myUserName = System.getProperty("user.name");
  private AuthType myAuthType = AuthType.OPEN_SSH;
  private String myPassword;
  private String myPrivateKeyFile;
  private String myPassphrase;
  private long myConnectionTimeoutSeconds = 10;

  public ConnectionBuilder(String host) { myHost = host; }

  public String getHost() { return myHost; }

  public int getPort() { return myPort; }

  public String getUserName() { return myUserName; }

  public ConnectionBuilder withPort(int port) {
    myPort = port;
    return this;
  }

  public ConnectionBuilder withUsername(String userName) {
    if (userName != null) myUserName = userName;
    return this;
  }

  public ConnectionBuilder withPassword(String password) {
    myAuthType = AuthType.PASSWORD;
    myPassword = password;
    return this;
  }

  public ConnectionBuilder withPrivateKey(String privateKeyFile, String passphrase) {
    myAuthType = AuthType.KEY_PAIR;
    myPrivateKeyFile = privateKeyFile;
    myPassphrase = passphrase;
    return this;
  }

  public ConnectionBuilder withOpenSsh() {
    myAuthType = AuthType.OPEN_SSH;
    return this;
  }

  /** Seconds to wait for the connection; 0 waits without limit. */
  public ConnectionBuilder withConnectionTimeout(long seconds) {
    myConnectionTimeoutSeconds = seconds;
    return this;
  }

  public SshSession connect() { return connect(myConnectionTimeoutSeconds, TimeUnit.SECONDS); }

  public SshSession connect(long timeout, TimeUnit unit) {
    try {
      JSch jsch = new JSch();
      if (myAuthType == AuthType.KEY_PAIR && myPrivateKeyFile != null) {
        jsch.addIdentity(myPrivateKeyFile, myPassphrase);
      }
      else if (myAuthType == AuthType.OPEN_SSH) {
        for (String name : new String[]{"id_ed25519", "id_ecdsa", "id_rsa"}) {
          Path key = Path.of(System.getProperty("user.home"), ".ssh", name);
          if (Files.isReadable(key)) jsch.addIdentity(key.toString());
        }
      }
      Session session = jsch.getSession(myUserName, myHost, myPort);
      if (myAuthType == AuthType.PASSWORD && myPassword != null) session.setPassword(myPassword);
      session.setConfig("StrictHostKeyChecking", "no");
      session.connect((int)Math.min(Integer.MAX_VALUE, unit.toMillis(timeout)));
      return new SshSession(session);
    }
    catch (JSchException e) {
      throw new SshException(e.getMessage(), e);
    }
  }

  /** True when the credentials are accepted, false when authentication fails; other failures throw. */
  public boolean checkCanAuthenticate() {
    try (SshSession ignored = connect()) {
      return true;
    }
    catch (SshException e) {
      if (e.getMessage() != null && e.getMessage().startsWith("Auth")) return false;
      throw e;
    }
  }

  public SftpChannel openSftpChannel(int timeoutSeconds) {
    SshSession session = connect();
    try {
      ChannelSftp channel = (ChannelSftp)session.openChannel("sftp");
      channel.connect((int)TimeUnit.SECONDS.toMillis(timeoutSeconds));
      return new SftpChannel(session, channel);
    }
    catch (JSchException | RuntimeException e) {
      session.close();
      throw e instanceof SshException se ? se : new SshException(e.getMessage(), e);
    }
  }

  public SftpChannel openSftpChannel() { return openSftpChannel((int)myConnectionTimeoutSeconds); }

  public SftpChannel openFailSafeSftpChannel() { return openSftpChannel(); }

  public ExecBuilder execBuilder(String command) { return new ExecBuilder(this, command); }
}
