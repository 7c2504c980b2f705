// Stand-in for the host platform's SshConfig: one saved SSH configuration.
package com.intellij.ssh.config.unified;

import java.util.UUID;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.PresentableId;
import com.intellij.remote.AuthType;

public class SshConfig {
  private final String myId;
  private String myCustomName;
  private String myHost = "";
  private int myPort = 22;
  private String myUsername = "";
  private AuthType myAuthType = AuthType.OPEN_SSH;
  private String myKeyPath = "";
  private boolean myProjectLevel;
  private AuthData myAuthData = new AuthData();

  public SshConfig(String id, String host, int port, String username) {
    myId = id;
    myHost = host;
    myPort = port;
    myUsername = username;
  }

  public String getId() { return myId; }

  public RemoteCredentialsHolder copyToCredentials() {
    RemoteCredentialsHolder holder = new RemoteCredentialsHolder();
    holder.setHost(myHost);
    holder.setPort(myPort);
    holder.setUserName(myUsername);
    holder.setAuthType(myAuthType);
    holder.setPrivateKeyFile(myKeyPath);
    holder.setPassword(myAuthData.getPassword());
    holder.setPassphrase(myAuthData.getPassphrase());
    return holder;
  }

  public String getHost() { return myHost; }

  public int getPort() { return myPort; }

  public SshConfig(boolean generateId) { myId = generateId ? UUID.randomUUID().toString() : null; }

  /** The custom name, or "user@host:port". */
  public String getName() { return myCustomName != null ? myCustomName : myUsername + "@" + myHost + ":" + myPort; }

  public void setCustomName(String name) { myCustomName = name; }

  public void setHost(String host) { myHost = host; }

  public void setPort(int port) { myPort = port; }

  public String getUsername() { return myUsername; }

  public void setUsername(String username) { myUsername = username; }

  public AuthType getAuthType() { return myAuthType; }

  public void setAuthType(AuthType authType) { myAuthType = authType; }

  public String getKeyPath() { return myKeyPath; }

  public void setKeyPath(String keyPath) { myKeyPath = keyPath; }

  /** The secrets entered for this configuration; the stand-in keeps them in memory only. */
  public AuthData getAuthData() { return myAuthData; }

  public void setAuthData(AuthData authData) { myAuthData = authData; }

  public boolean isProjectLevel() { return myProjectLevel; }

  public void setProjectLevel(boolean projectLevel) { myProjectLevel = projectLevel; }

  public PresentableId createPresentableId() { return PresentableId.createId(myId, getName()); }

  @Override
  public String toString() { return getName(); }

  public static class AuthData {
    private String myPassword;
    private String myPassphrase;
    private boolean mySavePassword;
    private boolean mySavePassphrase;

    public String getPassword() { return myPassword; }

    public void setPassword(String password) { myPassword = password; }

    public String getPassphrase() { return myPassphrase; }

    public void setPassphrase(String passphrase) { myPassphrase = passphrase; }

    public boolean getSavePassword() { return mySavePassword; }

    public void setSavePassword(boolean savePassword) { mySavePassword = savePassword; }

    public boolean getSavePassphrase() { return mySavePassphrase; }

    public void setSavePassphrase(boolean savePassphrase) { mySavePassphrase = savePassphrase; }
  }
}
