// Stand-in for the host platform's ExternalSystemStartEvent: an operation of a task started.
package com.intellij.openapi.externalSystem.model.task.event;

public class ExternalSystemStartEvent extends BaseExternalSystemProgressEvent {
  public ExternalSystemStartEvent(String eventId, String parentEventId, OperationDescriptor descriptor) {
    super(eventId, parentEventId, descriptor);
  }
}
