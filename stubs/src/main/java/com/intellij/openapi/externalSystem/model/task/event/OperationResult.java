// Stand-in for the host platform's OperationResult: how an operation of a task ended, and when it ran.
package com.intellij.openapi.externalSystem.model.task.event;

public interface OperationResult {
  long getStartTime();

  long getEndTime();
}
