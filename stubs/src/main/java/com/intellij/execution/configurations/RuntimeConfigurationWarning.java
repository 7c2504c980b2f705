// Stand-in for the host platform's RuntimeConfigurationWarning: a run configuration problem that is only shown.
package com.intellij.execution.configurations;

public class RuntimeConfigurationWarning extends RuntimeConfigurationException {
  public RuntimeConfigurationWarning(String message) { super(message); }

  public RuntimeConfigurationWarning(String message, Runnable quickFix) {
    super(message);
    setQuickFix(quickFix);
  }
}
