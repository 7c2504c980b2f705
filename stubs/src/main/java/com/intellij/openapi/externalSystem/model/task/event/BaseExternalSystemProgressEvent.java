// Stand-in for the host platform's BaseExternalSystemProgressEvent: the ids and descriptor every progress event has.
package com.intellij.openapi.externalSystem.model.task.event;

public abstract class BaseExternalSystemProgressEvent implements ExternalSystemProgressEvent {
  private final String eventId;
  private final String parentEventId;
  private final OperationDescriptor descriptor;

  protected BaseExternalSystemProgressEvent(String eventId, String parentEventId, OperationDescriptor descriptor) {
    this.eventId = eventId;
    this.parentEventId = parentEventId;
    this.descriptor = descriptor;
  }

  @Override
  public String getEventId() { return eventId; }

  @Override
  public String getParentEventId() { return parentEventId; }

  @Override
  public OperationDescriptor getDescriptor() { return descriptor; }
}
