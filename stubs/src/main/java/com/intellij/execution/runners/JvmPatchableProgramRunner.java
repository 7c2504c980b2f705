// Stand-in for the host platform's JvmPatchableProgramRunner: a runner that adjusts the JVM's parameters (such as for debugging).
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunnerSettings;

public abstract class JvmPatchableProgramRunner<S extends RunnerSettings> implements ProgramRunner<S> {
}
