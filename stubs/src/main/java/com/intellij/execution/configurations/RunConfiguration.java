// Stand-in for the host platform's RunConfiguration.
package com.intellij.execution.configurations;

public interface RunConfiguration {
  String getName();
}
