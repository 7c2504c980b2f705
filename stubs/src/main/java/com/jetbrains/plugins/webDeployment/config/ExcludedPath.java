// Stand-in for the web deployment plug-in's ExcludedPath.
package com.jetbrains.plugins.webDeployment.config;

public class ExcludedPath {
  private final boolean myLocal;
  private final String myPath;

  public ExcludedPath(boolean local, String path) {
    myLocal = local;
    myPath = path;
  }

  public boolean isLocal() { return myLocal; }

  public String getPath() { return myPath; }
}
