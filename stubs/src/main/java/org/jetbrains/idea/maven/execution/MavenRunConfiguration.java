// Stand-in for the Maven plug-in's MavenRunConfiguration: a Maven run configuration of a project and its parameters.
package org.jetbrains.idea.maven.execution;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

public class MavenRunConfiguration extends UserDataHolderBase implements RunProfile {
  private final Project project;
  private final MavenRunnerParameters runnerParameters;

  public MavenRunConfiguration(Project project, MavenRunnerParameters runnerParameters) {
    this.project = project;
    this.runnerParameters = runnerParameters;
  }

  public Project getProject() { return project; }

  public MavenRunnerParameters getRunnerParameters() { return runnerParameters; }

  /** The configuration is named after its goals. */
  @Override
  public String getName() { return String.join(" ", runnerParameters.getGoals()); }
}
