// Stand-in for the host platform's CommonProgramRunConfigurationParameters: a run configuration's program arguments.
package com.intellij.execution;

public interface CommonProgramRunConfigurationParameters {
  String getProgramParameters();

  void setProgramParameters(String value);
}
