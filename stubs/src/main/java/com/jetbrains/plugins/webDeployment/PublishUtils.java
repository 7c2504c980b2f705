// Stand-in for the web deployment plug-in's PublishUtils.
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.ui.Messages;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public final class PublishUtils {
  /** The exception's message, with its cause's when asked. */
  public static String getMessage(FileSystemException e, boolean withCause) {
    String message = e.getMessage();
    Throwable cause = e.getCause();
    return withCause && cause != null && cause.getMessage() != null ? message + ": " + cause.getMessage() : message;
  }

  public static void showLoginDialogAfterAuthFail(FileSystemException e, Deployable deployable) {
    Messages.showErrorDialog(getMessage(e, true), "Cannot connect to " + deployable.getName());
  }

  /** The remote file at the path, below the server's root folder. */
  public static FileObject findFile(RemoteConnection connection, WebServerConfig.RemotePath path, Deployable deployable) throws FileSystemException {
    String root = deployable.computeWebServerConfig().getFileTransferConfig().getRootFolder();
    String full = (root == null || root.equals("/") ? "" : root) + "/" + path.path.replaceFirst("^/+", "");
    return connection.resolveRoot().resolveFile(full);
  }

  public static FileName findRemoteFileName(RemoteConnection connection, WebServerConfig.RemotePath path, Deployable deployable) throws FileSystemException {
    return findFile(connection, path, deployable).getName();
  }
}
