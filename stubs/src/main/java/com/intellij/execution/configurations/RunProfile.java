// Stand-in for the host platform's RunProfile: something that can be run, such as a run configuration.
package com.intellij.execution.configurations;

public interface RunProfile {
  String getName();
}
