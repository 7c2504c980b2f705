// Stand-in for the web deployment plug-in's execution context of a transfer: resolves remote paths under the
// server's root file, keeps no counters and shows no console.
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public class PlainExecutionContext implements ExecutionContext {
  private final Project project;
  private final PublishConfig config;
  private final Deployable server;
  private final FileObject root;
  private final ProgressIndicator indicator;

  public PlainExecutionContext(Project project, PublishConfig config, Deployable server, FileObject root, ProgressIndicator indicator) {
    this.project = project;
    this.config = config;
    this.server = server;
    this.root = root;
    this.indicator = indicator;
  }

  @Override
  public PublishConfig getConfig() { return config; }

  @Override
  public void incCounter(String counter) { }

  @Override
  public void incBytesTransmitted(long bytes) { }

  @Override
  public void console(String text, ConsoleViewContentType contentType) { }

  @Override
  public boolean isMultipleOperations() { return true; }

  /** Whether the remote file is overwritten: as the publish configuration says; asked, a headless host answers no. */
  @Override
  public boolean promptForOverwrite(FileObject localFile, FileObject remoteFile) throws java.io.IOException {
    return switch (config.getPromptOnRemoteOverwrite()) {
      case NEVER -> true;
      case CHECK_TIMESTAMP -> !TransferOperation.isUpToDate(localFile, remoteFile, server);
      case ALWAYS -> com.intellij.openapi.ui.Messages.showYesNoDialog(project, "Overwrite " + remoteFile.getName().getPath() + "?",
                                                                     "Overwrite", null) == com.intellij.openapi.ui.Messages.YES;
    };
  }

  @Override
  public ProgressIndicator getProgressIndicator() { return indicator; }

  @Override
  public void addAffectedRoot(FileName remoteRoot, boolean transferred) { }

  @Override
  public boolean isServerSideModification() { return false; }

  @Override
  public Deployable getServer() { return server; }

  @Override
  public FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean refreshUpRecursively) throws FileSystemException {
    String relative = path.path.startsWith("/") ? path.path.substring(1) : path.path;
    return root.resolveFile(relative);
  }

  @Override
  public FileName findRemoteFileName(WebServerConfig.RemotePath path) throws FileSystemException {
    return findRemoteFile(path, false).getName();
  }

  @Override
  public FileObject resolveFileName(FileName name, boolean refreshUpRecursively) throws FileSystemException {
    return root.getFileSystem().resolveFile(name);
  }

  @Override
  public boolean isTolerateSetPermissionsErrors() { return true; }

  @Override
  public Project getProject() { return project; }

  @Override
  public boolean isCancellable() { return false; }

  @Override
  public void scheduleForSelection(WebServerConfig.RemotePath path, Object data) { }

  @Override
  public void setCurrentFileFraction(double currentFileFraction) { }

  @Override
  public void setIgnoreOverwritingStrategy(IgnoreOverwritingStrategy strategy) { }

  @Override
  public void increaseFailureCount() { }

  @Override
  public DeploymentMode getDeploymentMode() { return DeploymentMode.values()[0]; }

  @Override
  public DeploymentRevisionTracker getRevisionTracker() { return DeploymentRevisionTracker.DEAF; }
}
