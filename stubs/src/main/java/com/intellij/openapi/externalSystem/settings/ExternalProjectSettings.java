// Stand-in for the host platform's ExternalProjectSettings: the settings of one linked external project.
package com.intellij.openapi.externalSystem.settings;

public abstract class ExternalProjectSettings implements Cloneable {
  private String externalProjectPath;

  public String getExternalProjectPath() { return externalProjectPath; }

  public void setExternalProjectPath(String externalProjectPath) { this.externalProjectPath = externalProjectPath; }

  @Override
  public abstract ExternalProjectSettings clone();
}
