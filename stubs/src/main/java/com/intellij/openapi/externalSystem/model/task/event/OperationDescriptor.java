// Stand-in for the host platform's OperationDescriptor: the name and time of an operation of a task.
package com.intellij.openapi.externalSystem.model.task.event;

public class OperationDescriptor {
  private final String displayName;
  private final long eventTime;

  public OperationDescriptor(String displayName, long eventTime) {
    this.displayName = displayName;
    this.eventTime = eventTime;
  }

  public String getDisplayName() { return displayName; }

  public long getEventTime() { return eventTime; }
}
