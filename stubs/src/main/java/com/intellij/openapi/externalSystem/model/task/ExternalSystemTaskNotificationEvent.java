// Stand-in for the host platform's ExternalSystemTaskNotificationEvent: something that happened to a task.
package com.intellij.openapi.externalSystem.model.task;

public class ExternalSystemTaskNotificationEvent {
  private final ExternalSystemTaskId id;
  private final String description;

  public ExternalSystemTaskNotificationEvent(ExternalSystemTaskId id, String description) {
    this.id = id;
    this.description = description;
  }

  public ExternalSystemTaskId getId() { return id; }

  public String getDescription() { return description; }
}
