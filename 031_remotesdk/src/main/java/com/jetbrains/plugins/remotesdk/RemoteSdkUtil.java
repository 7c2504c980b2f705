/*
 * Connects remote SDK setup to SSH and SFTP: it fills a web deployment server config from remote
 * credentials, tests whether an SSH session can be opened, and checks or creates a helpers
 * directory on the remote host. Connection tests open a session or an SFTP channel through
 * RemoteCredentialsUtil.connectionBuilder and close it at once, running on a pooled thread or
 * under a progress task depending on the calling thread. The helpers-path checks run inside a
 * modal progress task, and a worker reports back through shared Ref holders that the caller turns
 * into checked exceptions afterwards. Other members show results in message dialogs, open a remote
 * file browser, run a command over SSH and capture its output, and refresh ssh config ids stored
 * in SDK additional data.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.execution.ExecutionExceptionWithAttachments;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.progress.util.ProgressIndicatorUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.PresentableId;
import com.intellij.remote.RemoteCancelledException;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteFile;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.remote.SshConfigCredentialsHolder;
import com.intellij.remote.ext.CredentialsCase;
import com.intellij.remote.ui.RemoteSdkUpdatedCallback;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SshException;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.config.unified.SshConfig;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.SshExecProcess;
import com.intellij.ssh.ui.unified.SshUiData;
import com.intellij.util.EventDispatcher;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.EDT;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog;

import java.awt.Component;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JTextField;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteSdkUtil {
  private static final Logger LOG = Logger.getInstance(RemoteSdkUtil.class);
  /**
   * Bound on the numeric suffix tried when mkdir of the helpers directory fails: with initial path
   * P, mkdir is tried on P, P_1 … P_5, and when P_5 fails the counter reaches 6, which exceeds
   * this value, so the last SshException is rethrown.
   */
  private static final int MAX_CREATE_DIR_ATTEMPTS = 5;
  public static final long TEST_CONNECTION_POLL_TIMEOUT = 100L;
  /**
   * Used in seconds both as the SSH connect timeout and as the wait on the pooled future, so the
   * outer wait and the inner connect share one deadline.
   */
  public static final long TEST_CONNECTION_TIMEOUT = 10L;

  private RemoteSdkUtil() {
  }

  /**
   * Mutates the server's file transfer config in place to SFTP with non-anonymous access, copying
   * host, port, auth type and key file, then stores the user name and the secret chosen by
   * getDataPassword through the credential helper.
   */
  public static void createFromRemoteCredentials(@NotNull WebServerConfig server, @NotNull RemoteCredentials data) {
    FileTransferConfig config = server.getFileTransferConfig();
    config.setAccessType(AccessType.SFTP);
    config.setHost(data.getHost());
    config.setLiteralPort(data.getLiteralPort());
    config.setAnonymous(false);

    config.setAuthType(data.getAuthType());
    config.setPrivateKeyFile(data.getPrivateKeyFile());

    // The secret is kept in memory only when the matching store flag is off, or always for
    // OPEN_SSH, as decided by isMemoryOnly.
    WebDeploymentCredentialHelper.saveCredentials(server, data.getUserName(), getDataPassword(data), isMemoryOnly(data));
  }

  @Nullable
  private static String getDataPassword(RemoteCredentials data) {
    // The stored secret depends on the auth type: the password for PASSWORD, the key passphrase
    // for KEY_PAIR, and null for OPEN_SSH.
    return switch (data.getAuthType()) {
      case PASSWORD -> data.getPassword();
      case KEY_PAIR -> data.getPassphrase();
      case OPEN_SSH -> null;
    };
  }

  private static boolean isMemoryOnly(RemoteCredentials data) {
    // Returns the inverse of the store flag that matches the secret picked by getDataPassword, so
    // the two switches must stay in step when auth types change.
    return switch (data.getAuthType()) {
      case PASSWORD -> !data.isStorePassword();
      case KEY_PAIR -> !data.isStorePassphrase();
      case OPEN_SSH -> true;
    };
  }

  @NotNull
  public static List<WebServerConfig> getSftpServerList(@Nullable Project project) {
    // Keeps only non-null entries of the flattened server list whose access type is SFTP; the
    // project may be null and is passed through to the manager as is.
    return ContainerUtil.filter(
      GroupedServersConfigManager.getInstance(project).getFlattenedServers(),
      config -> config != null && config.getFileTransferConfig().getAccessType() == AccessType.SFTP
    );
  }

  @NotNull
  public static List<SshConfig> getSshConfigList(@Nullable Project project) {
    return SshConfigManager.getInstance(project).getConfigs();
  }

  /**
   * Tests connection to remote server. No update callback is passed, so the helpers dir is not checked.
   *
   * @param project       Current project
   * @param credentials   Remote credentials to use
   * @param sdkProperties SDK properties
   * @param indicatorText Title for progress dialog
   * @return true if remote connection works
   * @throws RemoteCancelledException User cancelled operation
   * @throws FileSystemException      FS related problem
   */
  public static boolean testConnectionAndCreateHelpersPath(
    @Nullable Project project,
    @NotNull RemoteCredentials credentials,
    @NotNull RemoteSdkProperties sdkProperties,
    @NlsContexts.DialogTitle String indicatorText
  ) throws RemoteCancelledException, FileSystemException {
    return testConnectionAndCreateHelpersPath(project, credentials, sdkProperties, indicatorText, null);
  }

  /**
   * Tests connectivity to remote server using provided credentials.
   *
   * @param project     Current project
   * @param credentials Remote credentials to use
   * @return true if remote connection works, false otherwise or on timeout
   */
  public static boolean testConnection(@Nullable Project project, @NotNull RemoteCredentials credentials) {
    // The event dispatch thread must not block on a network call, so it runs the test under a
    // progress task; any other thread hands it to a pooled thread and waits with a timeout.
    if (EDT.isCurrentThreadEdt()) {
      return testConnectionFromEDT(project, credentials);
    }
    else {
      return testConnectionFromNonEDT(project, credentials);
    }
  }

  private static boolean testConnectionFromEDT(@Nullable Project project, RemoteCredentials credentials) {
    String title = RemoteSdkBundle.message(
      "connecting.to",
      String.format("%s@%s:%s", credentials.getUserName(), credentials.getHost(), credentials.getPort()));

    // Runs a cancellable task titled with user@host:port; a RuntimeException from the connect is
    // logged and reported as false rather than propagated to the caller.
    return ProgressManager.getInstance().run(new Task.WithResult<@NotNull Boolean, RuntimeException>(
      project, title, true) {
      @Override
      protected @NotNull Boolean compute(final @NotNull ProgressIndicator indicator) throws RuntimeException {
        try {
          return testConnection(project, credentials, TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        }
        catch (RuntimeException e) {
          LOG.warn(e);
          return false;
        }
      }
    });
  }

  private static boolean testConnectionFromNonEDT(@Nullable Project project, RemoteCredentials credentials) {
    // The work runs on a pooled thread so this thread can bound its wait with Future.get.
    Future<Boolean> result = ApplicationManager.getApplication().executeOnPooledThread(() ->
                                                                                         testConnection(project, credentials, TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS));
    try {
      // On timeout, interruption or a failure inside the task the result is false; the future is
      // not cancelled, so the pooled task can still be inside its own connect timeout when this
      // returns.
      return result.get(TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
    }
    catch (InterruptedException | TimeoutException | ExecutionException e) {
      LOG.warn(e);
      return false;
    }
  }

  public static boolean testConnection(@Nullable Project project,
                                       @NotNull RemoteCredentials data,
                                       long timeout,
                                       @NotNull TimeUnit timeUnit) {
    // The session is closed by try-with-resources after isConnected is read, so only a yes or no
    // survives; an SshException during connect also yields false, while other exceptions propagate
    // to the caller.
    try (var session = RemoteCredentialsUtil
      .connectionBuilder(data, project)
      .connect(timeout, timeUnit)) {
      return session.isConnected();
    }
    catch (SshException ignored) {
      return false;
    }
  }

  /**
   * Tests connection and, if an update callback is given, checks the interpreter and the helpers dir
   * (creating the helpers dir if no helpers path is set) and updates values of {@link RemoteSdkProperties}
   *
   * @param project        Current project
   * @param credentials    Remote credentials to use
   * @param sdkProperties  SDK properties to update
   * @param indicatorText  Title for progress dialog
   * @param updateCallback Callback which is called after the helpers path in sdkProperties has changed.
   *                       Also helpers path checked for existing before callback is called.
   * @return true if remote connection works and helpers dir is available
   * @throws RemoteCancelledException User cancelled operation
   * @throws FileSystemException      FS related problem
   */
  public static boolean testConnectionAndCreateHelpersPath(
    @Nullable Project project,
    @NotNull RemoteCredentials credentials,
    @NotNull RemoteSdkProperties sdkProperties,
    @NlsContexts.DialogTitle String indicatorText,
    @Nullable RemoteSdkUpdatedCallback updateCallback
  ) throws FileSystemException, RemoteCancelledException {

    // Shared between the pooled worker and this thread: the worker sets either error or result,
    // and onCancel or onThrowable may also set error; result starts false so the return is true
    // only after the worker finished its checks.
    final Ref<Exception> error = new Ref<>();
    final Ref<Boolean> result = new Ref<>(false);

    final Task.Modal modal = new Task.Modal(project, indicatorText, true) {
      public void run(@NotNull final ProgressIndicator pi) {
        Semaphore done = new Semaphore();
        // The semaphore is lowered before the worker starts, so the wait below blocks until the
        // worker's finally raises it, whether the checks succeeded or failed.
        done.down();
        EventDispatcher<ForceDisconnectListener> forceDisconnectDispatcher = EventDispatcher.create(ForceDisconnectListener.class);
        ApplicationManager.getApplication().executeOnPooledThread(() -> {
          try {
            pi.setText(RemoteSdkBundle.message("connecting.to", credentials.getHost()));
            checkInterpreterAndCreateHelpersDir(project, credentials, sdkProperties, error, result, updateCallback);
          }
          finally {
            // Raised in finally so an exception in the worker cannot leave the modal task waiting
            // forever.
            done.up();
          }
        });
        try {
          // Waits for the worker while polling the indicator, so a user cancel ends the wait
          // without waiting for the SSH call to finish.
          ProgressIndicatorUtils.awaitWithCheckCanceled(done, pi);
        }
        finally {
          // Fired in finally, so the disconnect notice goes out after a normal finish and after a
          // cancel alike.
          forceDisconnectDispatcher.getMulticaster().forceDisconnect();
        }
      }

      public void onCancel() {
        // Stores a RemoteCancelledException so the caller can rethrow it with its own type instead
        // of wrapping it.
        error.set(new RemoteCancelledException(RemoteSdkBundle.message("dialog.message.connection.was.canceled")));
      }

      public void onThrowable(@NotNull Throwable t) {
        // A Throwable that is not an Exception is wrapped so the error holder always holds an
        // Exception.
        error.set(t instanceof Exception x ? x : new Exception(t));
      }
    };
    // Without a current progress indicator the modal task is started through ProgressManager on
    // the event dispatch thread and this thread waits for it; with one, the task body runs
    // directly under that indicator, where onCancel and onThrowable are not called for it and a
    // cancel propagates out of modal.run.
    if (!ProgressManager.getInstance().hasProgressIndicator()) {
      UIUtil.invokeAndWaitIfNeeded((Runnable)(() -> ProgressManager.getInstance().run(modal)));
    }
    else {
      modal.run(ProgressManager.getInstance().getProgressIndicator());
    }
    // Error mapping: RemoteCancelledException and FileSystemException are rethrown as they are,
    // and anything else is wrapped in a FileSystemException, matching the two checked exceptions
    // in the signature.
    if (!error.isNull()) {
      final Exception exception = error.get();
      if (exception instanceof RemoteCancelledException) {
        throw (RemoteCancelledException)exception;
      }
      else if (exception instanceof FileSystemException) {
        throw (FileSystemException)exception;
      }
      else {
        throw new FileSystemException("Exception:", exception);
      }
    }
    return result.get();
  }

  /**
   * Tests connection and checks the given helpers path or, if it is empty, creates the helpers dir in the remote home.
   *
   * @return Path to helpers root folder
   */
  @RequiresBackgroundThread(generateAssertion = false)
  @NotNull
  public static String testConnectionAndCreateHelpersPath(@Nullable Project project,
                                                          @NotNull RemoteCredentials credentials,
                                                          @NotNull @NlsContexts.DialogTitle String title,
                                                          @Nullable String helpersPath,
                                                          @NotNull String defaultHelpersName) throws Exception {
    // Runs the check synchronously under a cancellable progress dialog; an exception from the
    // computation reaches the caller, and on success the resolved helpers path is returned.
    String result = ProgressManager.getInstance().runProcessWithProgressSynchronously(
      () -> {
        ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
        EventDispatcher<ForceDisconnectListener> forceDisconnectDispatcher = EventDispatcher.create(ForceDisconnectListener.class);
        try {
          indicator.setText(RemoteSdkBundle.message("connecting.to", credentials.getHost()));
          return checkInterpreterAndCreateHelpersDir(project, credentials, helpersPath, defaultHelpersName, indicator);
        }
        finally {
          forceDisconnectDispatcher.getMulticaster().forceDisconnect();
        }
      }, title, true, project);
    return result;
  }

  private static void checkInterpreterAndCreateHelpersDir(@Nullable Project project,
                                                          RemoteCredentials credentials,
                                                          RemoteSdkProperties sdkProperties,
                                                          Ref<Exception> error,
                                                          Ref<Boolean> result,
                                                          @Nullable RemoteSdkUpdatedCallback updateCallback) {
    try {
      // The builder is made from the credentials and project, and the SFTP channel below is closed
      // by try-with-resources once the checks finish.
      final ConnectionBuilder connectionBuilder = RemoteCredentialsUtil
        .connectionBuilder(credentials, project)
        .withConnectionTimeout(0);
      try (SftpChannel channel = connectionBuilder.openSftpChannel(60)) {
        checkInterpreterAndCreateHelpersDir(sdkProperties, error, result, updateCallback, channel);
      }
    }
    catch (Exception e) {
      // Any failure, including one while opening the channel, is stored as a
      // CustomFileSystemException carrying the original message and cause instead of being thrown,
      // because this runs on a pooled thread whose exceptions the modal task would not see.
      error.set(new CustomFileSystemException(e.getMessage(), e));
    }
  }

  private static String checkInterpreterAndCreateHelpersDir(@Nullable Project project,
                                                            RemoteCredentials credentials,
                                                            @Nullable String helpersPath, String defaultHelpersName,
                                                            ProgressIndicator pi) throws Exception {
    // runWithCheckCanceled watches the indicator while the computation runs, so a cancel
    // interrupts the wait for a slow connection; exceptions from the computation reach the caller
    // unchanged.
    return ApplicationUtil.runWithCheckCanceled(
      () -> {
        final ConnectionBuilder connectionBuilder = RemoteCredentialsUtil
          .connectionBuilder(credentials, project)
          .withConnectionTimeout(0);
        try (SftpChannel sftpChannel = connectionBuilder.openSftpChannel(60)) {
          return checkInterpretersAndCreateHelpersDir(sftpChannel, helpersPath, defaultHelpersName);
        }
      }, pi);
  }

  private static void checkInterpreterAndCreateHelpersDir(RemoteSdkProperties sdkProperties,
                                                          Ref<Exception> error,
                                                          Ref<Boolean> result,
                                                          @Nullable RemoteSdkUpdatedCallback updateCallback,
                                                          SftpChannel sftpChannel)
    throws SshException {
    try {
      final String interpreterPath = sdkProperties.getInterpreterPath();
      final String pathForHelpers = sdkProperties.getHelpersPath();

      // Without a callback, reaching result.set(true) only proves that the SFTP channel opened.
      if (updateCallback != null) {
        // interpreter and helpers are checked only when there is a callback to report a changed helpers path

        final RemoteFileObject fileObject = sftpChannel.file(interpreterPath);
        // A missing interpreter path and a path that is a directory are both rejected, and the
        // method returns without setting result, so the caller sees the error.
        if (!fileObject.exists() || fileObject.isDir()) {
          error.set(new CustomFileSystemException("Interpreter '" + interpreterPath + "' doesn't exist on remote server"));
          return;
        }
        final String defaultHelpersName = sdkProperties.getDefaultHelpersName();
        final String path = checkInterpretersAndCreateHelpersDir(sftpChannel, pathForHelpers, defaultHelpersName);
        // The properties are updated and the callback fires only when the resolved path differs:
        // an empty helpers path that resolves to a new directory triggers it, while a given path
        // that exists is returned unchanged and does not.
        if (!path.equals(sdkProperties.getHelpersPath())) {
          sdkProperties.setHelpersPath(path);
          updateCallback.updated(sdkProperties);
        }
      }
      result.set(true);
    }
    catch (IOException e) {
      // IOException, which includes the directory check failure and the mkdir SshException
      // rethrown after the last attempt, is reported through the error holder rather than thrown.
      error.set(e);
    }
  }

  private static String checkInterpretersAndCreateHelpersDir(SftpChannel sftpChannel,
                                                             @Nullable String pathForHelpers,
                                                             String defaultHelpersName) throws IOException {
    // Two modes: a null or empty path means find or create a directory under the remote home,
    // while a given path is only checked and never created.
    if (StringUtil.isEmpty(pathForHelpers)) {
      // The initial candidate is the default helpers name placed under the SFTP home directory by
      // RemoteFile.
      String initialPath = RemoteFile.createRemoteFile(sftpChannel.getHome(), defaultHelpersName).getPath();
      String path = initialPath;
      int i = 0;
      while (true) {
        // Checked on every pass so a cancel stops the retry loop between remote calls.
        ProgressManager.checkCanceled();
        RemoteFileObject fileObject = sftpChannel.file(path);
        // An existing directory is reused as is; if a regular file sits at that path, mkdir fails
        // and the loop moves on to the next suffix.
        if (fileObject.exists() && fileObject.isDir()) {
          return path;
        }
        try {
          fileObject.mkdir();
          return path;
        }
        catch (SshException e) {
          // Trace: mkdir on P fails, so i becomes 1 and the next candidate is P_1; after P_5
          // fails, i is 6, which exceeds the limit, and the exception is rethrown.
          i++;
          path = initialPath + "_" + i;
          if (i > MAX_CREATE_DIR_ATTEMPTS) {
            throw e;
          }
        }
      }
    }
    else {
      RemoteFileObject fileObject = sftpChannel.file(pathForHelpers);
      // A given path must already exist as a directory on the server; a file or a missing entry
      // raises an IOException with the path in its message.
      if (!fileObject.exists() || !fileObject.isDir()) {
        throw new IOException("Directory '" + pathForHelpers + "' doesn't exist on remote server");
      }
      return pathForHelpers;
    }
  }

  public static CredentialsDeployable createDeployable(RemoteCredentials data) {
    // Wraps the credentials in a deployable with a fixed localized name so the deployment UI and
    // validation can work on them.
    CredentialsDeployable config = new CredentialsDeployable(data);
    config.setName(RemoteSdkBundle.message("config.name.remote.host"));
    return config;
  }

  /** Test connection and show result in modal message box */
  public static boolean testConnection(@NotNull Component component,
                                       @NotNull RemoteCredentials credentials,
                                       @NotNull RemoteSdkProperties sdkProperties,
                                       boolean reportOnSuccess) {
    CredentialsDeployable deployable = createDeployable(credentials);
    String title = WDBundle.message("test.connection", deployable.getAccessType().getTitle());
    // Fast validation runs first; when it returns a message, no network connection is attempted
    // and that message is shown as the error.
    String validationInfo = deployable.validateFast();
    String error;
    if (validationInfo != null) {
      error = validationInfo;
    }
    else {
      try {
        // No project and no update callback are passed, so only the SFTP connection is tested and
        // the helpers directory is not checked.
        if (testConnectionAndCreateHelpersPath(null, credentials, sdkProperties, title)) {
          error = null;
        }
        else {
          error = RemoteSdkBundle.message("error.text.connection.failed");
        }
      }
      catch (FileSystemException e) {
        // The file system error text is capitalized before it is placed into the failure message.
        error = StringUtil.capitalize(PublishUtils.getMessage(e, false));
      }
      catch (RemoteCancelledException e) {
        error = RemoteSdkBundle.message("error.text.connection.was.cancelled");
      }
    }
    if (error == null) {
      if (reportOnSuccess) {
        // These dialogs are shown directly rather than scheduled, so the call blocks until the
        // user closes them.
        Messages.showInfoMessage(
          component,
          WDBundle.message("connection.to.successful", credentials.getHost()),
          title);
      }
      return true;
    }
    else {
      Messages.showErrorDialog(
        component,
        WDBundle.message("connection.to.failed", credentials.getHost(), error),
        title);
      return false;
    }
  }

  /** Test connection and show result in modal message box */
  public static boolean testConnection(@NotNull Component component,
                                       @Nullable RemoteCredentials credentials,
                                       boolean reportOnSuccess) {
    // Null credentials return false at once without showing any dialog.
    if (credentials == null) return false;

    final CredentialsDeployable config = createDeployable(credentials);
    String title = WDBundle.message("test.connection", config.getAccessType().getTitle());
    String validationInfo = config.validateFast();
    String error;
    if (validationInfo != null) {
      error = validationInfo;
    }
    else {
      // Uses the thread-aware connection test, so this works both on and off the event dispatch
      // thread.
      if (testConnection(null, credentials)) {
        error = null;
      }
      else {
        // An empty detail string lets the failure dialog show the host with no extra reason.
        error = "";
      }
    }
    if (error == null) {
      if (reportOnSuccess) {
        // Dialogs are scheduled with invokeLaterIfNeeded, so off the event dispatch thread this
        // method returns before the user sees them.
        UIUtil.invokeLaterIfNeeded(
          () -> Messages.showInfoMessage(
            component,
            WDBundle.message("connection.to.successful", credentials.getHost()),
            title));
      }
      return true;
    }
    else {
      UIUtil.invokeLaterIfNeeded(
        () -> Messages.showErrorDialog(
          component,
          WDBundle.message("connection.to.failed", credentials.getHost(), error),
          title));
      return false;
    }
  }

  public static ServerBrowserDialog showBrowseRemoteDialog(@NotNull @NlsContexts.DialogTitle String title,
                                                           @NotNull JTextField field,
                                                           boolean foldersOnly,
                                                           @NotNull Deployable deployable) {
    // The browser starts from the path currently typed in the field.
    WebServerConfig.RemotePath initialPath = new WebServerConfig.RemotePath(field.getText());
    // The project comes from the field's data context; when there is none, the dialog is parented
    // to the field instead.
    @Nullable final Project project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(field));
    ServerBrowserDialog dialog;
    if (project != null) {
      dialog = new ServerBrowserDialog(project, deployable, title, foldersOnly, FileTransferConfig.Origin.Default, initialPath);
    }
    else {
      dialog = new ServerBrowserDialog(field, deployable, title, foldersOnly, FileTransferConfig.Origin.Default, initialPath);
    }
    // The dialog is returned after show so the caller can read the chosen path and the OK state.
    dialog.show();
    return dialog;
  }

  @NotNull
  public static RemoteTransfer.HelpersTransferConfig createHelpersTransferConfig(@NotNull RemoteCredentials credentials,
                                                                                 @NotNull RemoteSdkProperties sdkProperties) {
    // The adapter reads helpers path and version flag from sdkProperties on each call, so later
    // changes to the properties are visible through it.
    return new RemoteTransfer.HelpersTransferConfig() {
      @Override
      @NotNull
      public String getHelpersPath() {
        return sdkProperties.getHelpersPath();
      }

      @Override
      public void createFileTransferConfig(@NotNull CredentialsDeployable deployable) {
        // Resets the given deployable to the credentials captured when the adapter was made.
        deployable.resetCredentials(credentials);
      }

      @Override
      public boolean isHelpersVersionChecked() {
        return sdkProperties.isHelpersVersionChecked();
      }

      @Override
      public void setHelpersVersionChecked(boolean checked) {
        sdkProperties.setHelpersVersionChecked(checked);
      }
    };
  }

  @NotNull
  public static ProcessOutput getProcessOutput(@Nullable Project project,
                                               @NotNull RemoteCredentials credentials,
                                               @NonNls GeneralCommandLine command) throws RemoteSdkException {
    // The connection is checked through RemoteSdkSessionUtil before the process is started, so
    // connection errors surface before the command runs.
    ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(credentials, project);
    RemoteSdkSessionUtil.checkConnectionInBackground(connectionBuilder);
    // The command runs without changing directory and without a pseudo-terminal.
    SshExecProcess process = RemoteCredentialsUtil
      .processBuilder(connectionBuilder, command)
      .withChangeDir(false)
      .withAllocatePty(false)
      .start();
    // runProcess blocks until the remote process ends and returns its captured output and exit
    // code.
    return new CapturingSshProcessHandler(process, null, command.getCommandLineString()).runProcess();
  }

  /** Opens modal server browser dialog and returns chosen file path. */
  @Nullable
  public static String chooseRemoteFile(@NotNull Project project,
                                        @NotNull RemoteCredentials credentials,
                                        boolean foldersOnly) {
    CredentialsDeployable deployable = createDeployable(credentials);
    String title = RemoteSdkBundle.message("dialog.title.choose.remote.path");
    ServerBrowserDialog dialog = new ServerBrowserDialog(project, deployable, title, foldersOnly, FileTransferConfig.Origin.Default, null);
    dialog.show();
    // Returns null when the dialog is cancelled or no path was chosen.
    if (dialog.isOK()) {
      WebServerConfig.RemotePath path = dialog.getPath();
      if (path != null) return path.path;
    }
    return null;
  }

  public static void updateSshConfigData(@Nullable SdkAdditionalData additionalData, @NotNull SshConfigManager manager) {
    // Only RemoteSdkAdditionalData with ssh-config credentials is touched; other data and other
    // credential types are left as they are.
    if (additionalData instanceof RemoteSdkAdditionalData sdkData) {
      sdkData.switchOnConnectionType(new CredentialsCase<SshConfigCredentialsHolder>() {
        @Override
        public CredentialsType<SshConfigCredentialsHolder> getType() {
          return SshConfigCredentialsType.getInstance();
        }

        @Override
        public void process(SshConfigCredentialsHolder credentials) {
          PresentableId presentableId = credentials.getSshId();
          // When a stored id is present, it is replaced with the presentable id of the manager's
          // current config for it; if the manager has no data for the id, the existing value is
          // kept.
          if (presentableId != null && presentableId.hasId()) {
            SshUiData uiData = manager.findCurrentDataById(presentableId.getId());
            credentials.setSshId(uiData == null ? presentableId : uiData.getConfig().createPresentableId());
          }
        }
      });
    }
  }

  // Resolves the id of an ssh config that is referenced only by name
  public static void fullyLoadCredentials(@NotNull SdkAdditionalData data, @Nullable Project project) {
    if (data instanceof RemoteSdkAdditionalData sdkData) {
      sdkData.switchOnConnectionType(new CredentialsCase<SshConfigCredentialsHolder>() {
        @Override
        public CredentialsType<SshConfigCredentialsHolder> getType() {
          return SshConfigCredentialsType.getInstance();
        }

        @Override
        public void process(SshConfigCredentialsHolder credentials) {
          // Skips credentials with no ssh id, with an id already set, or with no name, so only
          // name-only references are resolved.
          if (credentials.getSshId() == null || credentials.getSshId().getId() != null || credentials.getSshId().getName() == null) {
            return;
          }
          // The name is looked up in the initial name-to-id mapping; if no config matches, the
          // credentials are left unchanged.
          SshConfig config = SshConfigManager.getInstance(project).getConfigFromInitialMappingNameToId(credentials.getSshId().getName());
          if (config != null) {
            credentials.setSshId(config.createPresentableId());
          }
        }
      });
    }
  }

  public static boolean isSshCredentialType(@Nullable CredentialsType<?> type) {
    // Compares by identity against the singleton instances, so a null type gives false.
    return type == SshCredentialsType.getInstance() || type == SshConfigCredentialsType.getInstance() ||
           type == WebDeploymentCredentialsType.getInstance();
  }

  public static boolean isSshOrVagrantCredentialType(@Nullable CredentialsType<?> type) {
    return type == VagrantCredentialsType.getInstance() || isSshCredentialType(type);
  }

  public static void showErrorDialog(@Nullable Project project, @NotNull Throwable err, @NotNull @NlsContexts.DialogTitle String title) {
    // The message prefers the localized text, then the plain message, then an empty string.
    String message = Optional.ofNullable(err.getLocalizedMessage()).or(() -> Optional.ofNullable(err.getMessage())).orElse("");
    if (err instanceof ExecutionExceptionWithAttachments) {
      // For process failures, stderr and stdout are joined with a blank line and trimmed; when
      // something remains, it is shown as the details section of a dialog with a single OK button.
      @NlsSafe String moreInfo = (((ExecutionExceptionWithAttachments)err).getStderr() + "\n\n" + ((ExecutionExceptionWithAttachments)err).getStdout()).trim();
      if (!moreInfo.isEmpty()) {
        Messages.showDialog(project, message, title, moreInfo, new String[]{Messages.getOkButton()}, 0, 0, Messages.getErrorIcon());
        return;
      }
    }
    // Without details, a plain error dialog is shown, and the project is not passed to it.
    Messages.showErrorDialog(message, title);
  }
}
