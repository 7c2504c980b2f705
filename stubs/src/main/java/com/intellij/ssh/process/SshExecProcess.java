// Stand-in for the SSH plug-in's SshExecProcess: a process running on the remote host over a JSch exec channel.
package com.intellij.ssh.process;

import com.intellij.ssh.SshException;
import com.intellij.ssh.SshSession;
import com.jcraft.jsch.ChannelExec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshExecProcess extends Process {
  private final SshSession mySession;
  private final ChannelExec myChannel;
  private final InputStream myStdout;
  private final InputStream myStderr;
  private final OutputStream myStdin;

  private SshExecProcess(SshSession session, ChannelExec channel) throws IOException {
    mySession = session;
    myChannel = channel;
    myStdout = channel.getInputStream();
    myStderr = channel.getErrStream();
    myStdin = channel.getOutputStream();
  }

  public static SshExecProcess start(SshSession session, String command, boolean withPty) {
    try {
      ChannelExec channel = (ChannelExec)session.openChannel("exec");
      channel.setCommand(command);
      channel.setPty(withPty);
      SshExecProcess process = new SshExecProcess(session, channel);
      channel.connect();
      return process;
    }
    catch (Exception e) {
      session.close();
      throw e instanceof SshException se ? se : new SshException(e.getMessage(), e);
    }
  }

  @Override
  public OutputStream getOutputStream() { return myStdin; }

  @Override
  public InputStream getInputStream() { return myStdout; }

  @Override
  public InputStream getErrorStream() { return myStderr; }

  @Override
  public int waitFor() throws InterruptedException {
    while (!myChannel.isClosed()) Thread.sleep(20);
    return exitValue();
  }

  @Override
  public int exitValue() {
    if (!myChannel.isClosed()) throw new IllegalThreadStateException("process has not exited");
    return myChannel.getExitStatus();
  }

  @Override
  public void destroy() {
    myChannel.disconnect();
    mySession.close();
  }

  @Override
  public boolean isAlive() { return !myChannel.isClosed(); }
}
