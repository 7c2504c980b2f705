// Stand-in for the Maven plug-in's MavenImportingSettings: how Maven projects are imported.
package org.jetbrains.idea.maven.project;

public class MavenImportingSettings {
  private boolean useMavenOutput = true;

  /** Whether artifacts and modules write where Maven writes (target/…). */
  public boolean isUseMavenOutput() { return useMavenOutput; }

  public void setUseMavenOutput(boolean useMavenOutput) { this.useMavenOutput = useMavenOutput; }
}
