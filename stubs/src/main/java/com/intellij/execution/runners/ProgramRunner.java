// Stand-in for the host platform's ProgramRunner: runs a configuration with one executor.
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunnerSettings;

public interface ProgramRunner<S extends RunnerSettings> {
  String getRunnerId();
}
