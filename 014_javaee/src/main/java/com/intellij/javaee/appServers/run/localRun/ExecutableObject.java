package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.configurations.GeneralCommandLine;

/** A script or program that starts or stops a local server. */
public class ExecutableObject {
  private final String myPath;

  public ExecutableObject(String path) {
    myPath = path;
  }

  public String getPath() {
    return myPath;
  }

  public GeneralCommandLine createCommandLine() {
    // The path alone is the executable. No arguments are added, and the file is not checked to
    // exist.
    return new GeneralCommandLine(myPath);
  }

  @Override
  public String toString() {
    return myPath;
  }
}
