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

  /** Whether the remote file exists, has the local file's size and is not older than it. */
  static boolean isUpToDate(FileObject localFile, FileObject remoteFile, Deployable server) throws IOException {
    if (localFile == null || !remoteFile.exists()) return false;
    return remoteFile.getContent().getSize() == localFile.getContent().getSize() &&
           remoteFile.getContent().getLastModifiedTime() >= localFile.getContent().getLastModifiedTime();
  }
}
