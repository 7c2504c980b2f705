// Stand-in for the host platform's ExecutionEnvironment.
package com.intellij.execution.runners;

public interface ExecutionEnvironment {
}
