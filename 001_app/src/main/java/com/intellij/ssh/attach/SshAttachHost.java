/*
 * Represents one remote machine reached over SSH as a debugger attach target, built from the
 * credentials it is given. Listing processes runs three remote commands through the inherited
 * output helper, each checked by execAndCheckExitCode, and hands the output to the macOS or Linux
 * parser; any other OS type fails. Commands run as separate SSH exec processes without a terminal,
 * and file content is read over an SFTP channel. Equality and hashing depend on the host name
 * alone, while the port appears only in the display id and the accessors.
 */
package com.intellij.ssh.attach;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.BaseProcessHandler;
import com.intellij.execution.process.ProcessInfo;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.process.impl.ProcessListUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SshBundle;
import com.intellij.ssh.SshException;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.SshExecProcess;
import com.intellij.xdebugger.attach.EnvironmentAwareHost;
import com.intellij.xdebugger.attach.osHandlers.AttachOSHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SshAttachHost extends EnvironmentAwareHost {
  private static final Logger LOG = Logger.getInstance(SshAttachHost.class);

  private final @NlsSafe @NotNull String myPresentationName;
  /**
   * Filled once in the constructor; getCredentials returns this holder itself, not a fresh object.
   */
  private final @NotNull RemoteCredentialsHolder myCredentials = new RemoteCredentialsHolder();

  public SshAttachHost(@NotNull RemoteCredentials credentials) {
    myCredentials.copyFrom(credentials);
    // Joins host and port with '@', so host "srv" on port 2222 gives "srv@2222"; there is no user
    // name in it.
    myPresentationName = myCredentials.getHost() + "@" + myCredentials.getPort();
  }

  public @NotNull RemoteCredentials getCredentials() {
    return myCredentials;
  }

  /**
   * Returns stdout only when the exit code is 0; any other code logs the whole output at warn
   * level and throws with the command string, so callers never parse the output of a failed
   * command.
   */
  private String execAndCheckExitCode(final @NotNull GeneralCommandLine commandLine) throws ExecutionException {
    ProcessOutput output = getProcessOutput(commandLine);
    int exitCode = output.getExitCode();
    if (exitCode != 0) {
      LOG.warn("Non-zero exit code from " + commandLine + ": " + output);
      throw new ExecutionException(SshBundle.message("dialog.message.non.zero.exit.code", commandLine.getCommandLineString()));
    } else {
      LOG.debug("Process output: ", commandLine, "; ", output);
      return output.getStdout();
    }
  }

  @Override
  public final @NotNull List<ProcessInfo> getProcessList() throws ExecutionException {
    LOG.debug("Loading process list for ", this);
    AttachOSHandler osHandler = getOsHandler();
    AttachOSHandler.OSType osType = osHandler.getOSType();
    boolean isMac = osType == AttachOSHandler.OSType.MACOSX;
    // Any OS type other than macOS or Linux, such as Windows, reaches the throw below.
    boolean isLinux = !isMac && osType == AttachOSHandler.OSType.LINUX;
    if (!isMac && !isLinux) {
      throw new ExecutionException(SshBundle.message("dialog.message.error.unable.to.list.processes.for", osType));
    } else {
      // Both listing outputs go into the same parser call below, together with the user filter.
      String commListString = execAndCheckExitCode(new GeneralCommandLine(ProcessListUtil.COMM_LIST_COMMAND));
      String commandListString = execAndCheckExitCode(new GeneralCommandLine(ProcessListUtil.COMMAND_LIST_COMMAND));
      String username = execAndCheckExitCode(new GeneralCommandLine("whoami")).trim();
      // Trimming "dev\n" gives "dev"; an empty whoami result becomes null through nullize and is
      // passed as the filter instead of an empty name.
      String filterByUser = StringUtil.nullize(username);
      List<ProcessInfo> processList = isMac
                                      ? ProcessListUtil.parseMacOutput(commListString, commandListString, filterByUser)
                                      : ProcessListUtil.parseLinuxOutputMacStyle(commListString, commandListString, filterByUser);

      // A null result from the parser becomes an ExecutionException rather than being returned.
      if (processList == null) {
        throw new ExecutionException(SshBundle.message("dialog.message.error.while.parsing.process.list"));
      } else {
        LOG.debug("Loaded processlist from: ", this, " as ", processList);
        return processList;
      }
    }
  }

  @Override
  public @NotNull BaseProcessHandler getProcessHandler(@NotNull GeneralCommandLine commandLine) throws ExecutionException {

    // Each call builds a new connection builder from the stored credentials.
    ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(getCredentials(), null);

    try {
      // Starts without changing directory and without a pseudo-terminal; an SshException from
      // setup or start is wrapped in ExecutionException.
      SshExecProcess process = RemoteCredentialsUtil.processBuilder(connectionBuilder, commandLine)
              .withChangeDir(false)
              .withAllocatePty(false)
              .start();
      return new CapturingSshProcessHandler(process, null, commandLine.getCommandLineString());
    }
    catch (SshException e) {
      throw new ExecutionException(SshBundle.message("dialog.message.failed.to.create.ssh.process"), e);
    }
  }

  @Override
  public @Nullable InputStream getFileContent(@NotNull String filePath) throws IOException {
    try {
     // Opens a new SFTP channel on every call; SshException from any step is rethrown as
     // IOException with the cause kept.
     RemoteFileObject object = RemoteCredentialsUtil.connectionBuilder(getCredentials()).openSftpChannel().file(filePath);

     // A missing remote file is reported by throwing, so this method does not return null for it.
     if (!object.exists()) {
       throw new IOException("No such file on ssh host: " + filePath);
     }

     return object.inputStream();
    } catch (SshException e) {
      throw new IOException("error while getting remote file content", e);
    }

  }

  @Override
  public boolean canReadFile(@NotNull String filePath) {
    // Returns false for every path, whatever getFileContent could read.
    return false;
  }

  /**
   * Serves as the item text in SshRemoteGroup, in the form host@port.
   */
  public @NlsSafe @NotNull String getFileSystemHostId() {
    return myPresentationName;
  }

  /**
   * Compares host names only, so credentials for the same host with another port or user count as
   * the same host; any object that is not RemoteCredentials gives false.
   */
  public boolean isSameHost(@NotNull Object credentialsObject) {
    if (credentialsObject instanceof RemoteCredentials remoteCredentials) {
      return Objects.equals(myCredentials.getHost(), remoteCredentials.getHost());
    }

    return false;
  }

  @NotNull
  String getHost() {
    return myCredentials.getHost();
  }

  int getPort() {
    return myCredentials.getPort();
  }

  /**
   * The hash covers the host name only, as equals compares the host only, so two
   * equal hosts hash the same.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(myCredentials.getHost());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass check means an instance of a subclass never equals a plain SshAttachHost.
    if (o == null || getClass() != o.getClass()) return false;

    final SshAttachHost that = (SshAttachHost)o;
    // Goes through isSameHost, so equality follows the same host-only rule as hashCode.
    return isSameHost(that.getCredentials());
  }

  @Override
  public String toString() {
    return "SshAttachHost{" +
           "myPresentationName='" + myPresentationName + '\'' +
           ", myCredentials=" + myCredentials +
           ", myOsHandler=" + getOsHandler() +
           "} ";
  }
}
