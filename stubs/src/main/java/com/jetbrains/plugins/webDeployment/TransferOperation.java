// Stand-in for the web deployment plug-in's TransferOperation: one step of a transfer.
package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.Deployable;

import java.io.IOException;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public interface TransferOperation {
  String getProgressText(ExecutionContext context);

  String getDetailedText(ExecutionContext context);

  void execute(ExecutionContext context) throws FileSystemException;

  void onLocalMove(FileObject sourceFrom, FileObject sourceTo);

  String getErrorMessage(ExecutionContext context, String reason);

  /** Deletes a remote file or folder. */
  class Delete implements TransferOperation {
    private final com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath path;
    private final boolean onlyIfEmpty;
    private final boolean silent;

    public Delete(com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath path, boolean onlyIfEmpty, boolean silent) {
      this.path = path;
      this.onlyIfEmpty = onlyIfEmpty;
      this.silent = silent;
    }

    public com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath getPath() { return path; }

    @Override
    public String getProgressText(ExecutionContext context) { return "Deleting " + path; }

    @Override
    public String getDetailedText(ExecutionContext context) { return path.path; }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      FileObject file = context.findRemoteFile(path, false);
      if (!file.exists()) return;
      if (onlyIfEmpty && file.isFolder() && file.getChildren().length > 0) return;
      file.deleteAll();
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

    @Override
    public String getErrorMessage(ExecutionContext context, String reason) { return "Cannot delete " + path + ": " + reason; }
  }

  /** Whether the remote file exists, has the local file's size and is not older than it. */
  static boolean isUpToDate(FileObject localFile, FileObject remoteFile, Deployable server) throws IOException {
    if (localFile == null || !remoteFile.exists()) return false;
    return remoteFile.getContent().getSize() == localFile.getContent().getSize() &&
           remoteFile.getContent().getLastModifiedTime() >= localFile.getContent().getLastModifiedTime();
  }
}
