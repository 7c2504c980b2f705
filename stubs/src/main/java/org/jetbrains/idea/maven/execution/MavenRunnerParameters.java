// Stand-in for the Maven plug-in's MavenRunnerParameters: what a Maven run runs: its goals, in its working directory.
package org.jetbrains.idea.maven.execution;

import java.util.ArrayList;
import java.util.List;

public class MavenRunnerParameters {
  private final List<String> goals = new ArrayList<>();
  private final String workingDirPath;

  public MavenRunnerParameters(List<String> goals) { this(null, goals); }

  public MavenRunnerParameters(String workingDirPath, List<String> goals) {
    this.workingDirPath = workingDirPath;
    this.goals.addAll(goals);
  }

  /** The folder of the pom that runs. */
  public String getWorkingDirPath() { return workingDirPath; }

  public List<String> getGoals() { return goals; }
}
