// Stand-in for the host platform's ExternalSystemFinishEvent: an operation of a task ended, with its result.
package com.intellij.openapi.externalSystem.model.task.event;

public class ExternalSystemFinishEvent extends BaseExternalSystemProgressEvent {
  private final OperationResult operationResult;

  public ExternalSystemFinishEvent(String eventId, String parentEventId, OperationDescriptor descriptor, OperationResult operationResult) {
    super(eventId, parentEventId, descriptor);
    this.operationResult = operationResult;
  }

  public OperationResult getOperationResult() { return operationResult; }
}
