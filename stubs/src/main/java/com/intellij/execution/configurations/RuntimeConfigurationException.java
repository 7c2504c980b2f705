// Stand-in for the host platform's RuntimeConfigurationException: a problem in a run configuration's settings.
package com.intellij.execution.configurations;

import com.intellij.openapi.options.ConfigurationException;

public class RuntimeConfigurationException extends ConfigurationException {
  private Runnable quickFix;

  public RuntimeConfigurationException(String message) { super(message); }

  public RuntimeConfigurationException(String message, String title) { super(message, title); }

  public Runnable getQuickFix() { return quickFix; }

  public void setQuickFix(Runnable quickFix) { this.quickFix = quickFix; }

  /** The problem the check finds, shown at the component; null when it finds none. */
  public static com.intellij.openapi.ui.ValidationInfo validate(javax.swing.JComponent component,
                                                               com.intellij.util.ThrowableRunnable<? extends RuntimeConfigurationException> check) {
    try {
      check.run();
      return null;
    }
    catch (RuntimeConfigurationException e) {
      return new com.intellij.openapi.ui.ValidationInfo(e.getMessage(), component);
    }
  }
}
