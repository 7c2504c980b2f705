// Stand-in for the host platform's ExternalSystemProjectResolver: reads an external project's structure.
package com.intellij.openapi.externalSystem.service.project;

import com.intellij.openapi.externalSystem.model.settings.ExternalSystemExecutionSettings;
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId;
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationListener;

public interface ExternalSystemProjectResolver<S extends ExternalSystemExecutionSettings> {
  /** Cancels the resolution of the task; true when it was cancelled. */
  boolean cancelTask(ExternalSystemTaskId taskId, ExternalSystemTaskNotificationListener listener);
}
