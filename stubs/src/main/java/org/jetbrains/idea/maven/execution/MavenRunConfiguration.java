// Stand-in for the Maven plug-in's MavenRunConfiguration: a Maven run configuration of a project and its parameters.
package org.jetbrains.idea.maven.execution;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

public class MavenRunConfiguration extends UserDataHolderBase {
  private final Project project;
  private final MavenRunnerParameters runnerParameters;

  public MavenRunConfiguration(Project project, MavenRunnerParameters runnerParameters) {
    this.project = project;
    this.runnerParameters = runnerParameters;
  }

  public Project getProject() { return project; }

  public MavenRunnerParameters getRunnerParameters() { return runnerParameters; }
}
