// Stand-in for the host platform's ExternalSystemTaskExecutionEvent: a progress event of a running task.
package com.intellij.openapi.externalSystem.model.task.event;

import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId;
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationEvent;

public class ExternalSystemTaskExecutionEvent extends ExternalSystemTaskNotificationEvent {
  private final ExternalSystemProgressEvent progressEvent;

  public ExternalSystemTaskExecutionEvent(ExternalSystemTaskId id, ExternalSystemProgressEvent progressEvent) {
    super(id, progressEvent.getDescriptor().getDisplayName());
    this.progressEvent = progressEvent;
  }

  public ExternalSystemProgressEvent getProgressEvent() { return progressEvent; }
}
