// Stand-in for the SSH plug-in's RemoteFileObject: a path reached through an SFTP channel.
package com.intellij.ssh;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.InputStream;

public class RemoteFileObject {
  private final ChannelSftp myChannel;
  private final String myPath;

  public RemoteFileObject(ChannelSftp channel, String path) {
    myChannel = channel;
    myPath = path;
  }

  public String path() { return myPath; }

  private SftpATTRS stat() {
    try {
      return myChannel.stat(myPath);
    }
    catch (SftpException e) {
      if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) return null;
      throw new SshException(e.getMessage(), e);
    }
  }

  public boolean exists() { return stat() != null; }

  public boolean isDir() {
    SftpATTRS attrs = stat();
    return attrs != null && attrs.isDir();
  }

  public long size() {
    SftpATTRS attrs = stat();
    return attrs == null ? 0 : attrs.getSize();
  }

  public void mkdir() {
    try {
      myChannel.mkdir(myPath);
    }
    catch (SftpException e) {
      throw new SshException("Cannot create " + myPath + ": " + e.getMessage(), e);
    }
  }

  public RemoteFileObject child(String name) { return new RemoteFileObject(myChannel, myPath.endsWith("/") ? myPath + name : myPath + "/" + name); }

  public InputStream inputStream() {
    try {
      return myChannel.get(myPath);
    }
    catch (SftpException e) {
      throw new SshException(e.getMessage(), e);
    }
  }
}
