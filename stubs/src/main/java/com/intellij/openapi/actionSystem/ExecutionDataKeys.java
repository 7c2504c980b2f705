// Stand-in for the host platform's ExecutionDataKeys: the data keys of runs.
package com.intellij.openapi.actionSystem;

public final class ExecutionDataKeys {
  public static final DataKey<com.intellij.execution.runners.ExecutionEnvironment> EXECUTION_ENVIRONMENT =
    DataKey.create("executionEnvironment");

  private ExecutionDataKeys() { }
}
