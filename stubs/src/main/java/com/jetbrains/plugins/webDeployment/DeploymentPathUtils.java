// Stand-in for the web deployment plug-in's DeploymentPathUtils.
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public final class DeploymentPathUtils {
  /** Refreshes the remote file and each of its parents. */
  public static void refreshRemoteFile(FileObject file, ExecutionContext context) throws FileSystemException {
    for (FileObject f = file; f != null; f = f.getParent()) f.refresh();
  }
}
