// Stand-in for the host platform's ExternalSystemTaskExecutionSettings: which tasks of which external project to run.
package com.intellij.openapi.externalSystem.model.execution;

import java.util.ArrayList;
import java.util.List;

public class ExternalSystemTaskExecutionSettings implements Cloneable {
  private String externalProjectPath;
  private String externalSystemIdString;
  private List<String> taskNames = new ArrayList<>();

  public String getExternalProjectPath() { return externalProjectPath; }

  public void setExternalProjectPath(String externalProjectPath) { this.externalProjectPath = externalProjectPath; }

  public String getExternalSystemIdString() { return externalSystemIdString; }

  public void setExternalSystemIdString(String externalSystemIdString) { this.externalSystemIdString = externalSystemIdString; }

  public List<String> getTaskNames() { return taskNames; }

  public void setTaskNames(List<String> taskNames) { this.taskNames = taskNames; }

  /** A copy with a task list of its own. */
  @Override
  public ExternalSystemTaskExecutionSettings clone() {
    try {
      ExternalSystemTaskExecutionSettings copy = (ExternalSystemTaskExecutionSettings)super.clone();
      copy.taskNames = new ArrayList<>(taskNames);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
