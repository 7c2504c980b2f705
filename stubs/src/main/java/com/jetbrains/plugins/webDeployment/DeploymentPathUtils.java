// Stand-in for the web deployment plug-in's DeploymentPathUtils.
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public final class DeploymentPathUtils {
  /** The errors of a scan and the paths it left out because they are excluded. */
  public static class ErrorsAndExclusions {
    private final java.util.List<String> errors = new java.util.ArrayList<>();
    private final java.util.List<String> excludedPaths = new java.util.ArrayList<>();

    public void addExcludedPath(com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath path,
                                com.jetbrains.plugins.webDeployment.config.WebServerConfig server) { excludedPaths.add(path.path); }

    public java.util.List<String> getErrors() { return errors; }

    public java.util.List<String> getExcludedPaths() { return excludedPaths; }
  }

  /** Refreshes the remote file and each of its parents. */
  public static void refreshRemoteFile(FileObject file, ExecutionContext context) throws FileSystemException {
    for (FileObject f = file; f != null; f = f.getParent()) f.refresh();
  }
}
