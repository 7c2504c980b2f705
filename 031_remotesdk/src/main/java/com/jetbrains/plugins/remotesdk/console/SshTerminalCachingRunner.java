package com.jetbrains.plugins.remotesdk.console;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.SshException;
import com.jetbrains.plugins.remotesdk.RemoteSdkSessionUtil;
import com.jetbrains.plugins.remotesdk.transport.SshUtil;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.terminal.AbstractTerminalRunner;
import org.jetbrains.plugins.terminal.TerminalTabState;

/**
 * Runs a login shell over SSH in a terminal tab. The connection is checked once by {@link #connect()} and its builder
 * kept for the shells that follow.
 */
public class SshTerminalCachingRunner extends AbstractTerminalRunner<Process> {
  private final RemoteCredentials myCredentials;
  private final Charset myCharset;
  private @Nullable String myPresentableName;
  /**
   * Null until connect succeeds; it is set only after the check passes.
   */
  private @Nullable ConnectionBuilder myConnectionBuilder;

  public SshTerminalCachingRunner(@NotNull Project project, @NotNull RemoteCredentials credentials, @NotNull Charset charset) {
    super(project);
    myCredentials = credentials;
    myCharset = charset;
  }

  public @NotNull Charset getCharset() {
    return myCharset;
  }

  public void useConnectorPresentableName(@NotNull RemoteConnector connector) {
    myPresentableName = connector.getName();
  }

  @Override
  public @NotNull String getDefaultTabTitle() {
    return myPresentableName != null ? myPresentableName : RemoteCredentialsHolder.getCredentialsString(myCredentials);
  }

  /**
   * Makes sure the host can be reached with the credentials.
   */
  public void connect() throws RemoteSdkException {
    ConnectionBuilder builder = RemoteCredentialsUtil.connectionBuilder(myCredentials, getProject());
    RemoteSdkSessionUtil.checkConnectionInBackground(builder);
    // Stored after the check, so a connection that failed is not kept and the next shell checks
    // again.
    myConnectionBuilder = builder;
  }

  /**
   * Starts a login shell in the working directory, if there is one.
   */
  @Override
  public Process createProcess(@Nullable TerminalTabState tabState) throws ExecutionException {
    // The first shell checks the connection; later shells reuse the kept builder.
    if (myConnectionBuilder == null) connect();
    String workingDir = getCurrentWorkingDir(tabState);
    // Runs the user's SHELL, or /bin/sh when it is unset or empty, as a login shell; exec replaces
    // the wrapping shell so the process ends with it.
    String shell = "exec \"${SHELL:-/bin/sh}\" -l";
    // The directory is quoted so spaces and shell characters reach cd as one argument; with && the
    // shell does not start if cd fails.
    String command = workingDir == null ? shell : "cd " + SshUtil.quote(workingDir) + " && " + shell;
    try {
      return myConnectionBuilder.execBuilder(command).execute(true);
    }
    catch (SshException e) {
      // RemoteSdkException is an ExecutionException, so SSH failures reach callers in the type
      // this method declares.
      throw new RemoteSdkException(e.getMessage(), e);
    }
  }
}
