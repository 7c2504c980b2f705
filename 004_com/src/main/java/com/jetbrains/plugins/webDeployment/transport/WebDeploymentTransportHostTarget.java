/*
 * Keeps a remote target directory for a deployment host and uploads or deletes local files there.
 * Each request first resolves the host's server config through the transport manager. A transfer
 * wrapper then builds a separate copy of the project's publish settings, whose path mappings send
 * each file into the target directory. It queues a list-based transfer task on the UI thread and
 * blocks the caller until the task's background run signals completion. The upload and delete
 * variants differ only in their progress title and in how they turn the execution context into
 * transfer operations.
 */
package com.jetbrains.plugins.webDeployment.transport;

import com.intellij.javaee.transport.TransportHostTargetManaged;
import com.intellij.javaee.transport.TransportManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.xmlb.annotations.Transient;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.TransferTask.ListBased.ResultWithErrors;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.PublishActionUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class WebDeploymentTransportHostTarget extends TransportHostTargetManaged {
  /**
   * Remote directory that each transferred file's name is appended to; the target editor writes it
   * through setTargetPath.
   */
  private String myTargetPath;

  public WebDeploymentTransportHostTarget() {
  }

  @NlsSafe
  public String getTargetPath() {
    return myTargetPath;
  }

  public void setTargetPath(String targetPath) {
    myTargetPath = targetPath;
  }

  @Override
  @Transient
  public boolean transfer(@Nullable Project project, List<VirtualFile> transferredFiles) {
    final WebServerConfig serverConfig = findWebServerConfig(project);
    // Returns false without any transfer when no host with this target's host id exists or the
    // host has no server config.
    return serverConfig != null && new TransferUpload(project, serverConfig).transfer(transferredFiles);
  }

  @Override
  @Transient
  public boolean delete(@Nullable Project project, List<VirtualFile> deletedFiles) {
    final WebServerConfig serverConfig = findWebServerConfig(project);
    return serverConfig != null && new TransferDelete(project, serverConfig).transfer(deletedFiles);
  }

  private @Nullable WebServerConfig findWebServerConfig(@Nullable final Project project) {
    // The cast expects every host found under this id to be one this plugin's transport service
    // created.
    final WebDeploymentTransportHost host = (WebDeploymentTransportHost)TransportManager.getInstance().findHost(this.getHostId(), project);
    return host == null ? null : host.getServer();
  }

  private static String concatPaths(@NotNull final String prefix, @NotNull final String suffix) {
    // Both parts are trimmed, joined with a slash and converted to forward slashes; for example "
    // /var/www " and "a.txt" give "/var/www/a.txt".
    return FileUtil.toSystemIndependentName(prefix.trim() + "/" + suffix.trim());
  }

  private abstract class TransferWrapper {
    private final @NotNull Project myProject;
    private final WebServerConfig myServerConfig;

    private TransferWrapper(@NotNull Project project, WebServerConfig serverConfig) {
      myProject = project;
      myServerConfig = serverConfig;
    }

    protected final WebServerConfig getWebServerConfig() {
      return myServerConfig;
    }

    public boolean transfer(final List<VirtualFile> filesToTransfer) {
      // The clone receives the temporary mappings below and is handed only to this task, instead
      // of the project's shared publish config.
      final PublishConfig separatePublishConfig = PublishConfig.getInstance(myProject).clone();

      // set path mappings
      final List<DeploymentPathMapping> mappings = new ArrayList<>();
      for (VirtualFile fileToTransfer : filesToTransfer) {
        final DeploymentPathMapping mapping = new DeploymentPathMapping();
        mapping.setLocalPath(fileToTransfer.getPath());
        // Every file maps to targetPath/fileName, so directory structure is flattened and two
        // files with the same name map to the same remote path.
        mapping.setDeployPath(concatPaths(myTargetPath, fileToTransfer.getName()));
        mapping.setWebPath("");
        mappings.add(mapping);
      }
      // Replaces the mappings only for this server's id in the cloned config.
      separatePublishConfig.setPathMappings(myServerConfig.getId(), mappings);

      // The semaphore starts lowered, so waitFor below blocks until the task's run raises it.
      final Semaphore done = new Semaphore();
      done.down();
      final Ref<Boolean> resultRef = new Ref<>();
      final Runnable transferRunnable = () -> new TransferTask.ListBased(myProject, ConnectionOwnerFactory.createConnectionOwner(myProject),
                                                                    true,
                                                                    separatePublishConfig,
                                                                    Deployable.create(myServerConfig, myProject),
                                                                    getTitle(), true, true, true, DeploymentRevisionTracker.DEAF) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          try {
            // The outcome of doRun becomes the return value of transfer; raising the semaphore in
            // finally releases the waiting thread even when the run throws.
            resultRef.set(doRun(indicator));
          }
          finally {
            done.up();
          }
        }

        @Override
        protected @NotNull ResultWithErrors buildOperationsList(ExecutionContext executionContext) throws FileSystemException {
          return doBuildOperationsList(executionContext, filesToTransfer);
        }
      }.queue();

      // Creating and queuing the task happens on the event dispatch thread. The calling thread
      // waits for that step and then for the background run via the semaphore.
      ApplicationManager.getApplication().invokeAndWait(transferRunnable);
      done.waitFor();

      return resultRef.get();
    }

    protected abstract @Nls String getTitle();

    protected abstract ResultWithErrors doBuildOperationsList(ExecutionContext executionContext, final List<VirtualFile> filesToTransfer) throws FileSystemException;
  }

  private final class TransferUpload extends TransferWrapper {

    private TransferUpload(Project project, WebServerConfig serverConfig) {
      super(project, serverConfig);
    }

    @Override
    protected @Nls String getTitle() {
      return WDBundle.message("WebDeploymentTransportHostTarget.uploading.status", getWebServerConfig().getName());
    }

    @Override
    protected ResultWithErrors doBuildOperationsList(ExecutionContext executionContext, final List<VirtualFile> filesToTransfer) throws FileSystemException {
      // Upload operations are built by scanning the given files against the execution context.
      return PublishActionUtil.scanFiles(executionContext, filesToTransfer);
    }
  }

  private final class TransferDelete extends TransferWrapper {

    private TransferDelete(Project project, WebServerConfig serverConfig) {
      super(project, serverConfig);
    }

    @Override
    protected @Nls String getTitle() {
      return WDBundle.message("WebDeploymentTransportHostTarget.deleting.status", getWebServerConfig().getName());
    }

    @Override
    protected ResultWithErrors doBuildOperationsList(ExecutionContext executionContext, List<VirtualFile> filesToTransfer) {
      final List<TransferOperation.Delete> result = new ArrayList<>();
      final DeploymentPathUtils.ErrorsAndExclusions errorsAndExclusions = new DeploymentPathUtils.ErrorsAndExclusions();
      // The file list is not used here; one delete is produced per path mapping of this server in
      // the context's config, which are the per-file mappings set in transfer.
      for (DeploymentPathMapping mapping : executionContext.getConfig().getPathMappings(getWebServerConfig().getId())) {
        final WebServerConfig.RemotePath fullDeployPath = mapping.getFullDeployPath(getWebServerConfig());
        // A remote path excluded by the publish config is recorded as an exclusion in the result
        // instead of being deleted.
        if (PublishConfig.isRemotePathExcluded(fullDeployPath, getWebServerConfig(), executionContext.getConfig())) {
          errorsAndExclusions.addExcludedPath(fullDeployPath, getWebServerConfig());
        }
        else {
          result.add(new TransferOperation.Delete(fullDeployPath, false, true));
        }
      }
      return new ResultWithErrors(result, errorsAndExclusions);
    }
  }
}
