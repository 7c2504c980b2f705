// Stand-in for the host platform's ExternalSystemProgressEvent: the start, progress or end of an operation of a task.
package com.intellij.openapi.externalSystem.model.task.event;

public interface ExternalSystemProgressEvent {
  String getEventId();

  String getParentEventId();

  OperationDescriptor getDescriptor();
}
