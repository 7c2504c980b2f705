// Stand-in for the SSH plug-in's SSH session, handed on to JSch.
package com.intellij.ssh;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

public class SshSession implements AutoCloseable {
  private final Session mySession;

  SshSession(Session session) { mySession = session; }

  public boolean isConnected() { return mySession.isConnected(); }

  public Channel openChannel(String type) {
    try {
      return mySession.openChannel(type);
    }
    catch (JSchException e) {
      throw new SshException(e.getMessage(), e);
    }
  }

  @Override
  public void close() { mySession.disconnect(); }
}
