/*
 * Uploads local helper directories to a remote host over a deployment connection. The upload is
 * skipped when a version file in the remote helpers directory already holds the running IDE's
 * build string. uploadHelpers queues a modal or background task, chosen by the transfer-modal
 * flag. The task opens a connection and compares the remote version file with the local build.
 * When an update is needed, it scans the local paths into transfer operations, adds one that
 * writes the current build, and runs them in order. RemoteSdkExecutionContext supplies the
 * ExecutionContext that scanning and the operations need. The version-checked flag on
 * HelpersTransferConfig is state shared across calls: once set, later calls return early unless a
 * snapshot update is requested.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.diagnostic.PerformanceWatcher;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Progressive;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.RemoteFile;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.DeploymentMode;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.actions.PublishActionUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses can override getAdditionalExcludePatterns and getRemoteSdkExecutionContext. The
 * connection owner is built once in the constructor and reused for every connection this instance
 * opens.
 */
public abstract class RemoteTransfer {
  private static final Logger LOG = Logger.getInstance(RemoteTransfer.class);
  /**
   * Sits directly inside the remote helpers directory and holds the build string of the IDE that
   * last uploaded, with no trailing newline.
   */
  private static final String VERSION_FILE = "build.txt";
  /**
   * Combined with the new deployable's toString to form its id, which keys the path mappings and
   * exclusions set on the execution context's config.
   */
  public static final String UPLOAD_HELPERS_ID_PREFIX = "UploadHelpers";

  /**
   * getHelpersPath names the remote directory whose version file is read and written.
   * createFileTransferConfig is called on each new upload deployable before a connection is opened
   * with it. The checked flag is what lets repeated uploadHelpers calls return early.
   */
  public interface HelpersTransferConfig {

    @NotNull
    String getHelpersPath();

    void createFileTransferConfig(@NotNull final CredentialsDeployable credentialsDeployable);

    boolean isHelpersVersionChecked();

    void setHelpersVersionChecked(boolean value);
  }

  @Nullable
  private final Project myProject;

  private final ConnectionOwner myConnectionOwner;
  private final HelpersTransferConfig myHelpersTransferConfig;
  /**
   * Defaults to true, so createTask builds modal tasks unless setTransferTaskModal(false) is
   * called first.
   */
  private boolean myTransferTaskModal = true;

  protected RemoteTransfer(@Nullable final Project project, @Nullable Component contextComponent, @NotNull final HelpersTransferConfig helpersTransferConfig) {
    myProject = project;
    myConnectionOwner = ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project, contextComponent);
    myHelpersTransferConfig = helpersTransferConfig;
  }

  @Nullable
  public Project getProject() {
    return myProject;
  }

  @NotNull
  public HelpersTransferConfig getHelpersTransferConfig() {
    return myHelpersTransferConfig;
  }

  /**
   * Returns at once if the version was already checked and no snapshot update is requested;
   * passing updateOnSnapshot as true always queues the task, even after a check. For a background
   * task the call returns before the upload ends.
   */
  protected void uploadHelpers(final boolean updateOnSnapshot, @NotNull final Collection<String> localHelpersPaths,
                               @NotNull final String remoteHelperPath,
                               @NotNull @NlsContexts.DialogTitle final String progressTitle) {
    if (myHelpersTransferConfig.isHelpersVersionChecked() && !updateOnSnapshot) {
      return;
    }
    LOG.info("Uploading helpers to " + remoteHelperPath);
    Task task = createTask(myProject, progressTitle, false,
                           (ProgressIndicator indicator) -> doCopyHelpers(indicator, progressTitle, updateOnSnapshot,
                                                                          localHelpersPaths, remoteHelperPath));
    task.queue();
  }

  /**
   * Creates a modal task if {@link #isTransferTaskModal()} is {@code true}, otherwise a background task.
   */
  protected @NotNull Task createTask(@Nullable Project project,
                                     @NotNull @NlsContexts.DialogTitle String progressTitle,
                                     boolean canBeCancelled,
                                     @NotNull Progressive progressive) {
    if (isTransferTaskModal()) {
      return new Task.Modal(project, progressTitle, canBeCancelled) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          progressive.run(indicator);
        }
      };
    }
    else {
      return new Task.Backgroundable(project, progressTitle, canBeCancelled) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          progressive.run(indicator);
        }
      };
    }
  }

  /**
   * Order matters: set up the deployable, connect, check the version, then transfer. The
   * connection is released in every case, and the checked flag is set only when control leaves the
   * try normally or through a handled FileSystemException.
   */
  private void doCopyHelpers(ProgressIndicator indicator,
                             @NlsContexts.DialogTitle String progressTitle,
                             boolean updateOnSnapshot,
                             Collection<String> localHelpersPaths,
                             String remoteHelperPath) {
    CredentialsDeployable credentialsDeployable = new CredentialsDeployable(new RemoteCredentialsHolder());
    credentialsDeployable.setId(UPLOAD_HELPERS_ID_PREFIX + credentialsDeployable);
    // Called before openConnection, which is handed this same deployable.
    myHelpersTransferConfig.createFileTransferConfig(credentialsDeployable);

    // Logged at the very end, so the responsiveness report covers connecting, checking and
    // uploading.
    PerformanceWatcher.Snapshot snapshot = PerformanceWatcher.takeSnapshot();
    RemoteConnection sftpConnection = null;
    try {
      indicator.setFraction(0);
      sftpConnection = openConnection(progressTitle, credentialsDeployable, indicator);
      RemoteSdkExecutionContext context = getRemoteSdkExecutionContext(indicator, sftpConnection, credentialsDeployable);
      // The version check and the later version write both use getHelpersPath, while the files go
      // to remoteHelperPath through the mapping.
      if (helpersUpdateNeeded(indicator, sftpConnection, getHelpersTransferConfig().getHelpersPath(), updateOnSnapshot)) {
        // A non-null value makes promptForOverwrite return true for every file instead of
        // comparing timestamps.
        context.setPromptForOverwrite(true);
        // Every local path maps to the same remote directory. Exclusions under this id are
        // cleared, though the exclude mask from the constructor still applies.
        context.getConfig().setPathMappings(credentialsDeployable.getId(), createMapping(localHelpersPaths, remoteHelperPath));
        context.getConfig().setExcludedPaths(credentialsDeployable.getId(), new ArrayList<>());
        try {
          VirtualFileSystem localFs = LocalFileSystem.getInstance();
          TransferTask.ListBased.ResultWithErrors resultWithErrors = PublishActionUtil.scanFiles(
            context,
            ContainerUtil.map(localHelpersPaths, file -> localFs.findFileByPath(file))
          );
          // Copied into a mutable list so the version write runs last. If any helper transfer
          // throws first, the version file is not updated and the next check sees a mismatch
          // again.
          ArrayList<TransferOperation> operations = new ArrayList<>(resultWithErrors.operations);
          operations.add(writeHelpersVersion(sftpConnection, getHelpersTransferConfig().getHelpersPath()));
          executeOperationsBatch(indicator, context, operations);
        }
        catch (ProcessCanceledException pce) {
          throw pce;
        }
        catch (Exception e) {
          UIUtil.invokeLaterIfNeeded(() -> {
            LOG.warn("Can't copy helpers", e);
            Messages.showErrorDialog(e.getMessage(), RemoteSdkBundle.message("dialog.title.error.copying.helpers"));
          });
        }
      }
      LOG.info("Helpers upload successfully completed");
    }
    catch (FileSystemException ex) {
      LOG.warn(ex);
      PublishUtils.showLoginDialogAfterAuthFail(ex, credentialsDeployable);
    }
    finally {
      // Null when openConnection threw before returning.
      if (sftpConnection != null) {
        sftpConnection.release();
      }
    }
    // Setting this means later uploadHelpers calls with updateOnSnapshot false skip the upload
    // entirely.
    myHelpersTransferConfig.setHelpersVersionChecked(true);
    snapshot.logResponsivenessSinceCreation("Helpers uploaded");
  }

  /**
   * Connections use the default transfer origin and the connection owner shared by this instance.
   */
  protected final RemoteConnection openConnection(@NotNull @NlsContexts.DialogTitle String progressTitle,
                                                  @NotNull Deployable webServerConfig,
                                                  @Nullable ProgressIndicator indicator) throws FileSystemException {
    return RemoteConnectionManager.getInstance().openConnection(myConnectionOwner, progressTitle, webServerConfig,
                                                                FileTransferConfig.Origin.Default, null, indicator);
  }

  /**
   * Overridable hook; the inner class's constructor is private, so subclasses obtain contexts only
   * through this method.
   */
  protected RemoteSdkExecutionContext getRemoteSdkExecutionContext(@NotNull ProgressIndicator indicator,
                                                                   @NotNull RemoteConnection connection,
                                                                   @NotNull Deployable webServerConfig) {
    return new RemoteSdkExecutionContext(myProject, indicator, webServerConfig, connection);
  }

  /**
   * Returns true when the remote file is empty, cannot be read, or differs from the local build.
   * With equal strings, it returns true only if the build ends in ".SNAPSHOT" and updateOnSnapshot
   * is set. For example, an equal non-snapshot build returns false.
   */
  private static boolean helpersUpdateNeeded(final ProgressIndicator indicator,
                                             final RemoteConnection sftpConnection,
                                             final String helpersPath, boolean updateOnSnapshot) throws FileSystemException {
    FileObject remoteVersionFile = getVersionFileObject(sftpConnection, helpersPath);

    sftpConnection.resolveRoot().resolveFile(RemoteFile.createRemoteFile(helpersPath, VERSION_FILE).getPath());
    try {
      // Read whole as UTF-8, matching how writeHelpersVersion writes it. The comparison is exact,
      // so stray whitespace would count as a mismatch.
      String remoteVersion = new String(FileTransferUtil.getContent(remoteVersionFile, indicator), StandardCharsets.UTF_8);
      String localVersion = getLocalVersion();
      LOG.info("Remote helpers version is " + remoteVersion + ", local helpers version is " + localVersion);
      if (remoteVersion.isEmpty()) {
        return true;
      }
      else {
        return !localVersion.equals(remoteVersion) || (localVersion.endsWith(".SNAPSHOT") && updateOnSnapshot);
      }
    }
    catch (IOException e) {
      LOG.info("Failed to retrieve helpers version file", e);
      return true;
    }
  }

  /**
   * The running IDE's build number as a string; both the check and the write use it.
   */
  private static String getLocalVersion() {
    return ApplicationInfo.getInstance().getBuild().asString();
  }

  /**
   * The target is resolved when the operation is built, inside the connection, not when it runs; a
   * resolution failure throws here, before any file is transferred.
   */
  private static TransferOperation writeHelpersVersion(RemoteConnection sftpConnection, String remoteDir) throws FileSystemException {
    final FileObject target = getVersionFileObject(sftpConnection, remoteDir);
    return new TransferOperation() {
      @NlsContexts.ProgressText
      @Override
      public String getProgressText(ExecutionContext context) {
        return RemoteSdkBundle.message("progress.text.writing.version.file");
      }

      @NlsContexts.ProgressDetails
      @Override
      public String getDetailedText(ExecutionContext context) {
        return RemoteSdkBundle.message("writing.to.0", target.getName());
      }

      @Override
      public void execute(ExecutionContext context) throws FileSystemException {
        // Creates the file if needed, then overwrites its content.
        if (!target.exists()) {
          target.createFile();
        }
        // Closing the writer flushes and closes the output stream. print rather than println keeps
        // the content equal to the build string, so the equality check later matches.
        try (PrintWriter pw = new PrintWriter(target.getContent().getOutputStream(), false, StandardCharsets.UTF_8)) {
          pw.print(getLocalVersion());
        }
      }

      // Nothing to update, since this operation has no local source.
      @Override
      public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) {
      }

      @NotNull
      @Override
      public @NlsContexts.DialogMessage String getErrorMessage(ExecutionContext context,
                                                               @NotNull @NlsContexts.DialogMessage String reason) {
        // The given reason is not included in the message.
        return RemoteSdkBundle.message("can.t.write.helpers.version");
      }
    };
  }

  /**
   * Resolved from the connection root, so remoteDir is taken relative to that root unless it is
   * absolute.
   */
  private static FileObject getVersionFileObject(RemoteConnection sftpConnection, String remoteDir) throws FileSystemException {
    return sftpConnection.resolveRoot().resolveFile(remoteDir).resolveFile(VERSION_FILE);
  }

  /**
   * Produces one mapping per local path, all with the same deploy path; an empty collection yields
   * an empty list.
   */
  private static List<DeploymentPathMapping> createMapping(Collection<String> localPaths, final String remoteHelperPath) {
    return ContainerUtil.map(localPaths, s -> {
      DeploymentPathMapping mapping = new DeploymentPathMapping();
      mapping.setLocalPath(s);
      mapping.setDeployPath(remoteHelperPath);
      return mapping;
    });
  }

  /**
   * Runs operations strictly in list order and stops at the first exception. Cancellation is
   * checked on the context's indicator before each step, and the fraction is set on the progress
   * argument. With three operations the fraction goes 1/3, 2/3, then 1.0; an empty list does
   * nothing and never divides.
   */
  protected static void executeOperationsBatch(@NotNull final ProgressIndicator progress,
                                               @NotNull final RemoteSdkExecutionContext taskContext,
                                               @NotNull final List<? extends TransferOperation> operations) throws FileSystemException {
    int ops = 0;
    for (TransferOperation operation : operations) {
      taskContext.getProgressIndicator().checkCanceled();
      taskContext.getProgressIndicator().setText(operation.getProgressText(taskContext));
      operation.execute(taskContext);
      ops++;
      progress.setFraction((double)ops / operations.size());
    }
  }

  /**
   * Adapts a connection and indicator to ExecutionContext. Counters, console output, affected
   * roots, selection, fractions and the overwrite strategy are ignored, and failure counting
   * throws.
   */
  protected final class RemoteSdkExecutionContext implements ExecutionContext {
    @Nullable private final Project myProject;
    private final ProgressIndicator myProgressIndicator;
    private final Deployable myWebServerConfig;
    private final RemoteConnection myConnection;
    private final PublishConfig myPublishConfig;
    /**
     * Null means decide per file by timestamp; any value set through the setter replaces that
     * check.
     */
    private Boolean myPromptForOverwrite = null;
    private boolean myServerSideModification = true;

    private RemoteSdkExecutionContext(@Nullable final Project currentProject,
                                      final ProgressIndicator progressIndicator,
                                      final Deployable webServerConfig,
                                      final RemoteConnection connection) {
      myProject = currentProject;
      myProgressIndicator = progressIndicator;
      myWebServerConfig = webServerConfig;
      myConnection = connection;

      // Built per context. The prompt mode is set to check timestamps, and the exclude mask is the
      // default excludes plus the subclass patterns, joined with ";". getAdditionalExcludePatterns
      // runs here, on the outer instance.
      myPublishConfig = new PublishConfig(currentProject);
      myPublishConfig.setPromptOnRemoteOverwrite(PublishConfig.PromptOnRemoteOverwrite.CHECK_TIMESTAMP);
      myPublishConfig.setExcludeMask(StringUtil.join(ArrayUtil.mergeArrays(PublishConfig.DEFAULT_EXCLUDES, getAdditionalExcludePatterns()), ";"));
    }

    @Override
    public PublishConfig getConfig() {
      return myPublishConfig;
    }

    @Override
    public void incCounter(String s) {

    }

    @Override
    public void incBytesTransmitted(long bytes) {

    }

    @Override
    public void console(String s, ConsoleViewContentType contentType) {

    }

    @Override
    public boolean isMultipleOperations() {
      return true;
    }

    public void setPromptForOverwrite(boolean promptForOverwrite) {
      myPromptForOverwrite = promptForOverwrite;
    }

    @Override
    public boolean promptForOverwrite(@Nullable FileObject localFile, @NotNull FileObject remoteFile) throws IOException {
      // With the field unset, an up-to-date remote file gives false and a stale one gives true;
      // doCopyHelpers sets it true, so every file is treated as needing overwrite.
      return myPromptForOverwrite != null ? myPromptForOverwrite : !TransferOperation.isUpToDate(localFile, remoteFile, getServer());
    }

    @Override
    public ProgressIndicator getProgressIndicator() {
      return myProgressIndicator;
    }

    @Override
    public void addAffectedRoot(FileName remoteRoot, boolean transferred) {

    }

    @Override
    public boolean isServerSideModification() {
      return myServerSideModification;
    }

    public void setServerSideModification(boolean serverSideModification) {
      myServerSideModification = serverSideModification;
    }

    @Override
    public Deployable getServer() {
      return myWebServerConfig;
    }

    @Override
    public FileObject findRemoteFile(@NotNull final WebServerConfig.RemotePath path, boolean refreshUpRecursively) throws FileSystemException {
      // A recursive refresh goes through DeploymentPathUtils; otherwise only the file itself is
      // refreshed before it is returned.
      FileObject remoteFile = PublishUtils.findFile(myConnection, path, myWebServerConfig);
      if (refreshUpRecursively) {
        DeploymentPathUtils.refreshRemoteFile(remoteFile, this);
      }
      else {
        remoteFile.refresh();
      }
      return remoteFile;
    }

    @NotNull
    @Override
    public FileName findRemoteFileName(@NotNull final WebServerConfig.RemotePath path) throws FileSystemException {
      return PublishUtils.findRemoteFileName(myConnection, path, myWebServerConfig);
    }

    @Override
    public FileObject resolveFileName(@NotNull final FileName name, final boolean refreshUpRecursively) throws FileSystemException {
      // May be null; only a non-null result is refreshed.
      FileObject file = myConnection.resolveFile(name);
      if (file != null) {
        if (refreshUpRecursively) {
          DeploymentPathUtils.refreshRemoteFile(file, this);
        }
        else {
          file.refresh();
        }
      }
      return file;
    }

    @Override
    public boolean isTolerateSetPermissionsErrors() {
      return true;
    }

    @Nullable
    @Override
    public Project getProject() {
      return myProject;
    }

    @Override
    public boolean isCancellable() {
      // Reports false, although executeOperationsBatch still checks the indicator for cancellation
      // before each operation.
      return false;
    }

    @Override
    public void scheduleForSelection(WebServerConfig.RemotePath path, Object data) {

    }

    @Override
    public void setCurrentFileFraction(double currentFileFraction) {

    }

    @Override
    public void setIgnoreOverwritingStrategy(@NotNull IgnoreOverwritingStrategy ignoreOverwritingStrategy) {
    }

    @Override
    public void increaseFailureCount() {
      // Any caller that counts failures through this context gets an exception instead.
      throw new UnsupportedOperationException("increaseFailureCount is not supported");
    }

    @Override
    public DeploymentMode getDeploymentMode() {
      return DeploymentMode.CUSTOM;
    }

    @Override
    public DeploymentRevisionTracker getRevisionTracker() {
      // Uses DeploymentRevisionTracker.DEAF rather than a real revision tracker.
      return DeploymentRevisionTracker.DEAF;
    }
  }

  /**
   * Default adds no patterns; overrides are read when each context is constructed.
   */
  protected String @NotNull [] getAdditionalExcludePatterns() {
    return ArrayUtilRt.EMPTY_STRING_ARRAY;
  }

  public boolean isTransferTaskModal() {
    return myTransferTaskModal;
  }

  /**
   * Takes effect for tasks created afterwards, so it must be called before uploadHelpers.
   */
  public void setTransferTaskModal(boolean transferTaskModal) {
    myTransferTaskModal = transferTaskModal;
  }
}
