// Stand-in for the web deployment plug-in's TransferTask: the operations a scan found, and its errors.
package com.jetbrains.plugins.webDeployment;

import java.util.ArrayList;
import java.util.List;

public class TransferTask {
  /**
   * A transfer of files listed up front: the subclass lists the operations, and the task runs them one by one against
   * the server (commons-vfs2 through RemoteConnectionManager, or the folder of a mounted server).
   */
  public abstract static class ListBased {
    private final com.intellij.openapi.project.Project myProject;
    private final com.intellij.ssh.interaction.ConnectionOwner myOwner;
    private final com.jetbrains.plugins.webDeployment.config.PublishConfig myConfig;
    private final com.jetbrains.plugins.webDeployment.config.Deployable myServer;
    private final String myTitle;

    protected ListBased() { this(null, null, false, null, null, null, false, false, false, DeploymentRevisionTracker.DEAF); }

    public ListBased(com.intellij.openapi.project.Project project, com.intellij.ssh.interaction.ConnectionOwner owner, boolean modal,
                     com.jetbrains.plugins.webDeployment.config.PublishConfig config, com.jetbrains.plugins.webDeployment.config.Deployable server,
                     String title, boolean cancellable, boolean showNotifications, boolean silent, DeploymentRevisionTracker revisionTracker) {
      myProject = project;
      myOwner = owner;
      myConfig = config;
      myServer = server;
      myTitle = title;
    }

    public String getTitle() { return myTitle; }

    protected abstract ResultWithErrors buildOperationsList(ExecutionContext executionContext) throws org.apache.commons.vfs2.FileSystemException;

    public void run(com.intellij.openapi.progress.ProgressIndicator indicator) { doRun(indicator); }

    /** Lists and runs the operations; true when all ran without errors. */
    protected boolean doRun(com.intellij.openapi.progress.ProgressIndicator indicator) {
      com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection = null;
      try {
        org.apache.commons.vfs2.FileObject root;
        com.jetbrains.plugins.webDeployment.config.FileTransferConfig transfer = myServer.computeWebServerConfig().getFileTransferConfig();
        if (transfer.getAccessType() == com.jetbrains.plugins.webDeployment.config.AccessType.MOUNT) {
          root = org.apache.commons.vfs2.VFS.getManager().resolveFile(new java.io.File(transfer.getMountedFolder()), "");
        }
        else {
          connection = com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager.getInstance()
            .openConnection(myOwner, myTitle, myServer, com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin.Default, null, indicator);
          root = connection.resolveRoot();
        }
        ExecutionContext context = new PlainExecutionContext(myProject, myConfig, myServer, root, indicator);
        ResultWithErrors result = buildOperationsList(context);
        if (!result.errors.isEmpty()) return false;
        for (TransferOperation operation : result.operations) operation.execute(context);
        return true;
      }
      catch (org.apache.commons.vfs2.FileSystemException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(TransferTask.class).warn(e);
        return false;
      }
      finally {
        if (connection != null) connection.release();
      }
    }

    /** Runs the task at once on this thread. */
    public void queue() { run(new com.intellij.openapi.progress.EmptyProgressIndicator()); }

    public static class ResultWithErrors {
      public final List<TransferOperation> operations;
      public final List<String> errors;

      public ResultWithErrors(List<TransferOperation> operations, List<String> errors) {
        this.operations = operations;
        this.errors = errors;
      }

      public ResultWithErrors() { this(new ArrayList<>(), new ArrayList<>()); }

      public ResultWithErrors(List<? extends TransferOperation> operations, DeploymentPathUtils.ErrorsAndExclusions errorsAndExclusions) {
        this(new ArrayList<>(operations), new ArrayList<>(errorsAndExclusions.getErrors()));
      }
    }
  }
}
