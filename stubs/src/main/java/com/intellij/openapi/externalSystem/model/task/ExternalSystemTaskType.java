// Stand-in for the host platform's ExternalSystemTaskType: what a task of an external system does.
package com.intellij.openapi.externalSystem.model.task;

public enum ExternalSystemTaskType { RESOLVE_PROJECT, REFRESH_TASKS_LIST, EXECUTE_TASK }
