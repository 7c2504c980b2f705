// Stand-in for the host platform's external-system ProjectData.
package com.intellij.openapi.externalSystem.model.project;

import java.io.Serializable;

public class ProjectData implements Serializable {
  private final String linkedExternalProjectPath;

  public ProjectData(String linkedExternalProjectPath) { this.linkedExternalProjectPath = linkedExternalProjectPath; }

  public String getLinkedExternalProjectPath() { return linkedExternalProjectPath; }
}
