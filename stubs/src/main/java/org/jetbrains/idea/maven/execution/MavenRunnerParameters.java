// Stand-in for the Maven plug-in's MavenRunnerParameters: what a Maven run runs: its goals.
package org.jetbrains.idea.maven.execution;

import java.util.ArrayList;
import java.util.List;

public class MavenRunnerParameters {
  private final List<String> goals = new ArrayList<>();

  public MavenRunnerParameters(List<String> goals) { this.goals.addAll(goals); }

  public List<String> getGoals() { return goals; }
}
