// Stand-in for the host platform's TargetedCommandLineBuilder: collects a command line to run on a target.
package com.intellij.execution.target;

import java.util.ArrayList;
import java.util.List;

public class TargetedCommandLineBuilder {
  private String exePath;
  private final List<String> parameters = new ArrayList<>();
  private String workingDirectory;

  public void setExePath(String exePath) { this.exePath = exePath; }

  public String getExePath() { return exePath; }

  public void addParameter(String parameter) { parameters.add(parameter); }

  public List<String> getParameters() { return parameters; }

  public void setWorkingDirectory(String workingDirectory) { this.workingDirectory = workingDirectory; }

  public String getWorkingDirectory() { return workingDirectory; }
}
