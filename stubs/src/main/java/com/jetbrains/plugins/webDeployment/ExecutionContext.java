// Stand-in for the web deployment plug-in's ExecutionContext: where and how transfer operations run.
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.io.IOException;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public interface ExecutionContext {
  PublishConfig getConfig();

  void incCounter(String counter);

  void incBytesTransmitted(long bytes);

  void console(String text, ConsoleViewContentType contentType);

  boolean isMultipleOperations();

  boolean promptForOverwrite(FileObject localFile, FileObject remoteFile) throws IOException;

  ProgressIndicator getProgressIndicator();

  void addAffectedRoot(FileName remoteRoot, boolean transferred);

  boolean isServerSideModification();

  Deployable getServer();

  FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean refreshUpRecursively) throws FileSystemException;

  FileName findRemoteFileName(WebServerConfig.RemotePath path) throws FileSystemException;

  FileObject resolveFileName(FileName name, boolean refreshUpRecursively) throws FileSystemException;

  boolean isTolerateSetPermissionsErrors();

  Project getProject();

  boolean isCancellable();

  void scheduleForSelection(WebServerConfig.RemotePath path, Object data);

  void setCurrentFileFraction(double currentFileFraction);

  void setIgnoreOverwritingStrategy(IgnoreOverwritingStrategy strategy);

  void increaseFailureCount();

  DeploymentMode getDeploymentMode();

  DeploymentRevisionTracker getRevisionTracker();
}
