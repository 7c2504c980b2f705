// Stand-in for the host platform's ExternalSystemTaskNotificationListener: hears a task's output and progress.
package com.intellij.openapi.externalSystem.model.task;

public interface ExternalSystemTaskNotificationListener extends java.util.EventListener {
  default void onTaskOutput(ExternalSystemTaskId id, String text, boolean stdOut) { }

  default void onStatusChange(ExternalSystemTaskNotificationEvent event) { }
}
