// Stand-in for the host platform's RuntimeConfigurationError: a run configuration problem that prevents the run.
package com.intellij.execution.configurations;

public class RuntimeConfigurationError extends RuntimeConfigurationException {
  public RuntimeConfigurationError(String message) { super(message); }

  public RuntimeConfigurationError(String message, Runnable quickFix) {
    super(message);
    setQuickFix(quickFix);
  }
}
