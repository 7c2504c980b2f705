// Stand-in for the host platform's ExternalSystemTaskManager: runs the tasks of an external system.
package com.intellij.openapi.externalSystem.task;

import com.intellij.openapi.externalSystem.model.settings.ExternalSystemExecutionSettings;
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId;
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskNotificationListener;

import java.util.List;

public interface ExternalSystemTaskManager<S extends ExternalSystemExecutionSettings> {
  /** Runs the tasks and returns when they end; a failure is thrown. */
  void executeTasks(ExternalSystemTaskId id, List<String> taskNames, String projectPath, S settings, String jvmParametersSetup,
                    ExternalSystemTaskNotificationListener listener) throws com.intellij.openapi.externalSystem.model.ExternalSystemException;

  /** Cancels the running task; true when it was cancelled. */
  boolean cancelTask(ExternalSystemTaskId id, ExternalSystemTaskNotificationListener listener);
}
