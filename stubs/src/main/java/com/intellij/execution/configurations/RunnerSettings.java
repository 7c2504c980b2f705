// Stand-in for the host platform's RunnerSettings: settings of a run configuration kept for one runner.
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
